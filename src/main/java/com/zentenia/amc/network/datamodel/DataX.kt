/*
 * Show date and time strings with a mutable group-selection flag.
 */
package com.zentenia.amc.network.datamodel

data class DataX(
    val showdate: String,
    val showtime: String,
    var groupSelected: Boolean
)
