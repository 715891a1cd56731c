package com.zentenia.amc.network.datamodel.contents.db;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * The Data Access Object type used for querying and operating on entities of
 * the local database.
 */
public interface AMCContentsDao {

    /**
     * Returns a list of all RATINGS from the database.
     *
     * @return RATINGS from the database.
     */
    Object getAllRatingsList(Continuation<? super List<Ratings>> continuation);

    /**
     * Deletes all RATINGS in the database.
     */
    Object deleteAllRatings(Continuation<? super Unit> continuation);

    /**
     * Inserts list of RATINGS into the database.
     * @param ratings RATINGS List
     */
    Object insertAllRatings(List<Ratings> ratings, Continuation<? super List<Long>> continuation);

    /**
     * Returns a list of all EXPERIENCES from the database.
     *
     * @return EXPERIENCES from the database.
     */
    Object getAllExperiencesList(Continuation<? super List<Experiences>> continuation);

    /**
     * Deletes all EXPERIENCES in the database.
     */
    Object deleteAllExperiences(Continuation<? super Unit> continuation);

    /**
     * Inserts list of EXPERIENCES into the database.
     * @param experiences EXPERIENCES List
     */
    Object insertAllExperiences(List<Experiences> experiences, Continuation<? super List<Long>> continuation);

    /**
     * Returns the languages of the FILMS in the database.
     *
     * @return film languages from the database.
     */
    Object getAllFilmsLang(Continuation<? super List<Language>> continuation);

    /**
     * Returns a list of all FILMS from the database.
     *
     * @return FILMS from the database.
     */
    Object getAllFilms(Continuation<? super List<Films>> continuation);

    /**
     * Deletes all FILMS in the database.
     */
    Object deleteAllFilms(Continuation<? super Unit> continuation);

    /**
     * Inserts list of FILMS into the database.
     * @param films FILMS List
     */
    Object insertAllFilms(List<Films> films, Continuation<? super List<Long>> continuation);

    /**
     * Returns a list of all CINEMAS from the database.
     *
     * @return CINEMAS from the database.
     */
    Object getAllCinemasList(Continuation<? super List<Cinemas>> continuation);

    /**
     * Deletes all CINEMAS in the database.
     */
    Object deleteAllCinemas(Continuation<? super Unit> continuation);

    /**
     * Updates all list of CINEMAS in the database.
     * @param cinemas CINEMAS List
     */
    Object updateAllCinemas(List<Cinemas> cinemas, Continuation<? super Integer> continuation);

    /**
     * Inserts list of CINEMAS into the database.
     * @param cinemas CINEMAS List
     */
    Object insertAllCinemas(List<Cinemas> cinemas, Continuation<? super List<Long>> continuation);

    /**
     * Returns the Cinemas with the given id from the database.
     *
     * @return matching Cinemas from the database.
     */
    Object getCinemaById(String cinemaId, Continuation<? super List<Cinemas>> continuation);

    /**
     * Updates the favourite status of the cinema with the given id.
     * @param isFav boolean flag to know fav status
     */
    Object updateFavCinema(String cinemaId, boolean isFav, Continuation<? super Integer> continuation);

    /**
     * Returns a list of all Cinemas from the database, filtered on
     * favourites
     * @param isFav boolean flag to know fav status
     * @return favourite Cinemas from the database.
     */
    Object getAllFavCinemas(boolean isFav, Continuation<? super List<Cinemas>> continuation);

    /**
     * Returns a list of all ComingSoon Films from the database.
     *
     * @return ComingSoon Films from the database.
     */
    Object getAllComingSoonFilms(boolean isFav, Continuation<? super List<Films>> continuation);

    /**
     * Returns a list of all NowPlaying Films from the database.
     *
     * @return NowPlaying Films from the database.
     */
    Object getAllNowPlayingFilms(boolean isFav, Continuation<? super List<Films>> continuation);

    /**
     * Returns the Films with the given id from the database.
     *
     * @return matching Films from the database.
     */
    Object getFilmById(String filmId, Continuation<? super List<Films>> continuation);

    /**
     * Updates the fav status of all films with the given ids
     * @param isFav boolean flag to know fav status
     */
    Object updateFavFilms(boolean isFav, List<String> filDataList, Continuation<? super Unit> continuation);

    /**
     * Updates the fav status of the film with the given id
     * @param isFav boolean flag to know fav status
     */
    Object updateFavFilm(String filDataId, boolean isFav, Continuation<? super Unit> continuation);

    /**
     * Returns a list of Films from the database, filtered on
     * favourites and the given list of ids
     * @param isFav boolean flag to know fav status
     * @param ids list of film ids
     * @return matching Films from the database.
     */
    Object getAllFilteredFilms(boolean isFav, List<String> ids, Continuation<? super List<Films>> continuation);

    /**
     * Returns a list of all FILMS from the database, filtered on
     * favourites
     * @param isFav boolean flag to know fav status
     * @return favourite Films from the database.
     */
    Object getAllFavFilms(boolean isFav, Continuation<? super List<Films>> continuation);

}
