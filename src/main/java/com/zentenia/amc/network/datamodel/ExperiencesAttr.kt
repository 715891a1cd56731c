/*
 * Holds six string attributes of an experience, with no Parcelable support.
 */
package com.zentenia.amc.network.datamodel

class ExperiencesAttr(
    val description: String,
    val id: String,
    val name: String,
    val pid: String,
    val shortname: String,
    val version: String
)
