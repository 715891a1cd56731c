/*
 * Parcelable holder for a delivery time request, an email address and a credit-refund flag, read
 * back in the order writeToParcel writes them.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class AdditionalInfos(val deliverytimerequest: String,
                           val emailTo: String,
                           var isCreditRefund: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deliverytimerequest)
        parcel.writeString(emailTo)
        // Writes 1 for true and 0 for false, and reading treats any nonzero value as true.
        parcel.writeInt(if (isCreditRefund) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdditionalInfos> {
            override fun createFromParcel(parcel: Parcel): AdditionalInfos {
                return AdditionalInfos(parcel)
            }

            override fun newArray(size: Int): Array<AdditionalInfos?> {
                return arrayOfNulls(size)
            }
        }
    }
}
