/*
 * Holds one experience entry: its id, its names and its description, all as plain strings.
 */
package com.zentenia.amc.network.datamodel.contents

data class ExperienceData(
    val id: String,
    val name: String,
    val description: String,
    val shortname: String,
    val urlSafeName: String
)
