package com.zentenia.amc.ui.home

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.ui.login.LoginActivity
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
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
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.startBackend()
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())

    private inline fun <reified T : View> all(view: View): List<T> = views(view).filterIsInstance<T>().filter { it.isShown }

    private fun next(): Intent = shadowOf(AppDriver.app).nextStartedActivity!!

    /** A finger tap on the list row showing text (the menu list reacts to touches). */
    private fun tapRow(list: RecyclerView, text: String) {
        fun shown() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { r -> views(r).any { it is TextView && it.text.toString() == text } }
        if (shown() == null) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            AppDriver.run(200)
        }
        val row = shown()!!
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        AppDriver.run(200)
    }

    @Test
    fun menuEntriesOpenTheirScreens() {
        val home = AppDriver.home()
        val expected = listOf(
            "Terms & conditions" to WebViewActivity::class.java,
            "Contact us" to WebViewActivity::class.java,
            "Watchlist" to LoginActivity::class.java,
            "Sign in" to LoginActivity::class.java,
        )
        for ((entry, screen) in expected) {
            home.log.imgMenu.performClick()
            // The drawer slides in on drawing frames, which Robolectric doesn't run: finish it.
            home.log.drawerLayout.openDrawer(GravityCompat.START, false)
            AppDriver.run(300)
            val list = views(home.log.navigationView).filterIsInstance<RecyclerView>().last()
            tapRow(list, entry)
            val started = next()
            assertEquals(screen.name, started.component?.className)
            if (entry == "Terms & conditions") assertEquals(home.terms_url, started.getStringExtra("url"))
            if (entry == "Contact us") assertTrue(started.getBooleanExtra("isContactUs", false))
        }
    }
}
