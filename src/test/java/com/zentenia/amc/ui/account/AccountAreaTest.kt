package com.zentenia.amc.ui.account

import app.menu2.HomeMenu
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.splash.AppDriver
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account area a signed-in user opens from Home's menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountAreaTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.startBackend()
        }
    }

    /** Opens the menu entry named name, as a tap on its row does. */
    private fun open(home: HomeActivityNew, name: String) {
        val entry = HomeMenu.entries(home).first { it.first.name == name }
        HomeMenu.open(home, entry.first, entry.second)
        AppDriver.run(3_000)
    }

    @Test
    fun explore() {
        val home = AppDriver.signedInHome("sara@example.com", "Cinema#2024")
        for (page in listOf("My bookings", "Credits", "Saved cards", "Preferences")) {
            open(home, page)
            println("PAGE $page: " + AppDriver.textsWhileScrolling(home))
            println("PAGE frags: " + home.supportFragmentManager.fragments + " pager=" + home.log.pager.visibility)
            val c = home.supportFragmentManager.fragments.lastOrNull()?.view
            println("PAGE view: " + c + " shown=" + c?.isShown + " w=" + c?.width + " h=" + c?.height + " texts=" + (c?.let { v -> AppDriver.views(v).filterIsInstance<android.widget.TextView>().map { it.text.toString() + ":" + it.isShown } }))
        }
        open(home, "Edit profile")
        val next = org.robolectric.Shadows.shadowOf(AppDriver.app).nextStartedActivity
        println("PAGE started: $next")
        val screen = AppDriver.launch(next)
        AppDriver.run(3_000)
        println("PAGE profile: " + AppDriver.visibleTexts(screen))
    }
}
