/*
 * Opens Home's Cinemas tab through AppDriver, as a guest or a signed-in user, against a backend
 * started once for the class. row() finds the RecyclerView whose adapter is a CinemaAdapter and
 * walks it until a bound row shows the wanted name. Each button tapped on that row is judged by
 * the next intent Robolectric recorded as started, and some of those screens are launched by hand
 * to follow a session to the seat plan. favourites() reads the backend's stored list, so a heart
 * tap can be checked where it is kept.
 */
package app.theatres

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LoyaltyDetailsBinding5
import com.google.gson.JsonParser
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.seat.SeatActivity
import com.zentenia.amc.ui.showtime.OurTheatreShowtimeActivity
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.AmcServer
import java.net.HttpURLConnection
import java.net.URL

/** Home's Cinemas tab, reached from the start: the stand-in's cinemas and what each row opens. */
@RunWith(RobolectricTestRunner::class)
class CinemasTabTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.startBackend()
        }
    }

    private fun cinemasTab(home: HomeActivityNew = AppDriver.home()): HomeActivityNew {
        // Selecting the Cinemas item switches tabs; two seconds let the list load.
        home.viewDataBinding.bottomNavigation.selectedItemId = com.bellevik.cinemas.ksa.R.id.nav_cinemas
        AppDriver.run(2_000)
        return home
    }

    /** The shown row of the cinema with this name, scrolled into view. */
    private fun row(home: HomeActivityNew, name: String): LoyaltyDetailsBinding5 {
        // single fails the test unless exactly one list uses a CinemaAdapter.
        val list = AppDriver.views(home.window.decorView).filterIsInstance<RecyclerView>().single { it.adapter is CinemaAdapter }
        for (position in 0 until list.adapter!!.itemCount) {
            // Only bound children carry bindings, so each position is scrolled to and the list is
            // measured and laid out at its current size, making that row's view exist before the
            // search.
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            AppDriver.run(100)
            (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<LoyaltyDetailsBinding5>(list.getChildAt(it)) }
                .firstOrNull { it.statusText.text.toString() == name }?.let { return it }
        }
        // Reached only when no position held a row with that name.
        throw AssertionError("no row $name")
    }

    private fun next(): Intent = shadowOf(AppDriver.app).nextStartedActivity!!

    @Test
    fun listsTheStandInsCinemasWithoutHeartsForAGuest() {
        val home = cinemasTab()
        assertTrue(AppDriver.textsWhileScrolling(home).containsAll(listOf("Riyadh Park", "Red Sea Mall", "Dammam Corniche")))
        // closeIcon is the heart here; a guest's rows have it gone.
        assertEquals(View.GONE, row(home, "Riyadh Park").closeIcon.visibility)
    }

    @Test
    fun typingInTheSearchFieldFiltersTheList() {
        val home = cinemasTab()
        // Exactly one EditText must be shown, the search field; 200 ms let the filter apply.
        AppDriver.views(home.window.decorView).filterIsInstance<EditText>().single { it.isShown }.setText("corniche")
        AppDriver.run(200)
        val shown = AppDriver.textsWhileScrolling(home)
        assertTrue(shown.contains("Dammam Corniche"))
        assertFalse(shown.contains("Riyadh Park") || shown.contains("Red Sea Mall"))
    }

    @Test
    fun mapIconOpensDirectionsToTheCinema() {
        val home = cinemasTab()
        row(home, "Riyadh Park").badgeIcon.performClick()
        val maps = next()
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // Directions use the cinema's latitude and longitude as the destination.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=24.756,46.63", maps.dataString)
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp")
    fun showtimesOpenTheCinemasShowtimes() {
        val home = cinemasTab()
        row(home, "Red Sea Mall").secondaryButton.performClick()
        val showtimes = next()
        assertEquals(OurTheatreShowtimeActivity::class.java.name, showtimes.component?.className)
        assertEquals("cin-jeddah-red-sea", showtimes.getStringExtra("extraCinemaID"))
        // The intent is launched by hand to check that the screen it opens lists the cinema and a
        // film.
        val screen = AppDriver.launch(showtimes)
        AppDriver.run(2_000)
        assertTrue(AppDriver.textsWhileScrolling(screen).containsAll(listOf("Red Sea Mall", "Night Market")))
    }

    /** A film row with its sessions is taller than a small phone's screen: the test's screen holds two. */
    @Test
    @Config(qualifiers = "w411dp-h1400dp")
    fun aFilmRowsSessionOpensTheSeatPlan() {
        val home = cinemasTab(AppDriver.signedInHome("sara@example.com", "Cinema#2024"))
        row(home, "Dammam Corniche").secondaryButton.performClick()
        val screen = AppDriver.launch(next()) as OurTheatreShowtimeActivity
        // Two seconds let the cinema's films and sessions load before texts are read.
        AppDriver.run(2_000)
        // Dammam Corniche shows Night Market and Paper Kites, each in Standard only.
        val texts = AppDriver.visibleTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Night Market", "Standard", "02:00 pm", "06:30 pm", "09:45 pm")))
        assertTrue(AppDriver.tap(screen, "09:45 pm"))
        val seat = next()
        assertEquals(SeatActivity::class.java.name, seat.component?.className)
        // The session id for today's 09:45 pm session joins film, cinema, experience, today's date
        // and 2145 with ~.
        assertEquals("film-night-market~cin-dammam-corniche~exp-std~${java.time.LocalDate.now()}~2145", screen.tinyDB.getString("SESSIONID"))
    }

    @Test
    fun aGuestOrdersFnbStraightFromTheTabWhereTheCinemaTakesDirectOrders() {
        val home = cinemasTab()
        // Dammam Corniche's row hides the food-order button, while Red Sea Mall's starts a direct
        // order for that cinema.
        assertEquals(View.GONE, row(home, "Dammam Corniche").primaryButton.visibility)
        row(home, "Red Sea Mall").primaryButton.performClick()
        val order = next()
        assertEquals("com.zentenia.amc.ui.directfnborder.DirectFnbOrderActivity", order.component?.className)
        assertTrue(order.getBooleanExtra("isDirectFnbOrderFromCinema", false))
        assertEquals("cin-jeddah-red-sea", order.getStringExtra("cinemaIdFromDirectOrder"))
    }

    @Test
    fun aUsersFnbOrderGoesThroughHome() {
        val home = cinemasTab(AppDriver.signedInHome("sara@example.com", "Cinema#2024"))
        row(home, "Red Sea Mall").primaryButton.performClick()
        // The user's path goes through Home, so the app runs briefly before the started intent is
        // read.
        AppDriver.run(200)
        val order = next()
        assertEquals("com.zentenia.amc.ui.directfnborder.DirectFnbOrderActivity", order.component?.className)
        assertTrue(order.getBooleanExtra("isDirectFnbOrderFromCinema", false))
        assertEquals("cin-jeddah-red-sea", order.getStringExtra("cinemaIdFromDirectOrder"))
    }

    /** The user's favourite cinemas as the stand-in holds them. */
    private fun favourites(): List<String> {
        val http = URL(AmcServer.get().url + "user/v2/userinfo/favlocations").openConnection() as HttpURLConnection
        // Sends whatever Utils.errorMessage holds after signing in as the Authorization header.
        http.setRequestProperty("Authorization", Utils.errorMessage)
        return JsonParser.parseString(http.inputStream.bufferedReader().readText()).asJsonObject["data"]
            .asJsonArray.map { it.asJsonObject["cinemaid"].asString }
    }

    @Test
    fun aUsersHeartOnTheTabStoresAndDropsTheFavouriteWithTheStandIn() {
        val home = cinemasTab(AppDriver.signedInHome("sara@example.com", "Cinema#2024"))
        val before = favourites()
        val heart = row(home, "Red Sea Mall").closeIcon
        assertEquals(View.VISIBLE, heart.visibility)
        heart.performClick()
        AppDriver.run(2_000)
        // The new favourite is appended after any the user already had; the second tap must
        // restore the earlier list exactly.
        assertEquals(before + "cin-jeddah-red-sea", favourites())
        row(home, "Red Sea Mall").closeIcon.performClick()
        AppDriver.run(2_000)
        assertEquals(before, favourites())
    }
}
