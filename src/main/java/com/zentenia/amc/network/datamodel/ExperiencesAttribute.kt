/*
 * Carries the same six string fields as ExperiencesAttr, but can pass through an Android Parcel.
 * writeToParcel writes the fields in declaration order, and the nested Creator, exposed as
 * CREATOR, reads them back in that same order.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class ExperiencesAttribute(
    val description: String,
    val id: String,
    val name: String,
    val pid: String,
    val shortname: String,
    val version: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are positional in the parcel, so this write order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(id)
        out.writeString(name)
        out.writeString(pid)
        out.writeString(shortname)
        out.writeString(version)
    }

    class Creator : Parcelable.Creator<ExperiencesAttribute> {
        override fun createFromParcel(parcel: Parcel): ExperiencesAttribute {
            // If the parcel holds a null string, the !! check throws here.
            return ExperiencesAttribute(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ExperiencesAttribute?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExperiencesAttribute> = Creator()
    }
}
