/*
 * Carries an ordered item's modifiers, original price and optional offer id between Android
 * components as a Parcelable. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and CREATOR is what Android calls to rebuild the object.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class AdditionalInfo(val modifiers: List<OrderedFNBModifiers>,
                          val originalPrice: Double,
                          val offerId: Long?) : Parcelable {
    constructor(parcel: Parcel) : this(
            mutableListOf<OrderedFNBModifiers>().apply {
                (0 until parcel.readInt()).forEach { _ ->
                    add(OrderedFNBModifiers.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(modifiers.size)
        for (modifier in modifiers) {
            modifier.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(originalPrice)
        if (offerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(offerId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdditionalInfo> {
            override fun createFromParcel(parcel: Parcel): AdditionalInfo {
                return AdditionalInfo(parcel)
            }

            override fun newArray(size: Int): Array<AdditionalInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
