package com.zentenia.amc.network.datamodel.foodAndBeverages

/**
 * One value a suggestion filter compares against.
 */
data class Value(
    val id: String?,
    val name: String?
)
