/*
 * Checks CinemaAdapter's search without a screen. Cinemas built with only id, name, address and
 * city are handed to update, filter narrows them, and shownCinemas reports the ids kept. The
 * listener ignores every callback, so only the adapter's own list is under test.
 */
package app.theatres

import android.app.Activity
import android.app.Application
import app.prefs.AppPreferences
import com.zentenia.amc.network.datamodel.contents.db.Cinemas
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AndroidKeyStoreStandIn

/** The Cinemas tab's search: name, address or city contain the text, ignoring case. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CinemaAdapterTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun keyStore() = AndroidKeyStoreStandIn.install()
    }

    private fun cinema(id: String, name: String, address: String, city: String) = Cinemas().apply {
        cinemaId = id; cinemaName = name; this.address = address; this.city = city
    }

    private val noListener = object : CinemaAdapter.Listener {
        override fun onFavouriteToggled(isFavourite: Boolean, cinemaId: String, i: Int) {}
        override fun onDirectFnbClicked(i: Int, data: Cinemas) {}
        override fun onMapClicked(i: Int, latitude: Double, longitude: Double) {}
        override fun onCinemaClicked(i: Int, data: Cinemas) {}
        override fun onSearchChanged(s: String?) {}
        override fun onPageRefresh() {}
        override fun showLoadingError() {}
    }

    @Test
    fun searchKeepsMatchingCinemasAndEmptyTextShowsAll() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val adapter = CinemaAdapter(activity, arrayListOf(), noListener, AppPreferences(activity), emptyList())
        adapter.update(arrayListOf(
            cinema("1", "Riyadh Park", "Northern Ring Rd", "Riyadh"),
            cinema("2", "Red Sea Mall", "King Abdulaziz Rd", "Jeddah"),
            cinema("3", "Al Nakheel", "Imam Saud Rd", "RIYADH"),
        ))

        adapter.filter("riyadh")
        // Riyadh Park matches by name and city, and Al Nakheel by the city RIYADH, ignoring case;
        // Red Sea Mall matches neither.
        assertEquals(listOf("1", "3"), adapter.shownCinemas().map { it.cinemaId })
        adapter.filter("abdulaziz")
        assertEquals(listOf("2"), adapter.shownCinemas().map { it.cinemaId })

        // A list arriving while a search is typed is shown through that search.
        adapter.update(arrayListOf(cinema("4", "Mall of Dhahran", "", "Dhahran")))
        // The new list is filtered by the search still in force, abdulaziz, which Mall of Dhahran
        // lacks.
        assertEquals(emptyList<String>(), adapter.shownCinemas().map { it.cinemaId })
        adapter.filter("  ")
        // Blank text counts as no search, so every cinema is shown.
        assertEquals(listOf("4"), adapter.shownCinemas().map { it.cinemaId })
        // itemCount is one more than the single shown cinema.
        assertEquals(2, adapter.itemCount)
    }
}
