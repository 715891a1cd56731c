/*
 * Writes an OrderOffers that holds one OffersAttributes into an Android Parcel under Robolectric,
 * reads it back through CREATOR and expects an equal object, so writeToParcel and createFromParcel
 * must handle the same fields in the same order.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderOffersParcelTest {

    @Test
    fun offerWithItsAttributesSurvivesAParcel() {
        val offer = OrderOffers(
            7L, "Two for one",
            listOf(OffersAttributes(3L, "Bank", "1", listOf("a", "b"), "short", "summary", listOf("t"))),
            2
        )
        val parcel = Parcel.obtain()
        offer.writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the first written value rather than
        // from the end of the data.
        parcel.setDataPosition(0)
        assertEquals(offer, OrderOffers.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
