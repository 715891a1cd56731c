/*
 * Drives the watch list end to end against the local test backend. A user is registered and a
 * favourite film is added through the app's own API client, then the app is signed in and the
 * watch list is opened from Home's menu. The test checks the first card, taps its poster, then
 * taps its favourite toggle. The final asserts check both the screen's empty state and the
 * server's list, so the removal must reach the backend and not only the view.
 */
package com.zentenia.amc.ui.watchlist

import androidx.databinding.DataBindingUtil
import app.menu2.HomeMenu
import app.ui.binding.AbstractFilmCardBinding
import com.zentenia.amc.network.api.ApiCommonDataManager
import com.zentenia.amc.network.datamodel.home.AddFavFilmRequestData
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import com.zentenia.amc.ui.splash.AppDriver
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The watch list from Home's menu: a signed-in user's favourite films, opened and removed. */
@RunWith(RobolectricTestRunner::class)
class WatchlistTest {
    companion object {
        lateinit var server: stubs.server.AmcServer

        @org.junit.BeforeClass
        @JvmStatic
        fun startBackend() {
            server = AppDriver.startBackend()
        }
    }

    @Test
    fun listsTheFavouritesOpensOneAndRemovesIt() {
        // A client apart from the app's screens, used to seed and later read the server's
        // favourites with the same token.
        val api = ApiCommonDataManager(server.url, false, "ANDROID", AppDriver.app)
        server.registerUser("rana@example.com", "Rana#2024", "Rana", "Odeh")
        // The access token is prefixed with "Bearer " to form the header value that addFavFilm and
        // getFavFilms are given.
        val token = "Bearer " + api.getToken(Credentials.basic("rana@example.com", "Rana#2024"), TokenRequestModel("900", false, true))
            .blockingFirst().data.accessToken
        api.addFavFilm(token, AddFavFilmRequestData("film-last-harbour")).blockingFirst()
        val home = AppDriver.signedInHome("rana@example.com", "Rana#2024")

        val entry = HomeMenu.entries(home).first { it.first.name == "Watchlist" }
        HomeMenu.open(home, entry.first, entry.second)
        // The menu entry only records a started intent; the screen itself is built from that
        // intent here.
        val screen = AppDriver.launch(shadowOf(AppDriver.app).nextStartedActivity) as WatchlistActivity
        AppDriver.run(3_000)
        // The first laid-out card; the !! fails the test if that row carries no data binding.
        val row = DataBindingUtil.getBinding<AbstractFilmCardBinding>(screen.viewDataBinding.listRecycler.getChildAt(0))!!
        assertEquals("The Last Harbour", row.txtTitle.text.toString())

        row.imgPoster.performClick()
        val started = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals(ShowTimeActivity::class.java.name, started.component?.className)
        assertEquals("film-last-harbour", started.getStringExtra("extraFilmID"))

        row.layoutFavorite.performClick()
        // The list is read again from the database a second (of real time) after the removal.
        repeat(40) { if (!screen.viewDataBinding.emptyText.isShown) AppDriver.run(500) }
        assertTrue(screen.viewDataBinding.emptyText.isShown)
        // Server-side check: with the same token, getFavFilms must return no film ids.
        assertEquals(emptyList<String>(), api.getFavFilms(token).blockingFirst().data.map { it.filmid })
    }
}
