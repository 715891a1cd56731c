/*
 * Holds one genre record as five strings and makes it Parcelable, so Android can write it out and
 * rebuild it with the fields in one fixed order.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class FilmsGenre(val code: String, val description: String,
                      val id: String, val pid: String, val version: String): Parcelable {
    /**
     * Reads the fields back in the order writeToParcel wrote them: code, description, id, pid,
     * version. A null string read here throws at the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(description)
        dest.writeString(id)
        dest.writeString(pid)
        dest.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<FilmsGenre> {
        override fun createFromParcel(parcel: Parcel): FilmsGenre {
            return FilmsGenre(parcel)
        }

        override fun newArray(size: Int): Array<FilmsGenre?> {
            return arrayOfNulls(size)
        }
    }
}
