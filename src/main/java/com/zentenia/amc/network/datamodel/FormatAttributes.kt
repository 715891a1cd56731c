/*
 * Holds one format record as six strings and makes it Parcelable, writing and reading the fields
 * in one fixed order so Android can rebuild it in another component.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class FormatAttributes(val description: String, val id: String, val name: String, val pid: String,
                            val shortname: String, val version: String): Parcelable {
    /**
     * The order here must match writeToParcel: description, id, name, pid, shortname, version. A
     * null string read here throws at !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(pid)
        dest.writeString(shortname)
        dest.writeString(version)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<FormatAttributes> {
        override fun createFromParcel(parcel: Parcel): FormatAttributes {
            return FormatAttributes(parcel)
        }

        override fun newArray(size: Int): Array<FormatAttributes?> {
            return arrayOfNulls(size)
        }
    }
}
