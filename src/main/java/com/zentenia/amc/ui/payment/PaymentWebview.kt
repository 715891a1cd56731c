/*
 * Shows a payment page in a WebView and turns the reply that the page posts through a JavaScript
 * bridge into a move to a confirmation or failure screen. onCreate reads the page URL and two
 * flags from the intent extras, loads the page through loadPaymentUrl, then registers the LiveData
 * observers and a back handler that swallows back presses. The bridge's paymentResponse acts only
 * while the host recorded at load time matches the host of the page that last started. A code 200
 * reply goes through confirmPayment to fetchBookingInfo and a code 500 reply goes through
 * cancelOrder to fetchOrderInfo; the observers in observeViewModel then clear shared order state,
 * open the next screen and finish. The loader is shown by page starts and progress, and hidden by
 * page finish, full progress and each result path.
 */
package com.zentenia.amc.ui.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.sellario.OrderViewModel
import app.base.BaseListener
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.ui.bookingconfirm.BookingConfirmation
import com.zentenia.amc.ui.bookingconfirm.BookingFailure
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.StatusBarUtils
import com.zentenia.amc.utils.Utils
import app.ui.binding.WebContainerBinding
import loader.Loader
import org.json.JSONObject
import app.resources.LayoutIds
import app.resources.StringRes
import app.util.ConnectionListener
import app.util.DialogCallback

