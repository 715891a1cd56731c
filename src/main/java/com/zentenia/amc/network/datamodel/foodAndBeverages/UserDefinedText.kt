/*
 * Immutable holder for three text values and a version string.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class UserDefinedText (
    val text1: String,
    val text2: String,
    val text3: String,
    val version: String
)
