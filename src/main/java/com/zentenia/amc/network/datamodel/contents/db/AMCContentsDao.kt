package com.zentenia.amc.network.datamodel.contents.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * The Data Access Object type used for querying and operating on entities of
 * the local database.
 */
@Dao
interface AMCContentsDao {

    /**
     * Returns a list of all RATINGS from the database.
     *
     * @return RATINGS from the database.
     */
    @Query("SELECT * from ratings")
    suspend fun getAllRatingsList(): List<Ratings>

    /**
     * Deletes all RATINGS in the database.
     */
    @Query("DELETE from ratings")
    suspend fun deleteAllRatings()

    /**
     * Inserts list of RATINGS into the database.
     * @param ratings RATINGS List
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllRatings(ratings: List<Ratings>): List<Long>

    /**
     * Returns a list of all EXPERIENCES from the database.
     *
     * @return EXPERIENCES from the database.
     */
    @Query("SELECT * from experiences")
    suspend fun getAllExperiencesList(): List<Experiences>

    /**
     * Deletes all EXPERIENCES in the database.
     */
    @Query("DELETE from experiences")
    suspend fun deleteAllExperiences()

    /**
     * Inserts list of EXPERIENCES into the database.
     * @param experiences EXPERIENCES List
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllExperiences(experiences: List<Experiences>): List<Long>

    /**
     * Returns the languages of the FILMS in the database.
     *
     * @return film languages from the database.
     */
    @Query("SELECT DISTINCT language from films")
    suspend fun getAllFilmsLang(): List<Language>

    /**
     * Returns a list of all FILMS from the database.
     *
     * @return FILMS from the database.
     */
    @Query("SELECT * from films")
    suspend fun getAllFilms(): List<Films>

    /**
     * Deletes all FILMS in the database.
     */
    @Query("DELETE from films")
    suspend fun deleteAllFilms()

    /**
     * Inserts list of FILMS into the database.
     * @param films FILMS List
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllFilms(films: List<Films>): List<Long>

    /**
     * Returns a list of all CINEMAS from the database.
     *
     * @return CINEMAS from the database.
     */
    @Query("SELECT * from cinemas")
    suspend fun getAllCinemasList(): List<Cinemas>

    /**
     * Deletes all CINEMAS in the database.
     */
    @Query("DELETE from cinemas")
    suspend fun deleteAllCinemas()

    /**
     * Updates all list of CINEMAS in the database.
     * @param cinemas CINEMAS List
     */
    @Update
    suspend fun updateAllCinemas(cinemas: List<Cinemas>): Int

    /**
     * Inserts list of CINEMAS into the database.
     * @param cinemas CINEMAS List
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllCinemas(cinemas: List<Cinemas>): List<Long>

    /**
     * Returns the Cinemas with the given id from the database.
     *
     * @return matching Cinemas from the database.
     */
    @Query("SELECT * from cinemas WHERE cinema_id = :cinemaId")
    suspend fun getCinemaById(cinemaId: String): List<Cinemas>

    /**
     * Updates the favourite status of the cinema with the given id.
     * @param isFav boolean flag to know fav status
     */
    @Query("UPDATE cinemas SET is_fav_cinema = :isFav WHERE cinema_id = :cinemaId")
    suspend fun updateFavCinema(cinemaId: String, isFav: Boolean): Int

    /**
     * Returns a list of all Cinemas from the database, filtered on
     * favourites
     * @param isFav boolean flag to know fav status
     * @return favourite Cinemas from the database.
     */
    @Query("SELECT * from cinemas WHERE is_fav_cinema = :isFav")
    suspend fun getAllFavCinemas(isFav: Boolean): List<Cinemas>

    /**
     * Returns a list of all ComingSoon Films from the database.
     *
     * @return ComingSoon Films from the database.
     */
    @Query("SELECT * from films WHERE is_coming_soon = :isComingSoon")
    suspend fun getAllComingSoonFilms(isComingSoon: Boolean): List<Films>

    /**
     * Returns a list of all NowPlaying Films from the database.
     *
     * @return NowPlaying Films from the database.
     */
    @Query("SELECT * from films WHERE is_coming_soon = :isComingSoon")
    suspend fun getAllNowPlayingFilms(isComingSoon: Boolean): List<Films>

    /**
     * Returns the Films with the given id from the database.
     *
     * @return matching Films from the database.
     */
    @Query("SELECT * from films WHERE film_id = :filmId")
    suspend fun getFilmById(filmId: String): List<Films>

    /**
     * Updates the fav status of all films with the given ids
     * @param isFavourite boolean flag to know fav status
     */
    @Query("UPDATE films SET is_fav_film = :isFavourite WHERE film_id IN (:filDataList)")
    suspend fun updateFavFilms(isFavourite: Boolean, filDataList: List<String>)

    /**
     * Updates the fav status of the film with the given id
     * @param isFav boolean flag to know fav status
     */
    @Query("UPDATE films SET is_fav_film = :isFav WHERE film_id = :filDataId")
    suspend fun updateFavFilm(filDataId: String, isFav: Boolean)

    /**
     * Returns the Films of the given list (coming soon or now showing) whose language is one of
     * the given languages (the filter screen's choice)
     * @param isFav the coming-soon flag of the list
     * @param ids film languages
     * @return matching Films from the database.
     */
    @Query("SELECT * from films WHERE is_coming_soon = :isFav AND language IN (:ids)")
    suspend fun getAllFilteredFilms(isFav: Boolean, ids: List<String>): List<Films>

    /**
     * Returns a list of all FILMS from the database, filtered on
     * favourites
     * @param isFav boolean flag to know fav status
     * @return favourite Films from the database.
     */
    @Query("SELECT * from films WHERE is_fav_film = :isFav")
    suspend fun getAllFavFilms(isFav: Boolean): List<Films>

}
