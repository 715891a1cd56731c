/*
 * Drives the home screen's side menu in Robolectric, against a backend started once for the class,
 * and checks which screen each entry starts. Each test gets a home screen from AppDriver, then
 * opens the drawer and taps a row with a real touch through openMenuAndTap and tapRow. It then
 * reads the intent the app asked to start through next(). Robolectric only records started
 * intents, so a test's home stays usable for further taps until an intent is launched with
 * AppDriver.launch. The signIn helper fills the login form and launches each started screen in
 * turn until one of the wanted type appears, clicking past any biometric offer.
 */
package com.zentenia.amc.ui.home

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import app.menu2.HomeMenu
import com.zentenia.amc.ui.dynamicmenu.DynamicMenuActivity
import com.zentenia.amc.ui.login.BiometricAuthenticationActivity
import com.zentenia.amc.ui.login.LoginActivity
import com.zentenia.amc.ui.watchlist.WatchlistActivity
import com.zentenia.amc.utils.Utils
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home's side menu, reached from the start as a new guest: each entry opens its screen. */
@RunWith(RobolectricTestRunner::class)
class HomeMenuTest {
    companion object {
        /**
         * Runs before any test in the class; all four tests need the backend for sign-in and menu
         * data.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.startBackend()
        }
    }

    /**
     * Takes and removes the oldest intent in the application's queue of started activities; it
     * throws on !! if the app started nothing since the last call, so each assertion consumes
     * exactly the intent it checks.
     */
    private fun next(): Intent = shadowOf(AppDriver.app).nextStartedActivity!!

    /** A finger tap on the list row showing text (the menu list reacts to touches). */
    private fun tapRow(list: RecyclerView, text: String) {
        // Looks only at rows currently attached to the list, matching a TextView whose text equals
        // the entry exactly; an entry scrolled off screen gives null.
        fun shown() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { r -> AppDriver.views(r).any { it is TextView && it.text.toString() == text } }
        // A missing entry is brought in by scrolling to the last adapter position, so this reaches
        // only entries visible at the list's end; otherwise the second lookup fails on !!.
        if (shown() == null) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            AppDriver.run(200)
        }
        val row = shown()!!
        // The touch point is the row's centre in the list's coordinates: a row with left 0 and
        // width 480 is touched at x 240.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        // A down and then an up 50 ms later at the same point are sent to the list itself, so the
        // list's own touch handling picks the entry.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        AppDriver.run(200)
    }

    private fun openMenuAndTap(home: HomeActivityNew, entry: String) {
        // The icon is clicked first, as a user would, so whatever its handler does runs before the
        // drawer is forced open.
        home.viewDataBinding.imgMenu.performClick()
        // The drawer slides in on drawing frames, which Robolectric doesn't run: finish it.
        home.viewDataBinding.drawerLayout.openDrawer(GravityCompat.START, false)
        // Gives the app time to bind the menu rows before the list is searched.
        AppDriver.run(300)
        // The last RecyclerView that AppDriver.views finds under the navigation view is taken as
        // the menu list.
        tapRow(AppDriver.views(home.viewDataBinding.navigationView).filterIsInstance<RecyclerView>().last(), entry)
    }

    /** Sara signs in on the login screen intent opens; the screens it starts are followed (fingerprint declined) to one of type. */
    private fun <T : Activity> signIn(login: Intent, type: Class<T>): T {
        val screen = AppDriver.launch(login) as LoginActivity
        screen.binding.firstInput.setText("sara@example.com")
        screen.binding.passwordInput.setText("Cinema#2024")
        // After submitting, each activity the app starts within 20 seconds is launched and given 3
        // seconds to run. A null from runUntilStarted fails on !!, so a flow that stops on some
        // other screen fails rather than looping forever.
        screen.binding.buttonLayout.performClick()
        while (true) {
            val next = AppDriver.launch(AppDriver.runUntilStarted(20_000)!!)
            AppDriver.run(3_000)
            if (type.isInstance(next)) return type.cast(next)
            (next as? BiometricAuthenticationActivity)?.viewDataBinding?.contentLayout?.performClick()
        }
    }

    @Test
    fun signingInFromTheMenuOpensAHomeWithItsFilms() {
        // A guest's Sign in entry must lead to the login screen, and after sign-in the flow must
        // end on a new home that shows a film title from the backend.
        openMenuAndTap(AppDriver.home(), "Sign in")
        val home = signIn(next(), HomeActivityNew::class.java)
        // The visible texts are the failure message, so a failing run shows what the screen did
        // show.
        assertTrue(AppDriver.visibleTexts(home).toString(), AppDriver.visibleTexts(home).contains("The Desert Line"))
    }

    @Test
    fun theVouchersEntrySignsAGuestInToTheMenuThenOpensIt() {
        val home = AppDriver.home()
        // The same home is used twice. As a guest, Vouchers goes through sign-in to the dynamic
        // menu. Once signed in, the same entry opens the dynamic menu directly.
        openMenuAndTap(home, "Vouchers")
        val menu = signIn(next(), DynamicMenuActivity::class.java)
        assertTrue(AppDriver.visibleTexts(menu).contains("Vouchers"))
        openMenuAndTap(home, "Vouchers")
        val started = next()
        // Class name and title extra are compared as one list, so one failure reports both.
        assertEquals(listOf(DynamicMenuActivity::class.java.name, "Vouchers"), listOf(started.component?.className, started.getStringExtra("dynamicMenuTitle")))
    }

    @Test
    fun aSignedInUserOpensTheWatchlistAndSignsOut() {
        val home = AppDriver.signedInHome("sara@example.com", "Cinema#2024")
        openMenuAndTap(home, "Watchlist")
        assertEquals(WatchlistActivity::class.java.name, next().component?.className)

        openMenuAndTap(home, "Sign out")
        // Signing out must clear the login flag, leave Utils.errorMessage empty and turn the
        // menu's last entry back into Sign in.
        assertFalse(home.preferencesHelper.isUserLogin)
        assertEquals("", Utils.errorMessage)
        assertEquals("Sign in", HomeMenu.entries(home).last().first.name)
        // The app starts again from the splash: the guest's menu has the settings' pages again.
        var screen = AppDriver.launch(next())
        // Each started screen is launched until a home appears, waiting up to 30 seconds per step;
        // a missing start fails on !!.
        while (screen !is HomeActivityNew) screen = AppDriver.launch(AppDriver.runUntilStarted(30_000)!!)
        assertTrue(HomeMenu.entries(screen).any { it.first.name == "Offers" })
    }

    @Test
    fun menuEntriesOpenTheirScreens() {
        val home = AppDriver.home()
        // Each pair is an entry and the activity its intent must name; Watchlist leads to login
        // because this home is a guest's.
        val expected = listOf(
            "Terms & conditions" to WebViewActivity::class.java,
            "Contact us" to WebViewActivity::class.java,
            "Watchlist" to LoginActivity::class.java,
            "Sign in" to LoginActivity::class.java,
        )
        for ((entry, screen) in expected) {
            openMenuAndTap(home, entry)
            val started = next()
            assertEquals(screen.name, started.component?.className)
            // Terms must pass the home's own terms_url as the url extra. Contact us must set
            // isContactUs, and the default of false makes a missing flag fail.
            if (entry == "Terms & conditions") assertEquals(home.terms_url, started.getStringExtra("url"))
            if (entry == "Contact us") assertTrue(started.getBooleanExtra("isContactUs", false))
        }
    }
}
