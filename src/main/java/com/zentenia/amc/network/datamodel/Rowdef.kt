/*
 * Pairs a row name with the Seat entries in that row.
 */
package com.zentenia.amc.network.datamodel

data class Rowdef(
    val name: String,
    val seats: List<Seat>
)
