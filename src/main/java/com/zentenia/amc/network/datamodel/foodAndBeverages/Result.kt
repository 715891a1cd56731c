/*
 * Holds an id-keyed, named list of FnbItem values, plus a limit and untyped extra lists.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class Result(
    val id: Long,
    val name: String,
    val fnbItems: List<FnbItem>,
    val exclusion: String,
    val images: List<Any>,
    val itemsCta: List<Any>,
    val limit: Long
)
