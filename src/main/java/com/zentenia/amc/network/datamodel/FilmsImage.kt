/*
 * Holds one image record as eight strings, including its URL, and makes it Parcelable so it can be
 * passed between Android components.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class FilmsImage(val id: String, val pid: String, val version: String,
                      val platform: String, val code: String, val imageurl: String,
                      val description: String, val size: String): Parcelable {
    /**
     * Must read in exactly the order writeToParcel writes. Swapping two reads would, for example,
     * put the URL into the platform field. A null string throws at !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(pid)
        dest.writeString(version)
        dest.writeString(platform)
        dest.writeString(code)
        dest.writeString(imageurl)
        dest.writeString(description)
        dest.writeString(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR. newArray returns an array of nulls for the
     * framework to fill.
     */
    companion object CREATOR: Parcelable.Creator<FilmsImage> {
        override fun createFromParcel(parcel: Parcel): FilmsImage {
            return FilmsImage(parcel)
        }

        override fun newArray(size: Int): Array<FilmsImage?> {
            return arrayOfNulls(size)
        }
    }
}
