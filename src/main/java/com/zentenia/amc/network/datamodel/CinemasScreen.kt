/*
 * Parcels a cinema screen as eight strings, written in the order description, id, name, number,
 * pid, refid, screenid, version. Creator reads them back in that same order. A string's position
 * is its only label in the parcel, so swapping two reads would silently swap two fields.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class CinemasScreen(
    val description:String,
    val id:String,
    val name:String,
    val number:String,
    val pid:String,
    val refid:String,
    val screenid:String,
    val version:String
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(id)
        out.writeString(name)
        out.writeString(number)
        out.writeString(pid)
        out.writeString(refid)
        out.writeString(screenid)
        out.writeString(version)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CinemasScreen> = Creator()
    }

    class Creator : Parcelable.Creator<CinemasScreen> {
        override fun createFromParcel(parcel: Parcel): CinemasScreen {
            // Arguments are evaluated top to bottom, which matches writeToParcel. Any null string
            // read here makes its !! throw NullPointerException.
            return CinemasScreen(
                 description=parcel!!.readString()!!,
                 id=parcel!!.readString()!!,
                 name = parcel!!.readString()!!,
                 number= parcel!!.readString()!!,
                 pid=parcel!!.readString()!!,
                 refid=parcel!!.readString()!!,
                 screenid=parcel!!.readString()!!,
                 version=parcel!!.readString()!!)
        }

        override fun newArray(size: Int): Array<CinemasScreen?> {
            return arrayOfNulls(size)
        }
    }
}
