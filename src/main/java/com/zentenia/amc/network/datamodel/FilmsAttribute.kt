/*
 * Holds one attribute entry of a film and writes it to or reads it from a Parcel as seven strings
 * in a fixed order, with only language allowed to be null.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class FilmsAttribute(
    val id: String,
    val pid: String,
    val version: String,
    val title: String,
    val ratingdescription: String,
    val synopsis: String,
    val language: String?= "",
) : Parcelable {
    /**
     * The first six reads use !!, matching their non-null types. language receives the raw read,
     * so a null that was written comes back as null rather than the "" default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    ) {
    }

    /**
     * This order must match the constructor's reads one for one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(pid)
        parcel.writeString(version)
        parcel.writeString(title)
        parcel.writeString(ratingdescription)
        parcel.writeString(synopsis)
        parcel.writeString(language)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilmsAttribute> {
        override fun createFromParcel(parcel: Parcel): FilmsAttribute {
            return FilmsAttribute(parcel)
        }

        override fun newArray(size: Int): Array<FilmsAttribute?> {
            return arrayOfNulls(size)
        }
    }

}
