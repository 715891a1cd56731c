/*
 * Maps one row of the films table: display text, image and trailer references, coming-soon and
 * favourite flags, plus nested rating, genre, experience and cinema data each held in a single
 * column.
 */
package com.zentenia.amc.network.datamodel.contents.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.ArrayList

@Entity(
    tableName = AMCContentsDatabase.FILMS_TABLE_NAME,
    indices = [Index(value = ["film_id"], unique = true)]
)
class Films {
    @PrimaryKey
    @ColumnInfo(name = "film_id")
    var filmId: String = ""

    @ColumnInfo(name = "title")
    var title: String = ""

    @ColumnInfo(name = "subtitle")
    var subTitle: String = ""

    @ColumnInfo(name = "emblem")
    var emblem: String = ""

    /**
     * RatingsData is stored in one column, so Room needs a matching converter from those
     * registered on AMCContentsDatabase to read or write it.
     */
    @ColumnInfo(name = "rating")
    var filmRating: RatingsData = RatingsData()

    @ColumnInfo(name = "runtime")
    var runtime: String = ""

    @ColumnInfo(name = "url_safe_title")
    var urlSafeTitle: String = ""

    @ColumnInfo(name = "trailer_url")
    var trailerUrl: String = ""

    @ColumnInfo(name = "opening_date")
    var openingDate: String = ""

    @ColumnInfo(name = "synopsis")
    var synopsis: String = ""

    @ColumnInfo(name = "language")
    var language: String = ""

    /**
     * Lists of Strings, ExpData and CinemaData likewise fit one column only through registered
     * converters; without them Room rejects the entity at compile time.
     */
    @ColumnInfo(name = "genres")
    var genres: List<Strings> = ArrayList()

    @ColumnInfo(name = "experiences")
    var filmExperiences: List<ExpData> = ArrayList()

    @ColumnInfo(name = "cinemas")
    var filmCinemas: List<CinemaData> = ArrayList()

    @ColumnInfo(name = "cast")
    var cast: String = ""

    @ColumnInfo(name = "director")
    var director: String = ""

    @ColumnInfo(name = "movie_card_img")
    var movieCardImage: String = ""

    @ColumnInfo(name = "movie_details_img")
    var movieDetailsImage: String = ""

    @ColumnInfo(name = "is_coming_soon")
    var isComingSoon: Boolean = false

    @ColumnInfo(name = "is_fav_film")
    var isFavFilm: Boolean = false
}
