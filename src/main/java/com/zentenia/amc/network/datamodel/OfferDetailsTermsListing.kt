/*
 * Describes one row of an offer's terms list: a text item, a header whose image may be null, and
 * an integer row type.
 */
package com.zentenia.amc.network.datamodel

import android.graphics.drawable.Drawable

data class OfferDetailsTermsListing(
    val description: ListItems,
    val headerItem: HeaderItems,
    val itemType: Int
) {
    data class ListItems(
        val description: String,
        val isSubTitle: Boolean
    )

    data class HeaderItems(
        val headerTitle: String,
        val headerImage: Drawable?
    )
}
