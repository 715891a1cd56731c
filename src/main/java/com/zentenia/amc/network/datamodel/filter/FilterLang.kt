/*
 * Wraps a mutable list of Language entities under one data field.
 */
package com.zentenia.amc.network.datamodel.filter

import com.zentenia.amc.network.datamodel.contents.db.Language

data class FilterLang(
    val data: ArrayList<Language>
)
