/*
 * Carries a ticket code, description and quantity between Android components through a
 * hand-written Parcelable. writeToParcel writes the fields in the order that Creator reads them
 * back, so the two must change together.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class TicketsDataSuccess(
    val code: String,
    val description: String,
    val quantity: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(description)
        out.writeInt(quantity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketsDataSuccess> = Creator()
    }

    class Creator : Parcelable.Creator<TicketsDataSuccess> {

        override fun createFromParcel(source: Parcel): TicketsDataSuccess {
            // Reads the fields in writeToParcel's order; !! throws if a null string comes back.
            return TicketsDataSuccess(
                source.readString()!!,
                source.readString()!!, source.readInt()
            )
        }

        override fun newArray(size: Int): Array<TicketsDataSuccess?> {
            return arrayOfNulls(size)
        }
    }
}
