/*
 * Holds one cart line: an id, an fnbid and a quantity.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class FNBJSCartRequest constructor(
    private val id: String,
    private val fnbid: Long,
    private val quantity: Int
)
