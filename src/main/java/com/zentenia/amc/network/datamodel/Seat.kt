/*
 * Describes one seat by its row and column indices, lock code and style. status and current_status
 * can be reassigned, and only areadesc may be null.
 */
package com.zentenia.amc.network.datamodel

data class Seat(
    val area: String,
    val colIndex: Int,
    val id: String,
    val lockcode: String,
    val name: String,
    val rowindex: Int,
    var status: String,
    val style: String,
    var current_status: String,
    var areadesc: String?
)
