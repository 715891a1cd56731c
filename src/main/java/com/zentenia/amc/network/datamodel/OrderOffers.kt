/*
 * Makes an offer record with its attribute list passable through an Android Parcel. writeToParcel
 * writes id, name, the attribute count, each attribute, then maxQuantity, and Creator reads them
 * back in that same order to rebuild the object.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class OrderOffers(val id: Long,
                           val name: String,
                           val offers_attributes:List<OffersAttributes>,
                            val maxQuantity:Int) :Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(id)
                parcel.writeString(name)
                // The count goes before the items so the reader knows how many attributes to read;
                // two attributes give 2, then two attribute records.
                parcel.writeInt(offers_attributes.size)
                for (item in offers_attributes) {
                        item.writeToParcel(parcel, flags)
                }
                parcel.writeInt(maxQuantity)
        }

        class Creator : Parcelable.Creator<OrderOffers> {
                override fun createFromParcel(parcel: Parcel): OrderOffers {
                        val id = parcel.readLong()
                        val name = parcel.readString()
                        val offersAttributesSize = parcel.readInt()
                        val offersAttributesList = mutableListOf<OffersAttributes>()

                        for (i in 0 until offersAttributesSize) {
                                // Each attribute read here must consume exactly what writeToParcel
                                // wrote for one item above, or maxQuantity would be read from the
                                // wrong position.
                                offersAttributesList.add(kotlinx.parcelize.parcelableCreator<OffersAttributes>().createFromParcel(parcel))
                        }

                        val maxQuantity = parcel.readInt()

                        // name!! throws NullPointerException if the parcel held a null string.
                        return OrderOffers(id, name!!, offersAttributesList, maxQuantity)
                }

                override fun newArray(size: Int): Array<OrderOffers?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OrderOffers> = Creator()
        }
}
