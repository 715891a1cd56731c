/*
 * Plain record of ids, an fnbId string and a sort value.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class FnbItem(
    val id: Long,
    val pid: Long,
    val fnbId: String,
    val sort: Long
)
