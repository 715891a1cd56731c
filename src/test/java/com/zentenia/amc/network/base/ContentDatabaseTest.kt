/*
 * Fetches now-showing films, coming-soon films and cinemas from a local AMC server with a guest
 * token. It stores them through the content database DAO, reads them back with each query, and
 * checks the favourite-cinema update. The token must come first, and all inserts must precede the
 * reads.
 */
package com.zentenia.amc.network.base

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.zentenia.amc.network.api.ApiCommonDataManager
import com.zentenia.amc.network.datamodel.contents.db.Cinemas
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.AmcServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentDatabaseTest {

    @Test
    fun filmsAndCinemasFetchedAreReadBackFromTheContentDatabase() = runBlocking {
        val server = AmcServer.start()
        val context = RuntimeEnvironment.getApplication()
        val api = ApiCommonDataManager(server.url, false, "ANDROID", context)
        // A guest token from the server's client credential authorises the three content requests.
        val guest = api.getToken(server.clientCredential, TokenRequestModel("900", false, false)).blockingFirst()
        val auth = "Bearer " + guest.data.accessToken

        val nowShowing = api.getFilmListNowShowing(auth).blockingFirst().data
        val comingSoon = api.getFilmListComingSoon(auth).blockingFirst().data
        val cinemas = api.getCinemasList(auth).blockingFirst().data
        val dao = BaseAppDbUtils.getContentDatabaseDao(context)!!
        // Tags each film with its coming-soon flag: false for now showing, true for coming soon.
        val films = nowShowing.map { it to false } + comingSoon.map { it to true }
        dao.insertAllFilms(films.map { (film, soon) -> Films().apply { filmId = film.id; title = film.title; isComingSoon = soon } })
        // Each cinema needs an id, a name and a non-empty city list; one without them throws here
        // and fails the test.
        dao.insertAllCinemas(cinemas.map { c -> Cinemas().apply { cinemaId = c.id!!; cinemaName = c.name!!; city = c.city.first() } })

        // The lists are sorted before comparing, since the DAO's order isn't part of the check.
        assertEquals(nowShowing.map { it.title }.sorted(), dao.getAllNowPlayingFilms(false).map { it.title }.sorted())
        // Coming-soon films are matched by id rather than by title.
        assertEquals(comingSoon.map { it.id }.sorted(), dao.getAllComingSoonFilms(true).map { it.filmId }.sorted())
        // Cinemas without a name are dropped from the expected list.
        assertEquals(cinemas.mapNotNull { it.name }.sorted(), dao.getAllCinemasList().map { it.cinemaName }.sorted())
        // Marking the first cinema a favourite returns 1, and the favourites query then holds only
        // that cinema.
        assertEquals(1, dao.updateFavCinema(cinemas.first().id!!, true))
        assertEquals(listOf(cinemas.first().id), dao.getAllFavCinemas(true).map { it.cinemaId })
    }
}
