/*
 * Holds one alternate item attribute; details is nullable, and isItemSelected defaults to false.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class FnbsAlternateitemsAttribute(
    val cinemaid: String,
    val description: String,
    val details: String?,
    val id: String,
    val pid: String,
    val version: String,
    var isItemSelected: Boolean = false
)
