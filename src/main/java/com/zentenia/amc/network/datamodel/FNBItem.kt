/*
 * Holds one food-and-beverage entry with its Fnb list and nested suggestive-sell items, and clone
 * copies that whole tree through Gson.
 */
package com.zentenia.amc.network.datamodel

import com.google.gson.Gson
import com.zentenia.amc.network.datamodel.foodAndBeverages.Fnb

data class FNBItem(
    var id: String? = null,
    var tabId: String? = null,
    var tabPosition: Int? = null,
    var fnbid: Long? = null,
    var itemCount: Int? = null,
    var subItemName: String? = null,
    var subItemImageURL: String? = null,
    var subItemDetails: String? = null,
    var fnbList: ArrayList<Fnb>? = null,
    var isSuggestiveSellItem: Boolean = false,
    var suggestiveSellingItemList: List<FNBItem>? = arrayListOf(),
) {
    // Deep copy through a JSON round trip
    fun clone(): FNBItem {
        // Inside run the receiver is Gson, so the item must be named this@FNBItem; Gson skips
        // nulls, so a null suggestiveSellingItemList comes back as its empty default.
        return Gson().run {
            val itemStr = Gson().toJson(this@FNBItem)
            fromJson(itemStr, FNBItem::class.java)
        }
    }
}
