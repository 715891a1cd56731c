/*
 * Describes one food and beverage item with its price, images, alternates and modifier groups.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

/**
 * Only isItemSelected is mutable, defaulting to false; hocode and both recognition id spellings
 * may be null.
 */
data class Fnb(
    val fnbid: Long,
    val cid: String,
    val active: Boolean,
    val amount: Double,
    val cinemaid: String,
    val itemName: String,
    val itemDetails: String,
    val fnbs_alternateitems: List<FnbsAlternateitem>,
    val modifierGroups: List<ModifiersGroups>,
    val fnbs_images: List<FnbsImage>,
    val hocode: String?,
    val id: String,
    val maximumqty: Int,
    val priceincents: Int,
    val recognitionid: String?,
    val recognitionId: String?,
    var isItemSelected:Boolean = false
)
