/*
 * Carries the non-null name of one food-and-beverage suggestion.
 */
package com.zentenia.amc.network.datamodel

data class FNBSuggestionItem(
    val name: String,
)
