/*
 * Same six string fields as FilterExperiencesAttribute, kept as a separate type.
 */
package com.zentenia.amc.network.datamodel.filter

data class FilterExperiencesImage(
    val description: String,
    val id: String,
    val name: String,
    val pid: String,
    val shortname: String,
    val version: String
)
