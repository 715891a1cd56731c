/*
 * Fills the two Utils lists that MoreFilters builds its chips from, empties the lists and maps it
 * writes to, then opens the screen and taps chips by their text. After each step the test checks
 * which ids the Utils lists hold, and it ends with Apply finishing the screen with RESULT_OK.
 */
package com.zentenia.amc.ui.filter

import android.app.Activity
import com.zentenia.amc.network.datamodel.FilmsCinema
import com.zentenia.amc.network.datamodel.FilmsExperience
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The film's more-filters screen: the cinema and experience chips the showtimes screen left in
 * Utils (ticketList, pageSize); a tap selects or clears a chip, "Clear all" clears all, Apply
 * returns RESULT_OK with the choice in Utils.offerList (cinemas) and Utils.reviewList (experiences).
 */
@RunWith(RobolectricTestRunner::class)
class MoreFiltersTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.startBackend()
        }
    }

    @Test
    fun chipsSelectClearAndApply() {
        Utils.ticketList.clear()
        Utils.ticketList.addAll(listOf(FilmsCinema("c1", "Riyadh Park", false, 1.0), FilmsCinema("c2", "Red Sea Mall", false, 2.0)))
        Utils.pageSize.clear()
        Utils.pageSize.addAll(listOf(FilmsExperience("imax", "IMAX", ""), FilmsExperience("std", "Standard", "")))
        // Every list and map the screen may write to starts empty, so ids left by earlier tests
        // cannot appear.
        listOf(Utils.offerList, Utils.sessionList, Utils.reviewList).forEach { it.clear() }
        Utils.movieMap.clear(); Utils.seatMap.clear()

        val screen = Robolectric.buildActivity(MoreFilters::class.java).setup().get()
        AppDriver.run(300)
        assertTrue(AppDriver.visibleTexts(screen).containsAll(listOf("Riyadh Park", "Red Sea Mall", "IMAX", "Standard")))

        AppDriver.tap(screen, "Red Sea Mall")
        AppDriver.tap(screen, "IMAX")
        // The lists hold ids, not names: tapping the second cinema stores c2, and tapping IMAX
        // stores imax.
        assertEquals(listOf<Any>("c2"), Utils.offerList)
        assertEquals(listOf<Any>("imax"), Utils.reviewList)
        // A second tap on the same chip removes its id, which leaves reviewList empty.
        AppDriver.tap(screen, "IMAX")
        assertEquals(emptyList<Any>(), Utils.reviewList)

        AppDriver.tap(screen, "Clear all")
        // Clear all also empties the cinema list.
        assertEquals(emptyList<Any>(), Utils.offerList)

        AppDriver.tap(screen, "Riyadh Park")
        AppDriver.tap(screen, "Apply")
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // After Clear all and one tap on the first cinema, only c1 is left when Apply finishes the
        // screen.
        assertEquals(listOf<Any>("c1"), Utils.offerList)
    }
}
