/*
 * Wraps a single emblem string as a Parcelable, written and read back as exactly one string.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class Emblems(var emblem:String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.emblem);
    }
    companion object CREATOR : Parcelable.Creator<Emblems> {
        override fun createFromParcel(parcel: Parcel): Emblems {
            // readString can yield null, and the !! makes that throw instead of building an
            // Emblems with a null emblem.
            return Emblems(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Emblems?> {
            return arrayOfNulls(size)
        }
    }
}
