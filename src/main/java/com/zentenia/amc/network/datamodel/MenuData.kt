/*
 * Pairs a name string with an integer type value.
 */
package com.zentenia.amc.network.datamodel

data class MenuData(
    val name: String,
    val type: Int
)
