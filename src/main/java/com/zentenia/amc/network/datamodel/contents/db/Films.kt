package com.zentenia.amc.network.datamodel.contents.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.ArrayList

@Entity(tableName = AMCContentsDatabase.FILMS_TABLE_NAME)
class Films {
    @PrimaryKey
    @ColumnInfo(name = "id")
    var filmId: String = ""

    @ColumnInfo(name = "title")
    var title: String = ""

    @ColumnInfo(name = "subTitle")
    var subTitle: String = ""

    @ColumnInfo(name = "emblem")
    var emblem: String = ""

    /**
     * RatingsData and the list columns below are not plain column types; Room stores them only
     * through the registered converters.
     */
    @ColumnInfo(name = "filmRatings")
    var filmRating: RatingsData = RatingsData()

    @ColumnInfo(name = "runtime")
    var runtime: String = ""

    @ColumnInfo(name = "urlSafeTitle")
    var urlSafeTitle: String = ""

    @ColumnInfo(name = "trailerUrl")
    var trailerUrl: String = ""

    @ColumnInfo(name = "openingDate")
    var openingDate: String = ""

    @ColumnInfo(name = "synopsis")
    var synopsis: String = ""

    @ColumnInfo(name = "language")
    var language: String = ""

    @ColumnInfo(name = "genres")
    var genres: List<Strings> = ArrayList()

    @ColumnInfo(name = "filmExperiences")
    var filmExperiences: List<ExpData> = ArrayList()

    /**
     * These are copies held in the film row; changes to the cinemas table do not reach them.
     */
    @ColumnInfo(name = "filmCinemas")
    var filmCinemas: List<CinemaData> = ArrayList()

    @ColumnInfo(name = "cast")
    var cast: String = ""

    @ColumnInfo(name = "director")
    var director: String = ""

    @ColumnInfo(name = "cardImage")
    var movieCardImage: String = ""

    @ColumnInfo(name = "detailsImage")
    var movieDetailsImage: String = ""

    @ColumnInfo(name = "isComingSoon")
    var isComingSoon: Boolean = false

    @ColumnInfo(name = "isFavFilm")
    var isFavFilm: Boolean = false
}
