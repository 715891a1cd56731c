/*
 * Pairs a theatre id with an optional distance and favourite flag.
 */
package com.zentenia.amc.network.datamodel.contents

data class TheatresDistData(
    val id: String,
    val distance: Double?,
    val isFavourite: Boolean?
)
