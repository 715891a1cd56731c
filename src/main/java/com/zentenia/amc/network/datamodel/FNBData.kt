/*
 * Mutable record for one FNB entry whose fields are all optional, plus an mExpanded flag
 * defaulting to false and nested FNBItems.
 */
package com.zentenia.amc.network.datamodel

data class FNBData(
    var name: String? = null,
    var itemId: String? = null,
    var cinemaId: String? = null,
    var position: Int? = null,
    var bannerURL: String? = null,
    var mExpanded: Boolean = false,
    var mSubFnBItems: FNBItems? = null
)
