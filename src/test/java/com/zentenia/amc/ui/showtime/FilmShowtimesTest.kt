package com.zentenia.amc.ui.showtime

import com.zentenia.amc.ui.splash.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A film's showtimes, reached from Home's film grid as a new guest. */
@RunWith(RobolectricTestRunner::class)
class FilmShowtimesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.startBackend()
        }
    }

    @Test
    fun posterTapListsTheCinemasShowingTheFilmAndTheirSessions() {
        val home = AppDriver.home()
        // The grid shows The Desert Line, Night Market, Paper Kites: the second poster is Night Market.
        assertTrue(AppDriver.tap(home, "#img_poster:2"))
        val started = AppDriver.runUntilStarted(5_000)!!
        assertEquals(ShowTimeActivity::class.java.name, started.component!!.className)
        assertEquals("film-night-market", started.getStringExtra("extraFilmID"))

        val screen = AppDriver.launch(started)
        AppDriver.run(5_000)
        val texts = AppDriver.textsWhileScrolling(screen)
        // The stand-in shows Night Market at these two cinemas only.
        assertTrue(texts.toString(), texts.containsAll(listOf("Red Sea Mall", "Dammam Corniche")))
        assertTrue(texts.toString(), "Riyadh Park" !in texts)

        // A cinema opens to its experiences, each with its session times.
        assertTrue(AppDriver.tap(screen, "Red Sea Mall"))
        AppDriver.run(1_000)
        val sessions = AppDriver.visibleTexts(screen)
        assertTrue(sessions.toString(), sessions.containsAll(listOf("Standard", "02:00 pm", "06:30 pm", "09:45 pm")))
    }
}
