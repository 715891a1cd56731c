/*
 * Data class for one modifier's ids, name and selected count, with defaults.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages.db

data class Modifiers(
    var modifierItemId: String = "",
    var modifierTabId: String = "",
    var modifierName: String = "",
    var modifierSelectedCount: Int = 0
) {

}
