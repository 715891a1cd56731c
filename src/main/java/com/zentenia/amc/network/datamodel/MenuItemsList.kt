/*
 * Holds a list of menu entries, each carrying a type and two title/URL pairs.
 */
package com.zentenia.amc.network.datamodel

data class MenuItemsList(
    val data : List<MenuItemsData>
) {
    data class MenuItemsData(
        val menuTitle : String,
        val menuArTitle : String,
        val menuType : String,
        val menuUrl : String,
        val menuArUrl : String
    )
}
