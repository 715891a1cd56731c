/*
 * Pairs a FilmsCinema with its GroupedData showtimes, tagged by integer item type and position.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

data class OfferShowtimesListing(
    val filmsCinema: FilmsCinema,
    val showtimesList: ArrayList<GroupedData>,
    val itemType: Int,
    val itemPosition: Int
)
