/*
 * Describes one film experience with a mutable isChecked flag, and writes it to or reads it from a
 * Parcel as three strings followed by an int.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class FilmsExperience(
    val id: String,
    val name: String,
    val description: String,
    var isChecked:Boolean = false
	) : Parcelable {
    /**
     * The boolean travels as an int. writeToParcel stores 1 or 0, and any non-zero value reads
     * back as true, so the checked state survives a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    /**
     * Writes in the same order the constructor reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilmsExperience> {
        override fun createFromParcel(parcel: Parcel): FilmsExperience {
            return FilmsExperience(parcel)
        }

        override fun newArray(size: Int): Array<FilmsExperience?> {
            return arrayOfNulls(size)
        }
    }

}
