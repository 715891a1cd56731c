/*
 * Parcels a cinema attribute as five strings, written and read in the order description, id, name,
 * pid, version. The order in writeToParcel and createFromParcel must match exactly. Cinema reads
 * these records back to back from one parcel, so any shift would corrupt every later field.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class CinemasAttribute(
    val description:String,
    val id:String,
    val name:String,
    val pid:String,
    val version:String):Parcelable
{


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(id)
        out.writeString(name)
        out.writeString(pid)
        out.writeString(version)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CinemasAttribute> = Creator()
    }

    class Creator : Parcelable.Creator<CinemasAttribute> {
        /**
         * Kotlin evaluates named arguments in the order written, so these reads follow the write
         * order. Each !! throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel): CinemasAttribute {
            return CinemasAttribute(
                description = parcel!!.readString()!!,
                id=parcel!!.readString()!!,
                name =                parcel!!.readString()!!,
                pid=                parcel!!.readString()!!,
                version=parcel!!.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CinemasAttribute?> {
            return arrayOfNulls(size)
        }
    }
}
