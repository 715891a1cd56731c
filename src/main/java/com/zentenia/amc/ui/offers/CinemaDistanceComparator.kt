/*
 * Orders cinemas nearest first by comparing their distance values in ascending order.
 */
package com.zentenia.amc.ui.offers

import com.zentenia.amc.network.datamodel.FilmsCinema

class CinemaDistanceComparator : Comparator<FilmsCinema> {
    override fun compare(o1: FilmsCinema, o2: FilmsCinema) = compareValues(o1.distance, o2.distance)
}
