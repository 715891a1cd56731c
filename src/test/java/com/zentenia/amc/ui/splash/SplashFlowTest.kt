/*
 * Checks how the app starts for new and returning users under Robolectric, against an AmcServer
 * started once for the class and stopped after it. Before each test, the app's in-memory state is
 * reset as in a new process. After each test, the server's version answer and token lifetime are
 * set back, so maintenance, a forced update or short tokens do not carry over. Most tests launch
 * from the icon and follow the started intents with runUntilStarted. Others launch one activity
 * directly and read shadowOf(app).nextStartedActivity to see where a tap leads.
 */
package com.zentenia.amc.ui.splash

import android.content.Intent
import android.view.View
import app.resources.StringRes
import app.ui.binding.CarouselBinding
import app.ui.binding.FilterBaseBinding
import app.util.PreferenceStore
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.login.LoginActivity
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import com.zentenia.amc.ui.signup.SignUpActivity
import com.zentenia.amc.utils.FirstLaunchPreferences
import org.junit.After
import org.junit.Before
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.AmcServer

/** The splash-to-home jobs of a new user, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {
    companion object {
        /**
         * Held so that tests can build URLs from its base and stopBackend can stop it.
         */
        private var server: AmcServer? = null

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = AppDriver.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            // The null check covers a startBackend that threw before assigning.
            server?.stop()
        }
    }

    @Before
    fun newProcess() = AppDriver.newProcess()

    @After
    fun normalServerAnswers() {
        // Runs even after a failed test, so the maintenance, forced-update and token settings made
        // by a test never reach the next one.
        AmcServer.get().setVersionAnswer(null, false)
        AmcServer.get().setAccessTokenSeconds(null)
    }

    @Test
    fun firstRunReachesLanguage() {
        AppDriver.launchFromIcon()
        // Only the first activity the splash starts is checked; with the state reset, it is
        // LanguageActivity.
        assertEquals(LanguageActivity::class.java.name, AppDriver.runUntilStarted(30_000)?.component?.className)
    }

    @Test
    fun maintenanceShowsItsPage() {
        // The version answer names a maintenance page on the server; the page test expects the web
        // view to load it with view=mobview added.
        AmcServer.get().setVersionAnswer(server!!.url + "maintenance", false)
        AppDriver.launchFromIcon()
        val next = AppDriver.runUntilStarted(30_000)!!
        assertEquals(Maintenance::class.java.name, next.component?.className)
        val page = AppDriver.launch(next) as Maintenance
        assertTrue(shadowOf(page.viewDataBinding.webView).lastLoadedUrl.endsWith("maintenance?view=mobview"))
    }

    @Test
    fun aMemberWhoseAccessTokenExpiredStaysSignedInAtTheNextStartAndAfterMaintenance() {
        // A 30 s access token counts as expired at the next start; its refresh token is valid.
        AmcServer.get().setAccessTokenSeconds(30)
        val home = AppDriver.signedInHome("sara@example.com", "Cinema#2024")
        // newProcess clears only in-memory Utils state, so the stored sign-in and the language
        // choice persist as across a real restart.
        AppDriver.newProcess()
        AppDriver.launchFromIcon()
        // The splash refreshes the token and goes on (the language screen, chosen before, goes on to Home).
        assertEquals(LanguageActivity::class.java.name, AppDriver.runUntilStarted(30_000)?.component?.className)
        // Still signed in shows that the refresh at start replaced the expired access token.
        assertTrue(home.preferencesHelper.isUserLogin)
        // Again, the version check answering maintenance until the icon is tapped to check again.
        AppDriver.newProcess()
        AmcServer.get().setVersionAnswer(server!!.url + "maintenance", false)
        AppDriver.launchFromIcon()
        val page = AppDriver.launch(AppDriver.runUntilStarted(30_000)!!) as Maintenance
        // Answers go back to normal before iconImage is tapped, so the check it repeats finds no
        // maintenance and routes to Home.
        AmcServer.get().setVersionAnswer(null, false)
        AmcServer.get().setAccessTokenSeconds(null)
        page.viewDataBinding.iconImage.performClick()
        assertEquals(HomeActivityNew::class.java.name, AppDriver.runUntilStarted(30_000)?.component?.className)
        assertTrue(page.preferencesHelper.isUserLogin)
    }

    @Test
    fun forcedUpdateShowsItsDialog() {
        AmcServer.get().setVersionAnswer(null, true)
        val splash = AppDriver.launchFromIcon()
        AppDriver.run(5_000)
        // Five seconds let the version check finish; the latest dialog must be showing and carry
        // forceUpdateTitle.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(AppDriver.visibleTexts(splash).contains(splash.getString(StringRes.forceUpdateTitle)))
    }

    @Test
    fun eachLanguageChoiceIsStoredAndContinues() {
        // The splash gets the guest token and content first, as on a first run.
        AppDriver.launchFromIcon()
        val language = AppDriver.runUntilStarted(30_000)!!
        val firstLaunch = FirstLaunchPreferences(AppDriver.app)
        // Each round sets the first-launch flag back to true and relaunches the same language
        // intent. The stored lang must then be en-US after thirdLayout or ar-SA after firstLayout,
        // and secondLayout must lead to onboarding.
        for ((lang, pick) in listOf("en-US" to 0, "ar-SA" to 1)) {
            firstLaunch.isFirstTimeLaunchLanguage = true
            val screen = AppDriver.launch(language) as LanguageActivity
            (if (pick == 0) screen.viewDataBinding.thirdLayout else screen.viewDataBinding.firstLayout).performClick()
            assertEquals(lang, PreferenceStore(AppDriver.app).getString("lang"))
            screen.viewDataBinding.secondLayout.performClick()
            assertEquals(OnboardingActivity::class.java.name, AppDriver.runUntilStarted(30_000)?.component?.className)
        }
    }

    @Test
    fun onboardingButtonsStartTheirScreens() {
        // Launched without the splash; each click must start its screen next, checked in the
        // listed order.
        val screen = AppDriver.launch(Intent(AppDriver.app, OnboardingActivity::class.java)) as OnboardingActivity
        val buttons = screen.binding3 as CarouselBinding
        val expected = listOf(
            buttons.overlayLayout to HomeActivityNew::class.java,
            buttons.bottomBanner to SignUpActivity::class.java,
            buttons.topBanner to LoginActivity::class.java,
        )
        for ((button, target) in expected) {
            button.performClick()
            assertEquals(target.name, shadowOf(AppDriver.app).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun redirectionRoutesAPushByItsFlow() {
        AppDriver.launch(Intent(AppDriver.app, LanguageActivity::class.java))
        // Clears what LanguageActivity started, so the next intent read is the one the push
        // routing fires.
        shadowOf(AppDriver.app).clearNextStartedActivities()
        val push = Intent(AppDriver.app, RedirectionActivity::class.java)
            .putExtra("redirectionflow", "movie").putExtra("filmid", "f1")
        AppDriver.launch(push)
        val next = shadowOf(AppDriver.app).nextStartedActivity
        // The "movie" flow opens ShowTimeActivity and passes filmid on as extraFilmID.
        assertEquals(ShowTimeActivity::class.java.name, next?.component?.className)
        assertEquals("f1", next?.getStringExtra("extraFilmID"))
    }

    @Test
    fun aFoodAndDrinksPushMarksItsTabOnHome() {
        // The flow extra rides on the launcher intent; Home must then have bottom-menu item 2
        // checked.
        AppDriver.launch(AppDriver.icon().putExtra("redirectionflow", "fnbtab"))
        val home = AppDriver.launch(AppDriver.runUntilStarted(30_000)!!) as HomeActivityNew
        assertTrue(home.viewDataBinding.bottomNavigation.menu.getItem(2).isChecked)
    }

    @Test
    fun crashScreenRestartsTheApp() {
        // Tapping the text shown as crashRestart must start MainActivity.
        val crash = Intent(AppDriver.app, CrashErrorActivity::class.java).putExtra("crash.fatal", false)
        val screen = AppDriver.launch(crash)
        AppDriver.tap(screen, screen.getString(StringRes.crashRestart))
        assertEquals(MainActivity::class.java.name, shadowOf(AppDriver.app).nextStartedActivity?.component?.className)
    }

    @Test
    fun homeShowsTheNowPlayingFilms() {
        val screen = homeAfterChoosing { thirdLayout }
        // textsWhileScrolling scrolls each list, so titles below the screen count too; every
        // now-showing title from the server must appear.
        assertTrue(AppDriver.textsWhileScrolling(screen).containsAll(AmcServer.get().nowShowingTitles()))
    }

    @Test
    fun arabicChosenFirstShowsHomeInArabic() {
        val screen = homeAfterChoosing { firstLayout }
        // An Arabic first choice must show Arabic text and lay the window out right to left.
        assertTrue(AppDriver.visibleTexts(screen).contains("دور السينما"))
        assertEquals(View.LAYOUT_DIRECTION_RTL, screen.window.decorView.layoutDirection)
    }

    /** A first run from the icon to Home, the language screen answered by the choice [pick] taps. */
    private fun homeAfterChoosing(pick: FilterBaseBinding.() -> View): HomeActivityNew {
        var screen = AppDriver.launchFromIcon()
        while (screen !is HomeActivityNew) {
            // As in the sign-up walk, a start that stalls for 30 s fails with the name of the last
            // screen; onboarding is left through overlayLayout.
            screen = AppDriver.launch(AppDriver.runUntilStarted(30_000) ?: error("stopped on ${screen.javaClass.simpleName}"))
            AppDriver.run(1_000)
            when (screen) {
                is LanguageActivity -> {
                    screen.viewDataBinding.pick().performClick()
                    screen.viewDataBinding.secondLayout.performClick()
                }
                is OnboardingActivity -> (screen.binding3 as CarouselBinding).overlayLayout.performClick()
            }
        }
        // Five seconds let Home load its content before the caller reads its texts.
        AppDriver.run(5_000)
        return screen
    }
}
