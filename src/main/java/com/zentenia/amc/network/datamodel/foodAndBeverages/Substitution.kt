/*
 * Pairs untyped source items with substitution items held as string-keyed maps.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class Substitution(
    val sourceItems: List<Any>,
    val substitutionItems: List<Map<String,Any>>
)
