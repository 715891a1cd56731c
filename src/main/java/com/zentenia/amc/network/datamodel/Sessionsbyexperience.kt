/*
 * Groups, under one key, a list of experience data each paired with a formats string.
 */
package com.zentenia.amc.network.datamodel

data class Sessionsbyexperience(
    val key: String,
    val value: ArrayList<Value>
) {
    data class Value(
        val experiences: ExperienceIDData,
        val formats: String
    )
}
