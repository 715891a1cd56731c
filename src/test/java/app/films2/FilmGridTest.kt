/*
 * Exercises Home's Movies tab through AppDriver against a backend started once for the class and
 * kept as server. Helpers find the single Movies tab fragment, its single child page of a given
 * type, and the bound film cards in that page's RecyclerView. api reads and writes favourites
 * directly, so tests can seed state before the screen opens or check what a click stored. Titles
 * come from txtTitle and favourite state from the heart's drawable resource, polled with runUntil
 * where the app updates late.
 */
package app.films2

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.callback.MovieListFragment as MoviesTab
import app.resources.DrawableRes
import app.resources.ResourceIds
import app.ui.binding.AbstractFilmCardBinding
import com.zentenia.amc.network.api.ApiCommonDataManager
import com.zentenia.amc.network.datamodel.home.AddFavFilmRequestData
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.ui.filter.FilterActivity
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import com.zentenia.amc.ui.splash.AppDriver
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.AmcServer
import ui.movies.MovieListFragment as ComingSoonGrid

/**
 * Home's Movies tab as a user meets it from the start: Now Playing and Coming Soon grids open a
 * film's showtimes, signed-in users favourite coming films (stored by the backend), the promo
 * from the platform settings shows once, and the filter screen's choice narrows both grids.
 */
