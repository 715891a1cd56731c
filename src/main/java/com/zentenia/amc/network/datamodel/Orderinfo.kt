/*
 * Bundles seat strings and tickets so they can pass through an Android Parcel. writeToParcel
 * writes the seat list, then the ticket count and each ticket, and Creator reads them back in that
 * same order.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class Orderinfo(
    val seats: ArrayList<String>,
    val tickets: ArrayList<Ticket>
) : Parcelable {

    class Creator : Parcelable.Creator<Orderinfo> {
        override fun createFromParcel(parcel: Parcel): Orderinfo {
            // createStringArrayList reads the list that writeStringList wrote; !! throws if that
            // list was null.
            val seats = parcel.createStringArrayList()!!
            val ticketsSize = parcel.readInt()
            // Presizing with the read count avoids the list regrowing while tickets are added.
            val tickets = ArrayList<Ticket>(ticketsSize)

            for (i in 0 until ticketsSize) {
                tickets.add(Ticket.CREATOR.createFromParcel(parcel))
            }

            return Orderinfo(seats, tickets)
        }

        override fun newArray(size: Int): Array<Orderinfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Orderinfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeStringList(seats)
        parcel.writeInt(tickets.size)
        for(item in tickets){
            item.writeToParcel(parcel , p1)
        }
    }
}
