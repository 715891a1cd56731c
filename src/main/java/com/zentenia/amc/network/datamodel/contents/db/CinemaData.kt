/*
 * Cinema id, name, favourite flag and distance, each with a default.
 */
package com.zentenia.amc.network.datamodel.contents.db

data class CinemaData(
    var cinemaId: String = "",
    var cinemaName: String = "",
    var isFavCinema: Boolean = false,
    var distance: Double = 0.0
)
