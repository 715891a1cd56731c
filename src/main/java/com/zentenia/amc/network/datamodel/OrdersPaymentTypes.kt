/*
 * Describes one payment on an order and makes it Parcelable. The three Long ids are written first,
 * then type, amount, pgName and transactionid, in a fixed order. Creator reads them back in
 * exactly that order.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class OrdersPaymentTypes(
    val id: Long,
    val pid: Long,
    val order: Long,
    val type: String,
    val amount: Double,
    val pgName: String,
    val transactionid: String
) : Parcelable {

    class Creator : Parcelable.Creator<OrdersPaymentTypes> {
        override fun createFromParcel(parcel: Parcel): OrdersPaymentTypes {
            val id = parcel.readLong()
            val pid = parcel.readLong()
            val order = parcel.readLong()
            val type = parcel.readString()
            val amount = parcel.readDouble()
            val pgName = parcel.readString()
            val transactionid = parcel.readString()

            // Each string field must be non-null here; a null read from the parcel makes !! throw
            // NullPointerException.
            return OrdersPaymentTypes(id, pid, order, type!!, amount, pgName!!, transactionid!!)
        }

        override fun newArray(size: Int): Array<OrdersPaymentTypes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrdersPaymentTypes> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing this order requires the same change in createFromParcel, since the reader relies
     * only on position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(pid)
        parcel.writeLong(order)
        parcel.writeString(type)
        parcel.writeDouble(amount)
        parcel.writeString(pgName)
        parcel.writeString(transactionid)
    }
}
