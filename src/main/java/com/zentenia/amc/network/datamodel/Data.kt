/*
 * Pairs type and section strings with one FilmData value, immutably.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.datamodel.contents.FilmData

data class Data(
    val type: String,
    val section: String,
    val value: FilmData
)
