/*
 * Each test opens Home's F&B tab, then acts as the page's script by calling the named method of
 * the JavaScript interface registered as "Android", after telling the WebView's client that a page
 * at a chosen URL has started. The first test checks the loaded URL and that the served page
 * really contains the orderfnb call. The others check which screen, if any, a bridge call starts.
 * Passing a foreign URL to onPageStarted is how the host check is exercised.
 */
package ui.webpage

import android.content.Intent
import android.webkit.WebView
import com.bellevik.cinemas.ksa.R
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.ui.webview.WebViewActivity
import com.zentenia.amc.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AmcServer
import java.net.URL

/**
 * Home's F&B tab, reached from the start as a new guest. Robolectric's WebView runs no script:
 * the page's calls to window.Android are made on the object the tab hands the WebView.
 */
@RunWith(RobolectricTestRunner::class)
class FoodAndDrinksTabTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The returned server is not kept; the tests reach it through AmcServer.get().
            AppDriver.startBackend()
        }
    }

    /** The F&B tab's WebView once the tab asked it for its page. */
    private fun fnbTab(): WebView {
        val home = AppDriver.home()
        // Setting selectedItemId goes through the bottom navigation's selection listener;
        // run(1_000) then lets the fragment attach and ask for its page.
        home.viewDataBinding.bottomNavigation.selectedItemId = R.id.nav_fnb
        AppDriver.run(1_000)
        // single() fails the test if the tab left zero or several WebFragments attached.
        val page = home.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        return page.webView
    }

    /** The script of the page at url calling window.Android.name(args) as that page shows. */
    private fun callBridge(web: WebView, url: String, name: String, vararg args: String) {
        // The URL reported here is what the tests vary to decide whether the bridge acts, so it is
        // passed in rather than read from the view.
        web.webViewClient.onPageStarted(web, url, null)
        val bridge = shadowOf(web).getJavascriptInterface("Android")
        // Every argument is passed as a String, so only methods whose parameters are all Strings
        // are found; any other signature throws NoSuchMethodException.
        bridge.javaClass.getMethod(name, *args.map { String::class.java }.toTypedArray()).invoke(bridge, *args)
        AppDriver.run(200)
    }

    private fun started(): Intent? = shadowOf(AppDriver.app).nextStartedActivity

    @Test
    fun tabLoadsTheFoodAndDrinksPage() {
        val web = fnbTab()
        val url = shadowOf(web).lastLoadedUrl
        // The URL is the assert's message, shown when the prefix doesn't match.
        assertTrue(url, url.startsWith(AmcServer.get().url + "static/foodanddrink?"))
        assertTrue(URL(url).readText().contains("window.Android.orderfnb()"))
    }

    @Test
    fun orderFromThePageOpensTheDirectOrderScreen() {
        val web = fnbTab()
        callBridge(web, shadowOf(web).lastLoadedUrl, "orderfnb")
        val order = started()!!
        assertEquals("com.zentenia.amc.ui.directfnborder.DirectFnbOrderActivity", order.component?.className)
        // The default is true, so this passes only if the extra is present and set to false.
        assertFalse(order.getBooleanExtra("isDirectFnbOrderFromCinema", true))
        assertEquals("", order.getStringExtra("cinemaIdFromDirectOrder"))
    }

    @Test
    fun callsFromAPageOfAnotherHostAreIgnored() {
        val web = fnbTab()
        callBridge(web, "https://elsewhere.example/page", "orderfnb")
        assertNull(started())
    }

    @Test
    fun atHomeOrderOpensItsPageInTheWebScreen() {
        val web = fnbTab()
        callBridge(web, shadowOf(web).lastLoadedUrl, "orderfnbamcathome", "menu")
        val page = started()!!
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // Expects the argument "menu" appended straight onto Utils.staticUrl.
        assertEquals(Utils.staticUrl + "menu", page.getStringExtra("url"))
    }
}
