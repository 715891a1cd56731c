/*
 * Tests the film showtimes screen in Robolectric on a tall screen against a backend started once
 * per class. The screen is reached either by tapping a home poster through showtimes(), or by
 * launching it straight from an intent carrying a film id through opened(). The tests cover the
 * cinemas and sessions for a film, the sign-in a guest needs before choosing seats, and the
 * session id stored in tinyDB for the seat screen. They also cover day switching, a film with no
 * dates, the trailer player and the back path of a seat-map link.
 */
package com.zentenia.amc.ui.showtime

import android.content.Intent
import android.view.View
import com.bellevik.cinemas.ksa.R
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.login.LoginActivity
import com.zentenia.amc.ui.seat.SeatActivity
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.utils.YoutubeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/** A film's showtimes, reached from Home's film grid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class FilmShowtimesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The returned server is not kept, since these tests reach the backend only through
            // the app.
            AppDriver.startBackend()
        }
    }

    private fun showtimes(home: HomeActivityNew, poster: Int): ShowTimeActivity {
        // Taps poster number poster in home's grid; the launched screen must be a
        // ShowTimeActivity, or the cast fails.
        assertTrue(AppDriver.tap(home, "#img_poster:$poster"))
        val screen = AppDriver.launch(AppDriver.runUntilStarted(5_000)!!) as ShowTimeActivity
        AppDriver.run(5_000)
        return screen
    }

    /** Opens the film by id as a link, a push or the seat map's way back does. */
    private fun opened(intent: Intent): ShowTimeActivity {
        // Home is opened first, then the caller's intent is pointed at ShowTimeActivity with
        // setClass, keeping all its extras.
        AppDriver.home()
        val screen = AppDriver.launch(intent.setClass(AppDriver.app, ShowTimeActivity::class.java)) as ShowTimeActivity
        AppDriver.run(5_000)
        return screen
    }

    @Test
    fun posterTapListsTheCinemasShowingTheFilmAndTheirSessions() {
        val home = AppDriver.home()
        // The grid shows The Desert Line, Night Market, Paper Kites: the second poster is Night Market.
        assertTrue(AppDriver.tap(home, "#img_poster:2"))
        val started = AppDriver.runUntilStarted(5_000)!!
        assertEquals(ShowTimeActivity::class.java.name, started.component!!.className)
        // The film is passed on as its id in extraFilmID.
        assertEquals("film-night-market", started.getStringExtra("extraFilmID"))

        val screen = AppDriver.launch(started)
        AppDriver.run(5_000)
        val texts = AppDriver.textsWhileScrolling(screen)
        // The stand-in shows Night Market at these two cinemas only.
        assertTrue(texts.toString(), texts.containsAll(listOf("Red Sea Mall", "Dammam Corniche")))
        // A cinema that does not show this film must not be listed.
        assertTrue(texts.toString(), "Riyadh Park" !in texts)

        // A cinema opens to its experiences, each with its session times.
        assertTrue(AppDriver.tap(screen, "Red Sea Mall"))
        AppDriver.run(1_000)
        val sessions = AppDriver.visibleTexts(screen)
        assertTrue(sessions.toString(), sessions.containsAll(listOf("Standard", "02:00 pm", "06:30 pm", "09:45 pm")))

        // A guest signs in before the seats.
        assertTrue(AppDriver.tap(screen, "06:30 pm"))
        // AppDriver.home() here is not signed in, so tapping a session must open LoginActivity,
        // marked as coming from the showtimes screen.
        val login = AppDriver.runUntilStarted(1_000)!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("from_showtime", false))
    }

    @Test
    fun aSignedInUsersSessionOpensTheSeatPlanOfThatSession() {
        val screen = showtimes(AppDriver.signedInHome("sara@example.com", "Cinema#2024"), 2)
        assertTrue(AppDriver.tap(screen, "Red Sea Mall"))
        AppDriver.run(1_000)
        assertTrue(AppDriver.tap(screen, "06:30 pm"))
        val seat = AppDriver.runUntilStarted(1_000)!!
        assertEquals(SeatActivity::class.java.name, seat.component!!.className)
        // The default of true makes a missing extra fail, so the extra must be present and false.
        assertEquals(false, seat.getBooleanExtra("log_in_as_guest", true))
        val today = LocalDate.now()
        // The session id is film~cinema~experience~date~HHmm, so 06:30 pm today is stored as
        // today's ISO date followed by 1830.
        assertEquals("film-night-market~cin-jeddah-red-sea~exp-std~$today~1830", screen.tinyDB.getString("SESSIONID"))
        assertEquals("cin-jeddah-red-sea", screen.tinyDB.getString("cinemaid"))

        val seats = AppDriver.launch(seat)
        AppDriver.run(3_000)
        val texts = AppDriver.visibleTexts(seats)
        // The seat screen shows the time as "06:30 PM", in capitals, unlike the showtimes list.
        assertTrue(texts.toString(), texts.containsAll(listOf("Night Market", "Red Sea Mall", "06:30 PM", "A", "F")))
    }

    @Test
    fun anotherDateReloadsTheSessionsOfThatDay() {
        val screen = showtimes(AppDriver.signedInHome("sara@example.com", "Cinema#2024"), 2)
        // The third date is today plus two days, because the first date is today, as the session
        // id below confirms.
        assertTrue(AppDriver.tap(screen, "#dateContainer:3"))
        AppDriver.run(2_000)
        assertTrue(AppDriver.tap(screen, "Dammam Corniche"))
        AppDriver.run(1_000)
        assertTrue(AppDriver.tap(screen, "02:00 pm"))
        assertEquals(SeatActivity::class.java.name, AppDriver.runUntilStarted(1_000)!!.component!!.className)
        val day = LocalDate.now().plusDays(2)
        // 02:00 pm on that day is stored with time 1400.
        assertEquals("film-night-market~cin-dammam-corniche~exp-std~$day~1400", screen.tinyDB.getString("SESSIONID"))
    }

    @Test
    fun aFilmWithNoShowDatesSaysSoAndLeaves() {
        val screen = opened(Intent().putExtra("extraFilmID", "film-last-harbour"))
        val texts = AppDriver.visibleTexts(screen)
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.noShowtimesTitle)))
        // A missing adapter counts as zero sessions.
        assertEquals(0, screen.viewDataBinding.sessionList.adapter?.itemCount ?: 0)
    }

    @Test
    fun theTrailerOpensThePlayerOnlyForAFilmThatHasOne() {
        val withTrailer = showtimes(AppDriver.home(), 2)
        // Poster 2 has a trailer, so the trailer layout is shown.
        assertEquals(View.VISIBLE, withTrailer.viewDataBinding.trailerLayout.visibility)
        assertTrue(AppDriver.tap(withTrailer, "#homeInfoRow"))
        val player = shadowOf(AppDriver.app).nextStartedActivity!!
        assertEquals(YoutubeActivity::class.java.name, player.component!!.className)
        // The player receives the full watch URL, including its t=15s start.
        assertEquals("https://www.youtube.com/watch?v=nightMarket01&t=15s", player.getStringExtra("KEY_VIDEO_ID"))
        val page = shadowOf((AppDriver.launch(player) as YoutubeActivity).findViewById<android.webkit.WebView>(R.id.webView))
            .lastLoadDataWithBaseURL.data
        // The page the player loads embeds the video id and turns t=15s into start=15.
        assertTrue(page, page.contains("embed/nightMarket01?") && page.contains("start=15"))

        val without = showtimes(AppDriver.home(), 1)
        // Poster 1 has no trailer, so its trailer layout is GONE.
        assertEquals(View.GONE, without.viewDataBinding.trailerLayout.visibility)
    }

    @Test
    fun theSeatMapsWayBackOpensTheDateItNamesAndBackGoesHome() {
        val day = LocalDate.now().plusDays(3)
        val screen = opened(Intent().putExtra("redirectionflow", "seatmap").putExtra("extraFilmID", "film-night-market")
            .putExtra("showdate", day.toString()))
        val dates = screen.mainViewModel.getFilmDatesLiveData().value!!.data
        // Exactly one date is selected, index 3, which is today plus three days, matching the
        // showdate extra.
        assertEquals(listOf(3), dates.indices.filter { dates[it].groupSelected == true })
        assertTrue(AppDriver.tap(screen, "Red Sea Mall"))
        AppDriver.run(1_000)
        assertTrue(AppDriver.visibleTexts(screen).contains("09:45 pm"))

        // Back from a screen opened by a seat-map link starts home with FLAG_ACTIVITY_CLEAR_TASK
        // and finishes this screen.
        screen.onBackPressed()
        val home = shadowOf(AppDriver.app).nextStartedActivity!!
        assertEquals(HomeActivityNew::class.java.name, home.component!!.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(screen.isFinishing)
    }
}
