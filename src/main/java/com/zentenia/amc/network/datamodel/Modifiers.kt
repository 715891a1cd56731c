/*
 * Groups an id, a quantity and a tabid, all nullable.
 */
package com.zentenia.amc.network.datamodel

data class Modifiers(
    val id : String?,
    val quantity : Int?,
    val tabid : String?
)
