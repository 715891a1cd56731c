/*
 * Turns a ticket type into an Android Parcel and back, so it can travel between components in a
 * Bundle or Intent. writeToParcel and CREATOR.createFromParcel must touch the fields in the same
 * order. Currency entries and the package are written and read through their own Parcelable code.
 * Nullable numbers and flags are stored as a presence marker followed by the value.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * A ticket type with its prices, quantity limits and loyalty settings.
 */
data class TickettypeSuccess(
    val altdescription: String,
    val area :String,
    val code :String,
    val currencies :ArrayList<CinemasCurrency>,
    val currency :String,
    val description :String,
    val `package`:PackageSuccess,
    val minQty : Int ?,
    val maxQty : Int ?,
    val offerticketType : Boolean ?,
    val loyaltymaxselection:Int,
    val loyaltyredemption: Boolean,
    val loyaltyrecognitionid:String,
    val loyaltypointscost:Int,
    val price:Double,
    val priceincents:Int,
    val surcharge:Int) : Parcelable{
    /**
     * Any change to the order here must be made in createFromParcel too, or every later field is
     * read from the wrong position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(altdescription)
        out.writeString(area)
        out.writeString(code)
        // The count goes first so the reader knows how many entries to rebuild; an empty list
        // writes just 0.
        out.writeInt(currencies.size)
        for (currencies in currencies) {
            currencies.writeToParcel(out, flags)
        }
        out.writeString(currency)
        out.writeString(description)
        `package`.writeToParcel(out, flags)
        // A null is written as a single 0. A value is written as 1 and then the value, so minQty =
        // 5 writes 1, 5.
        if (minQty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(minQty)
        }

        if (maxQty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(maxQty)
        }

        if (offerticketType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Parcel is written here as an int, so the Boolean becomes 1 or 0 after its presence
            // marker.
            out.writeInt(if (offerticketType) 1 else 0)
        }
        out.writeInt(loyaltymaxselection)
        // This field is non-null, so it has no presence marker, unlike offerticketType.
        out.writeInt(if(loyaltyredemption)1 else 0)
        out.writeString(loyaltyrecognitionid)
        out.writeInt(loyaltypointscost)
        out.writeDouble(price)
        out.writeInt(priceincents)
        out.writeInt(surcharge)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TickettypeSuccess> = object : Parcelable.Creator<TickettypeSuccess> {

            // Arguments are read in constructor order, which matches the write order. Each !!
            // throws if a null string sits at that position.
            override fun createFromParcel(parcel: Parcel): TickettypeSuccess {
                return TickettypeSuccess(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    arrayListOf<CinemasCurrency>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            add(CinemasCurrency.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    PackageSuccess.CREATOR.createFromParcel(parcel),
                    when (parcel.readInt()) {
                        // A marker of 0 gives null and nothing more is read; any other marker
                        // reads the following int as the value.
                        0 -> null
                        else -> parcel.readInt()
                    },
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    when (parcel.readInt()) {
                        // Any nonzero stored int reads back as true.
                        0 -> null
                        else -> parcel.readInt() != 0
                    },
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readInt()
                )

            }

            override fun newArray(size: Int): Array<TickettypeSuccess?> {
                return arrayOfNulls(size)
            }

        }
    }
}
