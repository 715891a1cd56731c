/*
 * Carries three strings as a Parcelable value. writeToParcel writes details, version and
 * description in that order, and the private Parcel constructor reads them back in that same
 * order, so any field change must update both.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class LocaleAttributes(
    val details: String,
    val version: String,
    val description: String
) : Parcelable {
    /**
     * Each !! throws NullPointerException if the parcel holds a null string at that position.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!

    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(details)
        parcel.writeString(version)
        parcel.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<LocaleAttributes> {
        override fun createFromParcel(parcel: Parcel): LocaleAttributes {
            return LocaleAttributes(parcel)
        }

        override fun newArray(size: Int): Array<LocaleAttributes?> {
            return arrayOfNulls<LocaleAttributes>(size)
        }
    }
}
