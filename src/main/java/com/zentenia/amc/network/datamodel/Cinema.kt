/*
 * Carries a cinema with its attribute and currency lists across an Android Parcel. writeToParcel
 * writes cinemaid, then each list as a count followed by its items, then currency and id.
 * Creator.createFromParcel reads them back in the same order, so the two methods must change
 * together.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class Cinema(
    val cinemaid:String,
    val cinemas_attributes:ArrayList<CinemasAttribute>,
    val cinemas_currencies:ArrayList<CinemasCurrency>,
    val currency:String,
    val id:String) : Parcelable {
    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cinemaid)
        // The count tells the reader how many nested records follow. With two attributes this
        // writes 2, then ten strings, five per attribute.
        out.writeInt(cinemas_attributes.size)
        cinemas_attributes.forEach {
            it.writeToParcel(out,flags)
        }
        out.writeInt(cinemas_currencies.size)
        cinemas_currencies.forEach {
            it.writeToParcel(out,flags)
        }

        out.writeString(currency)
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cinema> = Creator()
    }

    class Creator : Parcelable.Creator<Cinema> {
        override fun createFromParcel(parcel: Parcel): Cinema {
            // Each !! throws NullPointerException if the parcel holds a null string at that
            // position.
            val cinemaid=parcel!!.readString()!!
            var attributesSize=parcel!!.readInt()
            // A count of zero gives an empty list, and the loop below then runs no times.
            var cinemaAttributes=ArrayList<CinemasAttribute>(attributesSize)
            for (index in 0 until  attributesSize)
            {
                cinemaAttributes.add( CinemasAttribute.CREATOR.createFromParcel(parcel))
            }
            var currenciesSize=parcel!!.readInt()
            var cinemaCurrencies=ArrayList<CinemasCurrency>(currenciesSize)
            for (index in 0 until currenciesSize)
            {
                cinemaCurrencies.add( CinemasCurrency.CREATOR.createFromParcel(parcel))
            }

           val  currency=parcel!!.readString()!!
           val  id=parcel!!.readString()!!
            return Cinema(cinemaid,cinemaAttributes,cinemaCurrencies,currency,id)
        }

        override fun newArray(size: Int): Array<Cinema?> {
            return arrayOfNulls(size)
        }
    }
}
