/*
 * Holds a modifier group and its items as data; the caps, counts and selection flags are vars, so
 * they can change after construction.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class ModifiersGroups(
    val freeqty: Int,
    val id: String,
    val cid: String,
    val tabName: String,
    val tabDetails: String,
    var maxQty: Int,
    val minQty: Int,
    val modifier_items: List<ModifiersItem>,
    val order: Any,
    val tabid: String,
    var maxModifierSelected: Int,
) {
    /**
     * Changing itemCount or either selection flag changes this item's equals and hashCode, since a
     * data class compares every constructor property.
     */
    data class ModifiersItem(
        val id: String,
        val active: Boolean,
        val amount: Double,
        val cinemaid: String,
        val itemName: String,
        val itemDetails: String,
        val maximumqty: Int,
        val modifierid: Int,
        val order: Any,
        val priceincents: Int,
        val strikeprice: Any,
        val taxincents: Int,
        var itemCount: Int,
        var isItemSelected: Boolean = false,
        val cid: String,
        var isModifierSelected: Boolean
    )
}
