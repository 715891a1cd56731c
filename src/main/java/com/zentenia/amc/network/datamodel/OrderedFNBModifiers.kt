/*
 * Carries one ordered modifier entry (ids, prices, quantity, description and locale attributes)
 * across an Android Parcel. writeToParcel writes the scalar fields in declaration order, then a
 * count and each LocaleAttributes item. Creator.createFromParcel reads them back in exactly that
 * order, so any new field must be added at the same position in both methods.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class OrderedFNBModifiers(
        val id: String,
        val tabid : String,
        val amount: Double,
        val price: Double,
        val originalPrice: Double,
        val quantity: Int,
        val description: String,
        val priceincents: Double,
        val recognitionid: String,
        val localeAttributes: List<LocaleAttributes>
) : Parcelable {

        class Creator : Parcelable.Creator<OrderedFNBModifiers> {
                /**
                 * Reads must mirror writeToParcel step for step, because Parcel values carry no
                 * field names; reading price before amount would silently swap them, since both
                 * are doubles.
                 */
                override fun createFromParcel(parcel: Parcel): OrderedFNBModifiers {
                        val id = parcel.readString()
                        val tabid = parcel.readString()
                        val amount = parcel.readDouble()
                        val price = parcel.readDouble()
                        val originalPrice = parcel.readDouble()
                        val quantity = parcel.readInt()
                        val description = parcel.readString()
                        val priceincents = parcel.readDouble()
                        val recognitionid = parcel.readString()
                        // The size written last tells how many LocaleAttributes records follow; a
                        // size of zero leaves the list empty.
                        val localeAttributesSize = parcel.readInt()
                        val localeAttributesList = mutableListOf<LocaleAttributes>()

                        for (i in 0 until localeAttributesSize) {
                                localeAttributesList.add(LocaleAttributes.CREATOR.createFromParcel(parcel))
                        }

                        // Each !! throws NullPointerException if the matching string was written
                        // as null.
                        return OrderedFNBModifiers(
                                id!!, tabid!!, amount, price, originalPrice, quantity, description!!, priceincents, recognitionid!!, localeAttributesList
                        )
                }

                override fun newArray(size: Int): Array<OrderedFNBModifiers?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OrderedFNBModifiers> = Creator()
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(tabid)
                parcel.writeDouble(amount)
                parcel.writeDouble(price)
                parcel.writeDouble(originalPrice)
                parcel.writeInt(quantity)
                parcel.writeString(description)
                parcel.writeDouble(priceincents)
                parcel.writeString(recognitionid)
                // The count must come before the items, matching the read loop in Creator.
                parcel.writeInt(localeAttributes.size)
                for (item in localeAttributes) {
                        item.writeToParcel(parcel, flags)
                }
        }
}
