/*
 * Shows offers in a WebView and, on the first resume, loads either the activity's one-shot
 * pendingAction URL or its offersUrl. A static currentInstance is set in onResume and cleared in
 * onPause, so getInstance returns this fragment only while it is resumed. WebClient shows the
 * Loader when a page starts, hides it when the page finishes, and keeps every navigation inside
 * the WebView. A JavaScript bridge named Android lets the page go back in history or open
 * OffersShowtimesActivity for a chosen offer.
 */
package app.offers

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import loader.Loader
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.snackbar.SnackbarHelper
import app.util.ConnectionListener
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.offers.OffersShowtimesActivity
import com.zentenia.amc.utils.Logger

class OffersWebFragment : Fragment(), OffersHost, ConnectionListener {

    /**
     * Set once the WebView has been configured and loaded, so later resumes do not reload the page
     * or add the bridge again.
     */
    private var loaded = false
    lateinit var snackBarUtil: SnackbarHelper
    override fun showSnackBar() {
        // Checks first so that repeated connection-loss calls do not stack snackbars.
        if (!snackBarUtil.isSnackbarShown())
            snackBarUtil.showSuccessSnackbar(view, getString(StringRes.no_internet))
    }

    /**
     * Returns false when the WebView consumed the back press by going back in its history. Returns
     * true when the host should handle it.
     */
    override fun onBackPressed(): Boolean {
        return if (webView.visibility == View.VISIBLE && webView.canGoBack()) {
            webView.goBack()
            false
        } else
            true
    }

    lateinit var webView: WebView

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(LayoutIds.offer_web, container, false)
        snackBarUtil = SnackbarHelper(requireActivity())
        bindWebView(view)
        return view
    }

    override fun onPause() {
        // Clearing the static reference here makes getInstance return null while the fragment is
        // not in the foreground.
        currentInstance = null
        super.onPause()
    }

    /**
     * bind web view
     */
    fun bindWebView(view: View) {
        webView = view.findViewById(ResourceIds.webview)
    }

    override fun onResume() {
        currentInstance = this
        super.onResume()
        if (!loaded) {
            if (!Loader.isShowing())
                Loader.show(requireActivity())

            // The host activity must be HomeActivityNew, or these casts throw. A non-empty
            // pendingAction is cleared to an empty string so it is used only once; otherwise
            // offersUrl is loaded.
            val url = if (!(activity as HomeActivityNew).pendingAction.isNullOrEmpty()) {
                val action =(activity as HomeActivityNew).pendingAction
                (activity as HomeActivityNew).pendingAction =""
                action
            } else {
                (activity as HomeActivityNew).offersUrl
            }

            webView.loadUrl(url)
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            // Passing true also clears disk-cached files, not only the in-memory cache.
            webView.clearCache(true)
            webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            webView.isVerticalScrollBarEnabled = false
            webView.setBackgroundColor(
                    ContextCompat.getColor(requireActivity(), ColorRes.c_1600)
            )

            webView.clearFormData()
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Page scripts reach the bridge as window.Android, calling Goback or getofferdetails.
            webView.addJavascriptInterface(JavaScriptBridge(requireActivity()), "Android")

            webView.webViewClient = WebClient()

            loaded = true
        }
    }

    companion object {

        /**
         * Static reference to the resumed fragment. It is assigned in onResume and cleared in
         * onPause.
         */
        private var currentInstance: OffersHost? = null

        fun getInstance(): OffersHost? {
            return currentInstance
        }
    }

    inner class JavaScriptBridge /**
     * Instantiate the interface and set the context
     */
    constructor(private var context: Context) {

        @JavascriptInterface
        fun Goback() {
            // JavascriptInterface methods run on a WebView background thread, so the WebView calls
            // are posted to the UI thread.
            requireActivity().runOnUiThread {
                if (webView.visibility == View.VISIBLE && webView.canGoBack()) {
                    webView.goBack()
                }
            }


        }

        @JavascriptInterface
        fun getofferdetails(offerid: String, name: String, shortDescription: String, imageurl: String) {
            Logger.logInfo("Offer webview", "Offer id => $offerid")
            Logger.logInfo("Offer webview", "Offer name => $name")
            Logger.logInfo("Offer webview", "Offer imageurl => $imageurl")


            // Only the offer name and id are passed to the showtimes screen. The image URL is
            // logged, and shortDescription is not used.
            val intent = Intent(context, OffersShowtimesActivity::class.java)
            intent.putExtra("OFFER_TITLE", name)
            intent.putExtra("OFFER_ID", offerid)
            startActivity(intent)

        }
    }


    private inner class WebClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {

            // Dismisses the loader that onPageStarted or onResume showed.
            Loader.dismiss()

            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // The fragment may already be detached when a page starts loading, so the loader is
            // shown only when an activity is present.
            activity?.let {
                if (!Loader.isShowing())
                    Loader.show(it)
            }
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Loads every requested URL, external links included, in this same WebView, and returns
         * true so the system does not open another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            view!!.loadUrl(url)
            return true
        }

    }


}
