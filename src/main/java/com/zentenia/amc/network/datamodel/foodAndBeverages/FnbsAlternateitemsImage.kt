/*
 * Holds one alternate-item image record; all seven fields are read-only, non-null strings.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class FnbsAlternateitemsImage(
    val code: String,
    val description: String,
    val id: String,
    val imageurl: String,
    val pid: String,
    val platform: String,
    val size: String
)
