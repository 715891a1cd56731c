/*
 * A data class holding the details of a finished payment and its booking, which Android can pass
 * between components by writing it to a Parcel and rebuilding it. The secondary constructor reads
 * values back in exactly the order writeToParcel writes them. Any new, removed or reordered field
 * must change both at the same position, or every later value is read from the wrong place. Lists
 * are stored as a count followed by each element's own record. Nested objects are written and read
 * through their own Parcelable code.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

/**
 * Because this is a data class, equals, hashCode and copy use every constructor property,
 * including the mutable status, isUpcoming and isSelected. Changing one of those after the object
 * is put in a hash-based collection changes its hash.
 */
data class PaymentSuccessData (
        val barcodeurl: String,

        val bookingfee: Double,

        val bookingid: String,

        val bookingnumber: String,

        val bookings_items: ArrayList<BookingsItem>,

        val bookings_paymenttypes: ArrayList<OrdersPaymentTypes>?,

        val checkoutplatform: String,

        val cinema: Cinema,

        val cinemaid: String,

        val currency: ArrayList<CinemasCurrency>,

        val email: String,

        val expiry: String,

        val film: Film,

        val filmid: String,

        val fnbcount: String,

        val fnbpromocount: String,

        val fullname: String,

        val id: Long,

        val loyaltypoints: String,

        val order_grouping: ArrayList<OrderGrouping>,

        val order_summary: ArrayList<OrderGrouping>,

        val orderinfo: Orderinfo,

        val paymentid: String,

        val promoticketscount: String,

        val qrcodeurl: String,

        val session: Session1,

        val sessionid: String,

        val showdate: String,

        val showtime: String,

        var status: String,

        val ticketscount: String,

        val timeelapsed: String,

        val timeleft: String,

        val transactionid: String,

        val tz: String,

        val userid: String,

        val value: Double,

        val remainingOrderValue: Double,

        val additionalinfo: AdditionalInfos?,

        val offers: List<OrderOffers>?,

        val expired: Boolean?,

        val allowCancel: Boolean?,

        var isUpcoming : Boolean,

        var isSelected : Boolean
) : Parcelable {
    // Reads fields in the exact order written by writeToParcel; nullable values are prefixed with a 0/1 presence flag
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt().let { size ->
                ArrayList<BookingsItem>(size).apply {
                    // Each nested CREATOR must consume exactly the bytes its writeToParcel
                    // produced. If a nested type's read and write disagree, every field after it
                    // here is shifted.
                    repeat(size) { add(BookingsItem.CREATOR.createFromParcel(parcel)) }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<OrdersPaymentTypes>(size).apply {
                    // Two ints are read here, a presence flag and then a count, matching what
                    // writeToParcel writes for bookings_payment types.
                    repeat(size) { add(OrdersPaymentTypes.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readString()!!,
            Cinema.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readInt().let { size ->
                ArrayList<CinemasCurrency>(size).apply {
                    repeat(size) { add(CinemasCurrency.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readString()!!,
            parcel.readString()!!,
            Film.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt().let { size ->
                ArrayList<OrderGrouping>(size).apply {
                    // order_grouping and order_summary have the same element type and encoding, so
                    // the stream cannot tell them apart. Swapping their order on one side would
                    // silently swap the two lists rather than fail.
                    repeat(size) { add(OrderGrouping.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readInt().let { size ->
                ArrayList<OrderGrouping>(size).apply {
                    repeat(size) { add(OrderGrouping.CREATOR.createFromParcel(parcel)) }
                }
            },
            Orderinfo.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            Session1.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            if (parcel.readInt() == 0) null else AdditionalInfos.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<OrderOffers>(size).apply {
                    // offers is declared as a List but always comes back as an ArrayList, whatever
                    // List type was written.
                    repeat(size) { add(OrderOffers.CREATOR.createFromParcel(parcel)) }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
    )

    // The flags argument is handed unchanged to every nested writer, so nested objects see the
    // same write context as this one.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(barcodeurl)
        parcel.writeDouble(bookingfee)
        parcel.writeString(bookingid)
        parcel.writeString(bookingnumber)
        // The count is written before the elements so the reader knows how many records to read
        // and can presize the list. An empty list writes only a 0.
        parcel.writeInt(bookings_items.size)
        for (item in bookings_items) {
            item.writeToParcel(parcel, flags)
        }
        // With two payment types this writes 1, 2, then two element records. With null it writes a
        // single 0 and nothing else.
        if (bookings_paymenttypes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bookings_paymenttypes.size)
            for (item in bookings_paymenttypes) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(checkoutplatform)
        cinema.writeToParcel(parcel, flags)
        parcel.writeString(cinemaid)
        parcel.writeInt(currency.size)
        for (item2 in currency) {
            item2.writeToParcel(parcel, flags)
        }
        parcel.writeString(email)
        parcel.writeString(expiry)
        film.writeToParcel(parcel, flags)
        parcel.writeString(filmid)
        parcel.writeString(fnbcount)
        parcel.writeString(fnbpromocount)
        parcel.writeString(fullname)
        // id is the only Long field, so this must stay paired with readLong in the constructor.
        parcel.writeLong(id)
        parcel.writeString(loyaltypoints)
        parcel.writeInt(order_grouping.size)
        for (item3 in order_grouping) {
            item3.writeToParcel(parcel, flags)
        }
        parcel.writeInt(order_summary.size)
        for (item4 in order_summary) {
            item4.writeToParcel(parcel, flags)
        }
        orderinfo.writeToParcel(parcel, flags)
        parcel.writeString(paymentid)
        parcel.writeString(promoticketscount)
        parcel.writeString(qrcodeurl)
        session.writeToParcel(parcel, flags)
        parcel.writeString(sessionid)
        parcel.writeString(showdate)
        parcel.writeString(showtime)
        // status is a var, so whatever value it holds when writing is the one restored, not the
        // value it was constructed with.
        parcel.writeString(status)
        parcel.writeString(ticketscount)
        parcel.writeString(timeelapsed)
        parcel.writeString(timeleft)
        parcel.writeString(transactionid)
        parcel.writeString(tz)
        parcel.writeString(userid)
        parcel.writeDouble(value)
        // remainingOrderValue follows value directly. Both are doubles, so swapping them would not
        // fail, it would only exchange the two amounts.
        parcel.writeDouble(remainingOrderValue)
        if (additionalinfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            additionalinfo.writeToParcel(parcel, flags)
        }
        if (offers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offers.size)
            for (item in offers) {
                item.writeToParcel(parcel, flags)
            }
        }
        // Nullable Booleans take two ints. For example, false writes 1 then 0, true writes 1 then
        // 1, and null writes a single 0. The reader returns null on a leading 0 and otherwise
        // treats any nonzero second int as true.
        if (expired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (expired) 1 else 0)
        }
        if (allowCancel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (allowCancel) 1 else 0)
        }

        // These two non-null flags are written as 1 or 0 with no presence flag. They must stay
        // last to match the final two reads in the constructor.
        parcel.writeInt(if (isUpcoming) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    // 0 tells the framework this object's parcel contents contain no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
    // rebuild this class. The constructor uses the same pattern for the nested types.
    companion object CREATOR : Parcelable.Creator<PaymentSuccessData> {
        override fun createFromParcel(parcel: Parcel): PaymentSuccessData {
            return PaymentSuccessData(parcel)
        }

        /**
         * The returned array has the requested length with every slot null until the framework
         * fills it.
         */
        override fun newArray(size: Int): Array<PaymentSuccessData?> {
            return arrayOfNulls(size)
        }
    }

}
