package com.zentenia.amc.network.datamodel.filter

/**
 * Equality compares all six fields, including both id and pid.
 */
data class FormatsAttribute(
    val description: String,
    val id: String,
    val name: String,
    val pid: String,
    val shortname: String,
    val version: String
)
