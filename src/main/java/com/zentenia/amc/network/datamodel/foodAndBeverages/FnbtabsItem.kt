/*
 * Immutable value holder for one item, bundling price, quantity limits, delivery flags and nested
 * lists of alternate items, modifier groups and images; only the selection flag can change.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class FnbtabsItem(
    val fnbid: Long,
    val cid: String,
    val active: Boolean,
    val show: Boolean,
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
    val order: Any,
    val priceincents: Int,
    val promoonly: Boolean,
    val recognitionid: String?,
    val recognitionId: String?,
    val recognitionmaxquantity: Int,
    val recognitionpointscost: Int,
    val strikeprice: Any,
    val tax: Any,
    val taxValue: Any,
    val valuebeforetax: Any,
    val packageChildItems: Any,
    val loyaltyonly: Boolean,
    val pickupAtCounter:Boolean,
    val inSeatDelivery:Boolean,
    var isItemSelected:Boolean =false
)
