/*
 * Holds one filter list: a changeable title plus nullable lists of experiences, formats and
 * languages, serializable as one unit.
 */
package com.zentenia.amc.network.datamodel.filter

import java.io.Serializable

data class Filterdata(
    var filterListTitle: String?,
    val experiences: ArrayList<Experience>?,
    val formats: ArrayList<Format>?,
    val languages: ArrayList<Languages>?
) : Serializable
