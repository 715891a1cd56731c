/*
 * Holds one filter's values, operator, condition and a quantity that may be null.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class Filter(
    val values: List<Value>,
    val operator: String,
    val quantity: Long?,
    val condition: String
)
