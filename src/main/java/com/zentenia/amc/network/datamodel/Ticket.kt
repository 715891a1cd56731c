/*
 * Carries a ticket code and quantity, both strings, between Android components as a Parcelable:
 * writeToParcel writes the code and then the quantity, and CREATOR reads them back in that same
 * order.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class Ticket(
    val code: String,
    val quantity: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ticket> = object : Parcelable.Creator<Ticket> {

            override fun newArray(size: Int): Array<Ticket?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Ticket {
                val code: String? = parcel.readString()
                val quantity:  String? = parcel.readString()
                // Throws if either string read back is null.
                return Ticket(code!!, quantity!!)
            }
        }
    }
    /**
     * 0 means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(quantity)
    }
}
