/*
 * Opens Home's Offers tab through AppDriver and checks what its WebView loads and what the page's
 * bridge starts. offersTab selects the tab in the bottom navigation and returns Home with the
 * single OffersWebFragment's WebView. Bridge calls are made by reflection on the object registered
 * as Android, and the activities they start are read from Robolectric's record of started intents.
 * Back navigation is checked by filling the WebView history by hand to match the pages loaded.
 */
package app.offers

import android.content.Intent
import android.webkit.WebView
import com.bellevik.cinemas.ksa.R
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.offers.OffersShowtimesActivity
import com.zentenia.amc.ui.seat.SeatActivity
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
import java.net.URL
import java.time.LocalDate

/**
 * Home's Offers tab, reached from the start as a new guest. Robolectric's WebView runs no script:
 * the page's calls to window.Android are made on the object the tab hands the WebView.
 */
@RunWith(RobolectricTestRunner::class)
class OffersTabTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.startBackend()
        }
    }

    private fun webOf(home: HomeActivityNew): WebView =
        home.supportFragmentManager.fragments.filterIsInstance<OffersWebFragment>().single().webView

    private fun offersTab(): Pair<HomeActivityNew, WebView> {
        val home = AppDriver.home()
        // Selecting the item id switches Home to the Offers tab; one second lets the fragment load
        // its page.
        home.viewDataBinding.bottomNavigation.selectedItemId = R.id.nav_offers
        AppDriver.run(1_000)
        return home to webOf(home)
    }

    private fun started(): Intent? = shadowOf(AppDriver.app).nextStartedActivity

    @Test
    fun tabLoadsTheOffersPage() {
        val (_, web) = offersTab()
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith(AmcServer.get().url + "static/Offer?"))
        // Fetches the loaded page over HTTP and checks it carries the bridge call for an offer,
        // with its quoted argument HTML-escaped.
        assertTrue(URL(url).readText().contains("window.Android.getofferdetails(&quot;offer-weekday-duo&quot;"))
    }

    @Test
    fun pushUrlOpensInsteadOfTheOffersPageOnce() {
        AppDriver.home()
        val pushed = Utils.staticUrl + "Offer?view=mobview&offer=offer-family-combo"
        // A push launch: these three extras ask Home to open the pushed URL in the Offers tab
        // instead of its usual page.
        val home = AppDriver.launch(Intent(AppDriver.app, HomeActivityNew::class.java)
            .putExtra("isFromPushNav", true).putExtra("redirectionflow", "offerstab").putExtra("url", pushed)) as HomeActivityNew
        AppDriver.run(1_000)
        // The pager lands on item 3 with the pushed URL loaded, and pendingAction is emptied so
        // the push is acted on only once.
        assertEquals(3, home.viewDataBinding.pager.currentItem)
        assertEquals(pushed, shadowOf(webOf(home)).lastLoadedUrl)
        assertEquals("", home.pendingAction)
    }

    @Test
    fun offerOnThePageOpensItsShowtimes() {
        val (_, web) = offersTab()
        val bridge = shadowOf(web).getJavascriptInterface("Android")
        // The bridge's class is not typed here, so getofferdetails is found by reflection with
        // four String parameters: id, title, description and an empty last one.
        bridge.javaClass.getMethod("getofferdetails", String::class.java, String::class.java, String::class.java, String::class.java)
            .invoke(bridge, "offer-weekday-duo", "Weekday duo", "Two tickets for the price of one, Sunday to Wednesday.", "")
        val offer = started()!!
        assertEquals(OffersShowtimesActivity::class.java.name, offer.component?.className)
        assertEquals("offer-weekday-duo", offer.getStringExtra("OFFER_ID"))
        assertEquals("Weekday duo", offer.getStringExtra("OFFER_TITLE"))
        val screen = AppDriver.launch(offer)
        AppDriver.run(1_000)
        assertTrue(AppDriver.visibleTexts(screen).contains("Weekday duo"))
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp")
    fun anOffersSessionOnItsDaysOpensTheSeatPlan() {
        val home = AppDriver.signedInHome("sara@example.com", "Cinema#2024")
        home.viewDataBinding.bottomNavigation.selectedItemId = R.id.nav_offers
        AppDriver.run(1_000)
        val bridge = shadowOf(webOf(home)).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("getofferdetails", String::class.java, String::class.java, String::class.java, String::class.java)
            .invoke(bridge, "offer-weekday-duo", "Weekday duo", "Two tickets for the price of one, Sunday to Wednesday.", "")
        val screen = AppDriver.launch(started()!!) as OffersShowtimesActivity
        AppDriver.run(3_000)
        // The offer holds Sunday to Wednesday: those days of the coming week are its dates.
        val days = (0L..6L).map { LocalDate.now().plusDays(it) }.filter { it.dayOfWeek.value == 7 || it.dayOfWeek.value <= 3 }
        // ISO weekday 7 is Sunday and 1 to 3 are Monday to Wednesday; starting on a Thursday, the
        // seven days give Sunday, Monday, Tuesday and Wednesday, each expected at midnight UTC in
        // showdate.
        assertEquals(days.map { "${it}T00:00:00.000Z" }, screen.sessionByExperienceData.data.map { it.showdate })
        // The first cinema opens with its films' sessions.
        val texts = AppDriver.visibleTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Riyadh Park", "The Desert Line", "IMAX", "06:30 pm")))
        assertTrue(AppDriver.tap(screen, "06:30 pm"))
        val seat = started()!!
        assertEquals(SeatActivity::class.java.name, seat.component?.className)
        // The session id joins film, cinema, experience, date and time with ~: 06:30 pm appears as
        // 1830, and the date is the first offer day.
        assertEquals("film-desert-line~cin-riyadh-park~exp-std~${days[0]}~1830", screen.tinyDB.getString("SESSIONID"))
    }

    @Test
    fun backWalksTheOffersPageHistoryBeforeLeavingHome() {
        val (home, web) = offersTab()
        val offers = shadowOf(web).lastLoadedUrl
        // Each page the WebView shows enters its history.
        shadowOf(web).pushEntryToHistory(offers)
        // A link on the page: the tab keeps it in its own WebView.
        val link = AmcServer.get().url + "static/Offer?view=mobview&page=2"
        // Hands the WebView client a link as a tap on the page would; the client must load it in
        // the same WebView.
        web.webViewClient.shouldOverrideUrlLoading(web, object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        shadowOf(web).pushEntryToHistory(link)
        // The first Back steps the WebView back to the offers page and Home stays; the second,
        // with nothing left to go back to, finishes Home.
        home.onBackPressed()
        assertFalse(home.isFinishing)
        assertEquals(offers, web.url)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
