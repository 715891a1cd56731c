/*
 * Carries one booking line as nine strings and makes it Parcelable so it can travel in Android
 * Parcels; writeToParcel and Creator.createFromParcel both depend on the same field order.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class BookingsItem(
    val code: String,
    val description: String,
    val id: String,
    val pid: String,
    val price: String,
    val priceincents: String,
    val quantity: String,
    val seats: String,
    val type: String
) : Parcelable {

    /**
     * Writes the fields in constructor order; reordering these calls without matching the Creator
     * would shift values into the wrong fields on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(code)
        out.writeString(description)
        out.writeString(id)
        out.writeString(pid)
        out.writeString(price)
        out.writeString(priceincents)
        out.writeString(quantity)
        out.writeString(seats)
        out.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BookingsItem> {
        override fun createFromParcel(parcel: Parcel): BookingsItem {
            // Reads the strings back by position, and each !! throws if a read returns null.
            return BookingsItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BookingsItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingsItem> = Creator()
    }
}
