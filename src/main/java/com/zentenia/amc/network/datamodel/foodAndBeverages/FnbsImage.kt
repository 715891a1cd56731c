/*
 * Immutable value holder for one image entry: its URL plus code, size, platform and version
 * strings.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class FnbsImage(
    val code: String,
    val description: String,
    val id: String,
    val imageurl: String,
    val pid: String,
    val platform: String,
    val size: String,
    val version: String
)
