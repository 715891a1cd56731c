/*
 * Holds one order line (code, prices, quantity, seats, voucher, locale attributes) and makes it
 * Parcelable by hand. writeToParcel and the Parcel constructor must use the same field order, and
 * CREATOR rebuilds instances from that stream.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class OrderGrouping(
    val additionalInfo: AdditionalInfo,
    val code: String,
    val description: String,
    val price: Double,
    val modifiersprice: Double,
    val priceincents: String,
    val quantity: Int,
    val seats: String,
    val voucher: String,
    val type: String,
    val unitprice: Double,
    val localeAttributes: List<LocaleAttributes>
) : Parcelable {
    /**
     * Reads fields back in exactly the order writeToParcel writes them, so reordering or adding a
     * field on one side misaligns every later read; each !! throws if that string was written as
     * null.
     */
    constructor(parcel: Parcel) : this(
        AdditionalInfo.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        // element count followed by each element's own parcel data
        List(parcel.readInt()) { LocaleAttributes.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        additionalInfo.writeToParcel(parcel, flags)
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeDouble(price)
        parcel.writeDouble(modifiersprice)
        parcel.writeString(priceincents)
        parcel.writeInt(quantity)
        parcel.writeString(seats)
        parcel.writeString(voucher)
        parcel.writeString(type)
        parcel.writeDouble(unitprice)
        // The constructor reads this count to know how many LocaleAttributes follow, e.g. two
        // attributes write 2 and then both records.
        parcel.writeInt(localeAttributes.size)
        for (attributes in localeAttributes) {
            attributes.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderGrouping> {
        override fun createFromParcel(parcel: Parcel): OrderGrouping {
            return OrderGrouping(parcel)
        }

        override fun newArray(size: Int): Array<OrderGrouping?> {
            return arrayOfNulls(size)
        }
    }
}
