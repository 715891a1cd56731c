/*
 * Lets a session format record pass between Android components as a Parcelable: writeToParcel
 * writes the three strings, the attribute count, then each attribute, and CREATOR reads them back
 * in that same order, handing each attribute to FormatAttributes' own writer and CREATOR.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class SessionsFormat(val id : String, val pid : String, val formatid : String, val formats_attributes : ArrayList<FormatAttributes>)
    : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionsFormat> = object : Parcelable.Creator<SessionsFormat> {

            override fun newArray(size: Int): Array<SessionsFormat?> {
                return arrayOfNulls<SessionsFormat?>(size)
            }

            override fun createFromParcel(parcel: Parcel): SessionsFormat {
                val id: String? = parcel.readString()
                val pid: String?  = parcel.readString()
                val formatid:  String? = parcel.readString()
                // The count sizes the list and bounds the loop, so a count of zero gives an empty
                // list.
                val size = parcel.readInt()
                val formatAttr =  ArrayList<FormatAttributes>(size);
                for (i in 0 until  size){
                    formatAttr.add(FormatAttributes.CREATOR.createFromParcel(parcel))
                }
                // Throws if any string read back is null.
                return SessionsFormat(id!!, pid!!, formatid!!, formatAttr)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(pid)
        parcel.writeString(formatid)
        // The count must come before the attributes so the reader knows how many to read.
        parcel.writeInt(formats_attributes.size)
        formats_attributes.forEach{it.writeToParcel(parcel, flags)}

    }
}
