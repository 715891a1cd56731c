/*
 * Wraps a mutable list of Experiences entities under one data field.
 */
package com.zentenia.amc.network.datamodel.filter

import com.zentenia.amc.network.datamodel.contents.db.Experiences

data class FilterExp(
    val data: ArrayList<Experiences>
)
