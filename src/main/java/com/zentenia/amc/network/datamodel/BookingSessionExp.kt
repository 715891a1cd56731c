/*
 * Plain value holder for an experience's id, name, short name, description and version.
 */
package com.zentenia.amc.network.datamodel

data class BookingSessionExp(
    val description: String,
    val id: String,
    val name: String,
    val shortname: String,
    val version: String
)
