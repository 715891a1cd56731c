/*
 * Describes one suggestion entry with its filters, positions, user-defined texts, sort value,
 * type, result, substitution, preview flag and an active flag stored as Int.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class FNBSuggestionsResponseItem(
    val id: Long,
    val name: String,
    val description: String,
    val filters: List<Filter>,
    val position: List<String>,
    val preview: Boolean,
    val userDefinedTexts: List<UserDefinedText>,
    val sort: Long,
    val type: String,
    val result: Result,
    val substitution: Substitution,
    val active: Int
)
