/*
 * Models one tab of the food-and-beverages data; only tabSelected, ageRestriction and active are
 * var, so they can change after construction.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class FoodAndBeveragesRespItem(
    val cid: String,
    val cinemaid: String,
    val fnbtabs_images: List<FnbsImage>,
    val fnbtabs_items: List<FnbtabsItem>,
    val id: String,
    val tabName: String,
    val tabDetails: String,
    val tabid: String,
    var tabSelected: Boolean,
    var ageRestriction: Int,
    var active: Int
)
