/*
 * Immutable record of six string fields; data-class equality compares all six.
 */
package com.zentenia.amc.network.datamodel.filter

data class FilterExperiencesAttribute(
    val description: String,
    val id: String,
    val name: String,
    val pid: String,
    val shortname: String,
    val version: String
)
