/*
 * Puts favorites first: swapping o2 and o1 sorts higher isFavcinema values ahead of lower ones.
 */
package com.zentenia.amc.ui.offers

import com.zentenia.amc.network.datamodel.FilmsCinema

class FavoriteFirstComparator : Comparator<FilmsCinema> {
    override fun compare(o1: FilmsCinema, o2: FilmsCinema) = compareValues(o2.isFavcinema, o1.isFavcinema)
}
