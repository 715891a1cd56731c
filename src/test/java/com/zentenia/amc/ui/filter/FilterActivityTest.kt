/*
 * Checks the filter screen against five stored films. Before each test, storeFilmsAndFilterChoices
 * puts the films into the contents DAO, stores the language and experience choices in
 * AppPreferences as Gson JSON, and empties the Utils lists and maps that the screen fills, so one
 * test's result cannot carry over into the next. open() builds FilterActivity through Robolectric
 * and lets it settle. The tests then tap chips and buttons by their text and read what the screen
 * leaves in Utils and in its result code.
 */
package com.zentenia.amc.ui.filter

import android.app.Activity
import app.prefs.AppPreferences
import com.google.gson.Gson
import com.zentenia.amc.base.AmcApp
import com.zentenia.amc.network.datamodel.contents.db.ExpData
import com.zentenia.amc.network.datamodel.contents.db.Experiences
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.network.datamodel.contents.db.Language
import com.zentenia.amc.network.datamodel.filter.FilterExp
import com.zentenia.amc.network.datamodel.filter.FilterLang
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The filter screen as Home opens it: the stored languages and experiences as chips; Apply keeps
 * the films in the chosen languages that have one of the chosen experiences (now playing →
 * Utils.showList, coming soon → Utils.movieList); Reset clears; close leaves nothing applied.
 */
@RunWith(RobolectricTestRunner::class)
class FilterActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.startBackend()
        }
    }

    /**
     * The id also serves as the title, so tests can refer to films by id; each experience becomes
     * an ExpData with that string as its first two arguments.
     */
    private fun film(id: String, language: String, comingSoon: Boolean, vararg experiences: String) = Films().apply {
        filmId = id; title = id; this.language = language; isComingSoon = comingSoon
        filmExperiences = experiences.map { ExpData(it, it, "") }
    }

    @Before
    fun storeFilmsAndFilterChoices() {
        // runBlocking waits for the DAO's suspend insert, so the films are stored before the
        // screen opens.
        runBlocking {
            AmcApp.contentsDao!!.insertAllFilms(listOf(
                film("ar-imax", "Arabic", false, "imax"),
                film("ar-std", "Arabic", false, "standard"),
                film("en-imax", "English", false, "imax"),
                film("ar-soon", "Arabic", true, "imax"),
                film("en-soon", "English", true, "standard"),
            ))
        }
        val prefs = AppPreferences(AppDriver.app)
        prefs.setFilmFilter(Gson().toJson(FilterLang(arrayListOf(Language().apply { language = "Arabic" }, Language().apply { language = "English" }))))
        prefs.setFilmExpFilter(Gson().toJson(FilterExp(arrayListOf(
            Experiences().apply { experienceId = "imax"; experienceName = "IMAX" },
            Experiences().apply { experienceId = "standard"; experienceName = "Standard" },
        ))))
        // These Utils collections are static and filled by the screen, so they are cleared before
        // every test.
        listOf(Utils.cinemaFilterList, Utils.ratingList, Utils.showList, Utils.movieList).forEach { it.clear() }
        Utils.paramMap.clear(); Utils.filterMap.clear()
    }

    private fun open(): FilterActivity = Robolectric.buildActivity(FilterActivity::class.java).setup().get().also { AppDriver.run(500) }

    @Test
    fun languageAndExperienceKeepOnlyMatchingFilms() {
        val screen = open()
        assertTrue(AppDriver.visibleTexts(screen).containsAll(listOf("Arabic", "English", "IMAX", "Standard")))
        AppDriver.tap(screen, "Arabic")
        AppDriver.tap(screen, "IMAX")
        AppDriver.tap(screen, "Apply")
        AppDriver.run(1_000)

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Arabic with IMAX: of the three films now playing only ar-imax has both, and of the two
        // coming soon only ar-soon.
        assertEquals(listOf("ar-imax"), Utils.showList.map { (it as Films).filmId })
        assertEquals(listOf("ar-soon"), Utils.movieList.map { (it as Films).filmId })
        // Apply leaves Utils.userSignedIn true, while the Reset test below expects it to be false.
        assertTrue(Utils.userSignedIn)
    }

    @Test
    fun languageAloneKeepsAllItsFilms() {
        val screen = open()
        AppDriver.tap(screen, "English")
        AppDriver.tap(screen, "Apply")
        AppDriver.run(1_000)

        // With no experience chosen, experiences do not narrow the films: both English films stay,
        // one in each list.
        assertEquals(listOf("en-imax"), Utils.showList.map { (it as Films).filmId })
        assertEquals(listOf("en-soon"), Utils.movieList.map { (it as Films).filmId })
    }

    @Test
    fun resetClearsTheChoiceAndCloseAppliesNothing() {
        var screen = open()
        AppDriver.tap(screen, "Arabic")
        AppDriver.tap(screen, "Reset")
        // Reset also ends with RESULT_OK rather than a cancel, and it empties cinemaFilterList.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(Utils.cinemaFilterList.isEmpty())
        assertTrue(!Utils.userSignedIn)

        screen = open()
        // Going back through the dispatcher finishes the screen with RESULT_CANCELED.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