class PaymentWebview : BaseActivity<WebContainerBinding, BaseListener, OrderViewModel>(),
    BaseListener,
    ConnectionListener {
    /**
     * Alias of the activity, used inside the anonymous WebView clients and callbacks, where this
     * would refer to the anonymous object.
     */
    private val self: PaymentWebview = this
    /**
     * Dialog id matched in onPositiveClick; a positive click on this dialog runs
     * cancelSeatSelection.
     */
    private val requestCancelSeat = 113
    /**
     * Dialog id matched in onPositiveClick; a positive click on this dialog sets RESULT_OK and
     * finishes.
     */
    private val requestFinish = 111

    override val mainViewModel: OrderViewModel
        get() = presenter

    /**
     * Each read builds a fresh lazy delegate, but ViewModelProviders keeps one OrderViewModel in
     * the activity's store, so every read returns the same instance and the factory runs only on
     * the first request.
     */
    private val presenter: OrderViewModel
        get() {
            val viewModel: OrderViewModel by lazy {
                ViewModelProviders.of(
                    this,
                    object : ViewModelProvider.Factory {
                        // The cast holds because only OrderViewModel::class.java is ever requested
                        // from this factory.
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                            OrderViewModel(this@PaymentWebview) as T
                    },
                ).get(OrderViewModel::class.java)
            }
            return viewModel
        }
    override fun getView(): BaseListener = this

    /**
     * Copied into preferencesHelper.refreshSavedCard only when a booking result arrives.
     */
    private var refreshSavedCard = false
    /**
     * Forwarded as the isDirectFnbOrder extra to both BookingConfirmation and BookingFailure.
     */
    private var directFnbOrder = false

    // Host of the payment page the screen was asked to show, and of the page shown now: the
    // bridge answers only while they are the same, ignoring case.
    @Volatile
    private var loadedHost: String? = null
    /**
     * Written in onPageStarted on the main thread and read by the bridge on the WebView's
     * JavaScript thread, hence volatile. For example, if the page loaded on host A redirects to
     * host B, replies are ignored until a page on host A starts again.
     */
    @Volatile
    private var currentHost: String? = null

    override val bindingVariable: Int
        get() = 20

    override fun getLayoutId() = LayoutIds.activity_payment_webview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachNavigator(self)
        connectionListener = this

        // Set on every creation of this screen, before any page loads.
        preferencesHelper.isCheckoutInProgress = true
        StatusBarUtils.applyWindowInsets(viewDataBinding.root)

        // With no extras nothing loads and both flags stay false; without a url key the observers
        // and back handler are still registered.
        intent.extras?.let {
            directFnbOrder = it.getBoolean("isDirectFnbOrder", false)
            // getBoolean without a default returns false when the key is absent.
            refreshSavedCard = it.getBoolean("refreshSavedCard")
            val url = it.getString("url")
            url?.let { url -> loadPaymentUrl(url) }
        }
        observeViewModel()
        registerBackHandler()
    }

    /**
     * An enabled callback with an empty body consumes every back press, so the screen closes only
     * through a result path or dialog 111 or 113.
     */
    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back press is ignored on the payment page.
                }
            },
        )
    }

    /**
     * loadedHost is taken from the requested URL before loading; a URL without a host leaves it
     * null, and the bridge then ignores every reply.
     */
    private fun loadPaymentUrl(url: String) {
        // show is called from here, from progress and from page start, so each call first checks
        // isShowing and a single loader stays up.
        if (!Loader.isShowing) {
            Loader.show(self)
        }
        loadedHost = Uri.parse(url).host
        viewDataBinding.webView.loadUrl(url)
        viewDataBinding.webView.settings.javaScriptEnabled = true
        viewDataBinding.webView.settings.domStorageEnabled = true
        viewDataBinding.webView.clearFormData()
        // Exposes the bridge to page scripts under the name Android, so the page reports its
        // result by calling Android.paymentResponse with a JSON string.
        viewDataBinding.webView.addJavascriptInterface(
            PaymentJsInterface(this),
            "Android",
        )
        viewDataBinding.webView.setWebChromeClient(object : WebChromeClient() {
            override fun onConsoleMessage(
                message: String,
                lineNumber: Int,
                sourceID: String,
            ) {
                Logger.logVerbose(
                    "MyApplication",
                    "$message -- From line $lineNumber of $sourceID", // forward the web console message to the viewDataBinding
                )
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                Logger.logInfo(
                    "PaymentWebView",
                    "prg=$newProgress",
                )
                // For example, progress 35 shows the loader if it is hidden, and progress 100
                // hides it.
                if (newProgress < 100) {
                    if (!Loader.isShowing) {
                        Loader.show(self)
                    }
                } else {
                    Loader.hide()
                }
                super.onProgressChanged(view, newProgress)
            }
        })

        viewDataBinding.webView.webViewClient = object : WebViewClient() {
            // Also hides the loader, so it goes away on whichever of full progress and page finish
            // comes first.
            override fun onPageFinished(
                view: WebView?,
                url: String?,
            ) {
                Loader.hide()
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?,
            ) {
                // A null url leaves currentHost null, and the bridge check then fails because a
                // non-null loadedHost never equals null.
                currentHost = url?.let { Uri.parse(it).host }
                if (!Loader.isShowing) {
                    Loader.show(self)
                }
                super.onPageStarted(view, url, favicon)
            }

            // Every navigation is loaded in this same WebView and reported as handled, so links
            // never open an outside app, and each one fires onPageStarted, which updates
            // currentHost.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                view.loadUrl(request.url.toString())
                return true
            }
        }

        // Cookies, including third-party ones for this WebView, are accepted so the page can keep
        // its session.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(viewDataBinding.webView, true)
    }

    inner class PaymentJsInterface(private val context: Context) {
        @JavascriptInterface
        fun paymentResponse(response: String) {
            // Case is ignored, so a loaded host of Pay.Host matches a current host of pay.host.
            if (loadedHost == null || !loadedHost.equals(currentHost, ignoreCase = true)) {
                return
            }
            // after reading response -> hide loader
            Loader.hide()
            this@PaymentWebview.logCrashlytics("User completed the payment process")
            Logger.logInfo("Tag", "Payment Complete=$response-page")

            // A reply that is not a JSON object throws JSONException out of this method.
            val jsonObject = JSONObject(response)
            // For example, {"code":200,"bookingid":"B1","paymentid":"P1"} calls
            // confirmPayment("B1","P1"), and {"code":500,"orderid":42} calls cancelOrder(42). A
            // 200 reply without both ids, or any other code, takes the else branch, and a code
            // that is not numeric makes getInt throw.
            when {
                jsonObject.has("code") && jsonObject.getInt("code") == 200 &&
                    jsonObject.has("bookingid") &&
                    jsonObject.has("paymentid") -> {
                    confirmPayment(
                        jsonObject.getString("bookingid"),
                        jsonObject.getString("paymentid"),
                    )
                }
                jsonObject.has("code") && jsonObject.getInt("code") == 500 &&
                    jsonObject.has("orderid") -> {
                    cancelOrder(jsonObject.getLong("orderid"))
                }
                else -> {
                    // Passes the raw reply unchanged as success_data, without going through the
                    // view model.
                    startActivity(
                        Intent(this@PaymentWebview, BookingConfirmation::class.java)
                            .putExtra("success_data", response)
                            .putExtra(
                                "isDirectFnbOrder",
                                directFnbOrder,
                            ),
                    )
                    Logger.logInfo(
                        "Log offer purchase",
                        "${preferencesHelper.offerPurchaseCount}",
                    )
                    finish()
                }
            }
        }
    }

    /**
     * orderId receives the reply's bookingid. After the token check succeeds, the result arrives
     * through the bookingResult observer.
     */
    private fun confirmPayment(orderId: String, paymentId: String) {
        ensureValidToken(
            object : DialogCallback {
                override fun onSuccess() {
                    presenter.fetchBookingInfo(orderId, paymentId)
                }

                override fun onFailure() {
                    showNoInternetDialog(self)
                }
            },
        )
    }

    /**
     * The fetched order arrives through the orderResult observer, which opens BookingFailure.
     */
    private fun cancelOrder(orderId: Long) {
        ensureValidTokenCallback(
            object : DialogCallback {
                override fun onSuccess() {
                    presenter.fetchOrderInfo(orderId)
                }

                override fun onFailure() {
                    showNoInternetDialog(self)
                }
            },
        )
    }

    /**
     * The seat lock id is read from tinyDB under SEATCANCELID, and -1 is used when nothing is
     * stored. The cancelResult observer is attached after the request starts, and LiveData hands
     * it the latest value while the activity is active.
     */
    private fun cancelSeatSelection() {
        try {
            ensureValidToken(
                object : DialogCallback {
                    override fun onSuccess() {
                        presenter.releaseSeatLock(
                            tinyDB.getLong("SEATCANCELID", -1L),
                        )
                    }

                    override fun onFailure() {
                        showNoInternetDialog(self)
                    }
                },
            )
            presenter.cancelResult.observe(this) {
                Loader.hide()
                if (SharedCountdownTimer.activeTimer != null) {
                    SharedCountdownTimer.activeTimer!!.cancel()
                }
                Utils.orderedParams.clear()
                Utils.appVersion = "back"
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The base handler runs first; dialog ids other than 111 and 113 do nothing more here.
     */
    override fun onPositiveClick(dialogId: Int) {
        super.onPositiveClick(dialogId)
        when (dialogId) {
            requestFinish -> {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            requestCancelSeat -> {
                cancelSeatSelection()
            }
        }
    }

    private fun observeViewModel() {
        // Only the first element of data is sent on, serialized with Gson; an empty data list
        // throws. The countdown timer is cancelled and the ordered params and pending order are
        // cleared before the confirmation screen opens.
        presenter.bookingResult.observe(self) {
            Loader.hide()
            val mMBookingArray = Gson().toJson(it.data[0])
            if (SharedCountdownTimer.activeTimer != null) {
                SharedCountdownTimer.activeTimer!!.cancel()
            }
            Utils.orderedParams.clear()
            preferencesHelper.pendingOrder = null
            preferencesHelper.refreshSavedCard = refreshSavedCard
            startActivity(
                Intent(self, BookingConfirmation::class.java)
                    .putExtra("success_data", mMBookingArray)
                    .putExtra(
                        "isDirectFnbOrder",
                        directFnbOrder,
                    ),
            )
            Logger.logInfo(
                "Log offer purchase",
                "${preferencesHelper.offerPurchaseCount}",
            )
            finish()
        }
        // The whole order result is serialized as success_data. Unlike the booking path, this path
        // does not touch the timer or the refreshSavedCard preference.
        presenter.orderResult.observe(self) {
            val success = Gson().toJson(it)
            Utils.orderedParams.clear()
            preferencesHelper.pendingOrder = null
            startActivity(
                Intent(self, BookingFailure::class.java)
                    .putExtra("success_data", success)
                    .putExtra(
                        "isDirectFnbOrder",
                        directFnbOrder,
                    ),
            )
            Logger.logInfo(
                "Log offer purchase",
                "${preferencesHelper.offerPurchaseCount}",
            )
            finish()
        }
    }

    /**
     * Shows the no-connection snackbar only when none is already visible, so repeated errors do
     * not stack.
     */
    fun showNetworkError() {
        if (!snackBarUtil.isSnackbarShown()) {
            snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.no_internet_connection))
        }
    }
}