@RunWith(RobolectricTestRunner::class)
class FilmGridTest {
    companion object {
        lateinit var server: AmcServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = AppDriver.startBackend()
        }
    }

    /**
     * A getter, so every use builds a new ApiCommonDataManager on the server's URL.
     */
    private val api get() = ApiCommonDataManager(server.url, false, "ANDROID", AppDriver.app)

    private fun tokenOf(email: String, password: String) = "Bearer " +
        api.getToken(Credentials.basic(email, password), TokenRequestModel("900", false, true)).blockingFirst().data.accessToken

    private fun favouritesOf(token: String): List<String> = api.getFavFilms(token).blockingFirst().data.map { it.filmid }

    /**
     * single() fails the test unless exactly one fragment of the Movies tab class is attached.
     */
    private fun moviesTab(home: HomeActivityNew) = home.supportFragmentManager.fragments.filterIsInstance<MoviesTab>().single()

    private inline fun <reified T : Fragment> page(home: HomeActivityNew): T =
        moviesTab(home).childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun cards(grid: RecyclerView): List<AbstractFilmCardBinding> =
        (0 until grid.childCount).map { DataBindingUtil.getBinding<AbstractFilmCardBinding>(grid.getChildAt(it))!! }

    /**
     * A hidden grid yields no titles, so a grid the filter hides shows up as an empty list.
     */
    private fun titles(grid: RecyclerView) = if (grid.isShown) cards(grid).map { it.txtTitle.text.toString() } else emptyList()

    private fun card(grid: RecyclerView, title: String) = cards(grid).single { it.txtTitle.text.toString() == title }

    private fun isFavourite(card: AbstractFilmCardBinding) =
        shadowOf(card.imgFavorite.drawable).createdFromResId == DrawableRes.favoriteSelected

    /** Runs the app until the condition holds (the favourite refresh waits 1.5 s of real time). */
    private fun runUntil(condition: () -> Boolean): Boolean {
        // At most 100 rounds of 500 ms, about 50 s of app time, checking before each round; the
        // last check after the loop decides the result.
        repeat(100) { if (condition()) return true; AppDriver.run(500) }
        return condition()
    }

    /** The Movies tab's filter panel (its "Filter" title and the count of filters in use). */
    private fun filterPanel(home: HomeActivityNew) = moviesTab(home).requireView().findViewById<View>(ResourceIds.tabsInfoLayout)

    private fun openFilters(home: HomeActivityNew) = filterPanel(home).performClick()

    private fun comingSoon(home: HomeActivityNew): RecyclerView {
        AppDriver.tap(home, "COMING SOON")
        // Two seconds let the Coming Soon page load its films before its grid is returned.
        AppDriver.run(2_000)
        return page<ComingSoonGrid>(home).recyclerView_fragment
    }

    @Test
    fun tappingAFilmOpensItsShowtimes() {
        val home = AppDriver.home()
        card(page<MovieGridFragment>(home).recyclerView_fragment, "Night Market").imgPoster.performClick()

        val started = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals(ShowTimeActivity::class.java.name, started.component?.className)
        assertEquals("film-night-market", started.getStringExtra("extraFilmID"))
    }

    @Test
    fun tappingAComingFilmOpensItsShowtimes() {
        card(comingSoon(AppDriver.home()), "Orbit Nine").imgPoster.performClick()

        val started = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals(ShowTimeActivity::class.java.name, started.component?.className)
        assertEquals("film-orbit-nine", started.getStringExtra("extraFilmID"))
    }

    @Test
    fun aGuestGetsNoFavouriteButton() {
        val grid = comingSoon(AppDriver.home())
        assertEquals(listOf("The Last Harbour", "Orbit Nine"), titles(grid))
        assertTrue(cards(grid).none { it.imgFavorite.isShown })
    }

    @Test
    fun aUsersFavouriteIsStoredAndShown() {
        server.registerUser("nora@example.com", "Nora#2024", "Nora", "Ali")
        val grid = comingSoon(AppDriver.signedInHome("nora@example.com", "Nora#2024"))
        assertFalse(isFavourite(card(grid, "Orbit Nine")))

        card(grid, "Orbit Nine").imgFavorite.performClick()

        // The heart is polled because the favourite refresh is delayed; the other film must stay
        // unselected and the backend must hold only this film.
        assertTrue(runUntil { isFavourite(card(grid, "Orbit Nine")) })
        assertFalse(isFavourite(card(grid, "The Last Harbour")))
        assertEquals(listOf("film-orbit-nine"), favouritesOf(tokenOf("nora@example.com", "Nora#2024")))
    }

    @Test
    fun unfavouritingRemovesAStoredFavourite() {
        server.registerUser("omar@example.com", "Omar#2024", "Omar", "Saleh")
        val token = tokenOf("omar@example.com", "Omar#2024")
        // Seeds the favourite through the API before Home opens, so the grid must show it selected
        // on first load.
        api.addFavFilm(token, AddFavFilmRequestData("film-last-harbour")).blockingFirst()
        val grid = comingSoon(AppDriver.signedInHome("omar@example.com", "Omar#2024"))
        assertTrue(isFavourite(card(grid, "The Last Harbour")))

        card(grid, "The Last Harbour").imgFavorite.performClick()

        assertTrue(runUntil { !isFavourite(card(grid, "The Last Harbour")) })
        assertEquals(emptyList<String>(), favouritesOf(token))
    }

    @Test
    fun theOnceOnlyPromoShowsOnce() {
        // Promo settings with show set to once; the image URL points at the server's static files.
        server.setSplash("""{"visible": true, "show": "once",
            "images": [{"url": "${server.url}static/promo.png", "locale": []}],
            "button": {"visible": true, "label": "Book now", "url": "https://example.com/promo", "locale": [],
                       "close": {"visible": true}},
            "message": {"text": "", "title": ""}}""")
        // finally clears the splash settings so later tests in the class start without the promo.
        try {
            val home = AppDriver.home()
            val firstGrid = page<MovieGridFragment>(home)
            // The promo is the latest dialog Robolectric recorded.
            val promo = ShadowDialog.getLatestDialog()
            assertTrue(promo.isShowing)
            assertTrue(AppDriver.visibleTexts(home).contains("Book now"))
            promo.findViewById<View>(ResourceIds.okButton).performClick()
            assertFalse(promo.isShowing)

            // The Movies tab is built anew (here: after the filter screen's Reset): no promo.
            openFilters(home)
            val filterIntent = AppDriver.runUntilStarted(5_000)!!
            val filter = AppDriver.launch(filterIntent)
            AppDriver.tap(filter, "Reset")
            AppDriver.returnResult(home, filterIntent, filter)
            AppDriver.run(2_000)
            // Reset rebuilds the Movies tab: the grid page is a new, resumed instance, yet the
            // promo stays gone.
            assertTrue(page<MovieGridFragment>(home).let { it !== firstGrid && it.isResumed })
            assertFalse(AppDriver.visibleTexts(home).contains("Book now"))
        } finally {
            server.setSplash(null)
        }
    }

    @Test
    fun theFilterChoiceNarrowsBothGridsAndIsCounted() {
        val home = AppDriver.home()
        openFilters(home)
        // The filter panel's click starts an activity; its intent is launched by hand and its
        // result returned to Home, and the !! fails if none started.
        val filterIntent = AppDriver.runUntilStarted(5_000)!!
        assertEquals(FilterActivity::class.java.name, filterIntent.component?.className)
        val filter = AppDriver.launch(filterIntent)
        AppDriver.tap(filter, "English")
        AppDriver.tap(filter, "IMAX")
        AppDriver.tap(filter, "Apply")
        AppDriver.run(1_000)
        AppDriver.returnResult(home, filterIntent, filter)
        AppDriver.run(2_000)

        val count = moviesTab(home).requireView().findViewById<TextView>(ResourceIds.tabsSubtitleText)
        assertTrue(count.isShown)
        // Two options were tapped, English and IMAX, and the subtitle counts 2.
        assertEquals("2", count.text.toString())
        // Now Playing narrows to The Desert Line, while Coming Soon still lists both its films
        // under the same choice.
        assertEquals(listOf("The Desert Line"), titles(page<MovieGridFragment>(home).recyclerView_fragment))
        assertEquals(listOf("The Last Harbour", "Orbit Nine"), titles(comingSoon(home)))
    }
}
