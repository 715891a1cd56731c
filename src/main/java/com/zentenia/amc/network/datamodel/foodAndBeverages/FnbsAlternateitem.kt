/*
 * Carries one alternate food-and-beverage item's fields as read-only data, plus two mutable
 * selection flags that default to false.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

/**
 * Equality and hashCode include the var flags, so toggling selection changes equality.
 */
data class FnbsAlternateitem(
    val active: Boolean,
    val amount: Double,
    val cinemaid: String,
    val itemName: String,
    val itemDetails: String,
    val modifierGroups: List<ModifiersGroups>,
    val groupid: String,
    val hocode: String,
    val id: String,
    val maximumqty: Int,
    val order: Any,
    val priceincents: Int,
    val promoonly: Boolean,
    val recognitionid: String,
    val recognitionmaxquantity: Int,
    val recognitionpointscost: Int,
    var isItemSelected: Boolean = false,
    var isLastItemSelected: Boolean = false
)
