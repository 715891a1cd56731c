/*
 * Parcels a cinema currency as four strings in the order code, id, pid, version, and rebuilds it
 * by reading the same four back. Cinema writes and reads these records one after another, so a
 * mismatch in order or count shifts every later field.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class CinemasCurrency(
    val code:String,
    val id:String,
    val pid:String,
    val version:String) :Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(id)
        out.writeString(pid)
        out.writeString(version)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CinemasCurrency> = Creator()
    }

    class Creator : Parcelable.Creator<CinemasCurrency> {
        override fun createFromParcel(parcel: Parcel): CinemasCurrency {
            // Named arguments are evaluated as written, so these reads match the write order. A
            // null string makes its !! throw NullPointerException.
            return CinemasCurrency(
                code = parcel!!.readString()!!,
                id=parcel!!.readString()!!,
                pid =                parcel!!.readString()!!,
                version=                parcel!!.readString()!!

            )
        }

        override fun newArray(size: Int): Array<CinemasCurrency?> {
            return arrayOfNulls(size)
        }
    }
}
