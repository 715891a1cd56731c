/*
 * Carries an optional list of tickets across Android Parcel boundaries by writing a presence flag,
 * the list size and then each ticket in turn, and reading them back in that same order through
 * CREATOR.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class PackageSuccess(
    val tickets: ArrayList<TicketsDataSuccess>?
) : Parcelable
{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PackageSuccess> {
            override fun createFromParcel(parcel: Parcel): PackageSuccess {
                val list: ArrayList<TicketsDataSuccess>?
                // A leading 0 marks a null list, otherwise the size and the items follow
                if (parcel.readInt() == 0) {
                    list = null
                } else {
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    for (i in 0 until size) {
                        list.add(TicketsDataSuccess.CREATOR.createFromParcel(parcel))
                    }
                }
                return PackageSuccess(list)
            }

            override fun newArray(size: Int): Array<PackageSuccess?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tickets == null) {
            parcel.writeInt(0)
        } else {
            // 1 marks a non-null list; createFromParcel must read the values in exactly this
            // order, or every later value shifts.
            parcel.writeInt(1)
            parcel.writeInt(tickets.size)
            for (ticket in tickets) {
                ticket.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }


}
