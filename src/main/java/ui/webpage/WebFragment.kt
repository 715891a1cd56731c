/*
 * Shows a food-and-drink web page inside a WebView and lets that page's JavaScript start native
 * ordering flows. onResume configures and loads the page once, and records the host of the
 * requested URL. PageClient records the host of each page that starts loading and shows or hides
 * the shared Loader. The bridge methods exposed to the page as "Android" act only while the
 * current host matches the requested one. The remaining callbacks forward to HomeActivityNew when
 * it is the host activity.
 */
package ui.webpage

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.ContextView
import app.base.WebCallbacks
import app.base.BaseFragment
import loader.Loader
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.snackbar.SnackbarHelper
import app.util.ConnectionListener
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.webview.WebViewActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Utils
import com.zentenia.amc.ui.directfnborder.DirectFnbOrderActivity

class WebFragment : BaseFragment(), WebCallbacks, ConnectionListener {

    lateinit var webView: WebView

    // Set once the web view has been configured and the page requested
    private var isLoaded = false

    // Host of the page the fragment was asked to show
    @Volatile
    private var loadedHost: String? = null

    // Host of the page currently shown in the web view
    @Volatile
    private var currentHost: String? = null

    /**
     * Returns false until a URL has been requested, or when the requested URL had no host.
     * Otherwise it compares hosts without regard to case, so "Shop.example.com" matches
     * "shop.example.com". A page on any other host gets no bridge behaviour.
     */
    private fun isCurrentPageFromLoadedHost(): Boolean {
        val expected = loadedHost ?: return false
        return expected.equals(currentHost, ignoreCase = true)
    }

    // Activity-scoped view model, built with a factory that passes the activity in
    private val viewModel: ContextView
        get() {
            // ViewModelProvider returns the instance already stored for this activity. The factory
            // only runs the first time, so every access after that reaches the same ContextView.
            val owner = (activity as AppCompatActivity?)!!
            val model by lazy {
                ViewModelProvider(owner, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return ContextView(requireActivity()) as T
                    }
                }).get(ContextView::class.java)
            }
            return model
        }

    override fun onAllCinemasLoaded(allCinemasForDb: ArrayList<*>) {
        (activity as? HomeActivityNew)?.onCinemasLoaded(allCinemasForDb)
    }

    override fun onRefresh() {
    }

    override fun onOrderDataReceived(orderData: OrderData, position: Int, isAllowOrder: Boolean) {

    }

    override fun showSnackBar() {
        if (!snackBarUtil.isSnackbarShown())
            snackBarUtil.showSuccessSnackbar(
                view,
                getString(StringRes.snackbar_message)
            )
    }

    fun initWebView(view: View) {
        webView = view.findViewById(ResourceIds.webview)
    }

    override fun showToast(msg: String?) {
        (activity as? HomeActivityNew)?.showToast(msg)
    }


    override fun onActivityCreated(arg: Bundle?) {
        super.onActivityCreated(arg)
        // Needs the activity to be attached, which is why this setup happens here and not in a
        // field initializer.
        viewModel.initTinyDB(requireActivity())
        viewModel.attachNavigator(this)

        snackBarUtil = SnackbarHelper(requireActivity())


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =inflater.inflate(LayoutIds.fragment_web,container,false)
        initWebView(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // isLoaded keeps the page from being reloaded and the bridge from being added again each
        // time the fragment resumes.
        if (!isLoaded) {
            if (!Loader.isShowing) {
                Loader.show(requireActivity())
            }
            // The host activity must be HomeActivityNew here. The cast is not safe, unlike the
            // other forwarding calls.
            val url = (activity as HomeActivityNew).foodAndDrinkUrl
            // Stored before loading starts, so the bridge methods can check the host as soon as
            // page scripts run.
            loadedHost = Uri.parse(url).host

            with(webView) {

                loadUrl(url)
                settings.domStorageEnabled = true
                settings.javaScriptEnabled = true
                clearCache(true)
                settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                isVerticalScrollBarEnabled = false
                setBackgroundColor(ContextCompat.getColor(requireActivity(), ColorRes.web_background))
                clearFormData()
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // Exposes JsInterface to page scripts as window.Android. Its methods are called on
                // the WebView's background bridge thread, not the UI thread.
                addJavascriptInterface(JsInterface(requireActivity()), "Android")
                webViewClient = PageClient()
            }
            isLoaded = true
        }
    }

    override fun hideLoading() {
        (activity as? HomeActivityNew)?.hideLoading()
    }

    override fun showDialog(message: String, isError: Boolean) {
        (activity as? HomeActivityNew)?.showDialog(message, false)
    }

    inner class JsInterface(private val mContext: Context) {
        @JavascriptInterface
        fun orderfnb() {
            // Stops a page reached by navigating away to another host from starting an order.
            if (!isCurrentPageFromLoadedHost()) {
                return
            }
            // A failure while tracking the analytics event is swallowed, so it cannot block the
            // ordering flow.
            try {
                AnalyticsEvents.trackIndiOrderCollectClick(mContext, analyticsHelper, true)
            } catch (ignored: Exception) {
            }
            // In promo or offline mode, ordering goes through the host activity on the UI thread.
            // Otherwise DirectFnbOrderActivity opens with no cinema preselected.
            if (Utils.promoEnabled || Utils.offlineMode) {
                activity?.runOnUiThread {
                    if (!Loader.isShowing) {
                        Loader.show(requireActivity())
                    }

                    if (activity != null) {
                        (activity as HomeActivityNew).bookFnbWithDirectOrder(true, "", "")
                    }
                }
            } else {
                val mIntent = Intent(requireActivity(), DirectFnbOrderActivity::class.java)
                mIntent.putExtra("isDirectFnbOrderFromCinema", false)
                mIntent.putExtra("cinemaIdFromDirectOrder", "")
                startActivity(mIntent)
            }
        }



        @JavascriptInterface
        fun orderfnbamcathome(url: String?) {
            if (!isCurrentPageFromLoadedHost()) {
                return
            }


            // The page passes a relative path. A null or empty path does nothing.
            if (!url.isNullOrEmpty()) {
                val intent =
                    Intent(mContext, WebViewActivity::class.java)
                intent.putExtra(
                    "title",
                    getString(StringRes.web_view_title)
                )
                Log.e("JavaScriptInterface", "=" + url)
                Log.e("JavaScriptInterface", "=" + Utils.staticUrl + url)
                // The path is appended to Utils.staticUrl, so "/menu" becomes staticUrl + "/menu".
                intent.putExtra("url", Utils.staticUrl + url)
                intent.putExtra("isContactUs", false)
                startActivity(intent)
            }
        }
    }


    private inner class PageClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Hides the loader that onResume or onPageStarted showed.
            Loader.dismiss()
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Updated for every navigation, including those routed through
            // shouldOverrideUrlLoading. This keeps the host check in the bridge in step with the
            // page on screen.
            currentHost = url?.let { Uri.parse(it).host }
            (activity)?.let {
                // Checking isShowing first keeps the loader from being shown twice when onResume
                // has already shown it.
                if (!Loader.isShowing) {
                    Loader.show(it)
                }
            }
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Loads each clicked link in this same WebView and returns true, so navigation never
            // leaves the fragment.
            view!!.loadUrl(request?.url.toString())
            return true
        }
    }
}
