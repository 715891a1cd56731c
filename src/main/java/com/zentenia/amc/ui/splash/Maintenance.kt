/*
 * Shows a maintenance web page in a WebView and lets the user recheck the app version, open an
 * external link, or go on to the home screen. Tapping the icon starts a spin and asks
 * SplashViewModel to check the version, and its callbacks (showMaintenance, showForceUpdate,
 * showOptionalUpdate) stop the spin. On an optional update, routeUser picks between refreshing the
 * token, fetching a new one, or opening home. It treats Utils.errorMessage as the bearer access
 * token and Utils.userAgent as the refresh token. Each token response from tokenLiveData is saved
 * and fed back into routeToHomeOrLogin, so the checks run again with the new tokens.
 */
package com.zentenia.amc.ui.splash

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.base.BaseUtils
import com.zentenia.amc.network.datamodel.token.CorpRefreshTokenRequestModel
import com.zentenia.amc.network.datamodel.token.RefreshTokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenResponseModel
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.utils.applyWindowInsets
import com.zentenia.amc.utils.Utils
import app.resources.AnimRes
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.StringRes
import app.ui.binding.BaseWebPanelBinding
import app.content.MaintenanceView
import app.content.SplashViewModel
import app.snackbar.ActionCallback
import app.util.DialogCallback
import loader.Loader
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class Maintenance : BaseActivity<BaseWebPanelBinding, MaintenanceView, SplashViewModel>(),
    MaintenanceView, View.OnClickListener {
    override fun getLayoutId(): Int = LayoutIds.base_web_panel
    override val bindingVariable: Int get() = 13

    /**
     * Gives anonymous objects and inner classes a short way to refer to the activity itself, where
     * a bare this would mean the inner object.
     */
    private val self: Maintenance get() = this

    /**
     * Passed to showOptionalCancelNotice so the force-update dialog's result can be told apart.
     */
    private val requestCode: Int = 29292

    override fun getView(): MaintenanceView = self

    /**
     * The getter builds a ViewModelProvider on every access, but the provider returns the instance
     * already held for this activity, so the factory, and SplashViewModel(self), runs only on the
     * first access.
     */
    override val mainViewModel: SplashViewModel
        get() = ViewModelProvider(self, object :
            ViewModelProvider.Factory {
            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SplashViewModel(self) as T
            }
        })[SplashViewModel::class.java]

    private lateinit var webView: WebView
    private var animation: Animation? = null
    /**
     * Stays an empty string unless the launching intent carries a "maintanenceurl" extra; it is
     * nullable because Bundle.getString may return null.
     */
    private var url: String? = ""

    override fun setProgressVisible(isLoading: Boolean) {}
    override fun showTokenError() {

    }

    /**
     * Stops the spin started by the icon tap and resets it, so a later tap starts it from the
     * beginning.
     */
    override fun showMaintenance(maintanenceurl: String) {
        viewDataBinding.iconImage.clearAnimation()
        animation?.cancel()
        animation?.reset()
    }

    override fun showForceUpdate(forceUpdate: Boolean) {
        viewDataBinding.iconImage.clearAnimation()
        animation?.cancel()
        animation?.reset()
        logCrashlytics(
            "User is in ${BaseUtils.APPVERSION} & Force update is $forceUpdate"
        )
        // The spin is stopped above so the icon is still while the update notice is showing.
        dialogUtils.showOptionalCancelNotice(
            requestCode, self, self, getString(StringRes.update_title),
            getString(StringRes.update_message), getString(StringRes.update_button), false
        )

    }

    override fun onClick(view: View?) {
        when (view) {
            viewDataBinding.iconImage -> {
                // The repeat count is set before each start, so the loaded rotate animation spins
                // until one of the view callbacks cancels it.
                animation?.repeatCount = Animation.INFINITE
                viewDataBinding.iconImage.startAnimation(animation)
                mainViewModel.checkAppVersion(self)
            }

            viewDataBinding.actionButton -> {
                // The action button is only wired up when url is non-empty, so Uri.parse always
                // gets a non-empty value here.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }

    /**
     * setupWebView must run before setupButtons, because it reads url from the extras that
     * setupButtons uses to show or hide the action button. In the reverse order the button would
     * always be hidden. The token observer is in place before any tap can send a token request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewDataBinding.headerLayout.applyWindowInsets()
        setupWebView()
        observeTokenResponse()
        setupButtons()
    }

    override fun showOptionalUpdate(forceUpdate: Boolean) {
        viewDataBinding.iconImage.clearAnimation()
        animation?.cancel()
        animation?.reset()
        logCrashlytics(
            "User is in ${BaseUtils.APPVERSION} & Force update is $forceUpdate"
        )
        // When offline, the snackbar's retry action calls routeUser directly, without checking the
        // connection again.
        if (Utils.isNetworkConnected(self)) {
            routeUser()
        } else {
            snackBarUtil.showRetrySnackbar(
                rootView,
                object : ActionCallback {
                    override fun onAction() {
                        routeUser()
                    }
                })
        }
    }

    private fun setupButtons() {
        viewDataBinding.iconImage.setOnClickListener(self)
        if(!url.isNullOrEmpty()){
            viewDataBinding.actionButton.visibility = View.VISIBLE
            viewDataBinding.actionButton.setOnClickListener(self)
        }
        else{
            viewDataBinding.actionButton.visibility = View.GONE
        }
    }

    private fun routeUser() {
        // The refresh token is loaded into the user agent first because routeToHomeOrLogin checks
        // expiry through Utils.userAgent.
        Utils.userAgent = preferencesHelper.refreshTokenEncrypted ?: ""
        // Either login flag leads to the expiry checks in routeToHomeOrLogin. A user with neither
        // flag goes to refreshOrLogin.
        if (preferencesHelper.isUserLogin || preferencesHelper.isCorpUserLogin) {
            routeToHomeOrLogin()
        } else {
            refreshOrLogin()
        }
    }

    private fun refreshOrLogin() {
        // Utils.errorMessage holds the value set in handleTokenResponse, for example "Bearer abc",
        // which becomes "abc" before validation. A valid access token leads to a refresh with the
        // stored refresh token; otherwise a new token is fetched.
        if (isTokenValid(Utils.errorMessage.replace("Bearer ", ""))) {
            mainViewModel.refreshToken(
                RefreshTokenRequestModel(
                    "900",
                    Utils.firstRun,
                    Utils.userAgent
                ), Utils.baseAuth
            )
        } else {
            mainViewModel.fetchToken(
                TokenRequestModel(
                    "900",
                    keepMeSignedIn = true,
                    getUserInfo = false
                ), Utils.baseAuth
            )
        }
    }

    private fun routeToHomeOrLogin() {
        // Check access token expiration
        val accessTokenValid =
            isTokenValid(Utils.errorMessage.replace("Bearer ", ""))
        // There are three outcomes. If the access token is valid, Home opens. If both tokens have
        // expired, the user is logged out and a new token is fetched. If only the access token has
        // expired, it is refreshed according to the login type.
        if (!accessTokenValid) {
            // Check refresh token expiration
            if (!isTokenValid(Utils.userAgent)) {
                // Logging out comes before the new token request. The response then arrives
                // through tokenLiveData, and handleTokenResponse calls this method again.
                logout(false)
                mainViewModel.fetchToken(
                    TokenRequestModel(
                        "900",
                        keepMeSignedIn = true,
                        getUserInfo = false
                    ), Utils.baseAuth
                )
            } else {
                // The personal login is checked first, so if both flags are set the personal
                // refresh is used. If neither flag is set, no request is made.
                if (preferencesHelper.isUserLogin) {
                    mainViewModel.refreshToken(
                        RefreshTokenRequestModel(
                            "900",
                            Utils.firstRun,
                            Utils.userAgent
                        ), Utils.baseAuth
                    )
                } else if (preferencesHelper.isCorpUserLogin) {
                    mainViewModel.refreshCorpToken(
                        CorpRefreshTokenRequestModel(
                            Utils.userAgent
                        ), Utils.baseAuth
                    )
                }
            }
        } else {
            val intent = Intent(self, HomeActivityNew::class.java)
            // The action is copied only when non-empty. The stored user id, name and email are
            // cleared before Home opens.
            if (intentAction.isNotEmpty()){
                intent.action = intentAction
            }
            preferencesHelper.setUserId("")
            preferencesHelper.setUserName("")
            preferencesHelper.setEmailData("")
            startActivity(intent)
            finish()
        }
    }

    private fun setupWebView() {
        val loader = Loader
        // The loader is shown only if it is not already up, so onPageStarted cannot stack a second
        // one. onPageFinished dismisses it.
        if (!loader.isShowing()) {
            loader.show(self)
        }
        webView = viewDataBinding.webView
        animation = AnimationUtils.loadAnimation(this, AnimRes.rotate)
        val intent = this.intent
        val extras = intent.extras
        // All WebView setup happens only when the intent has extras. Without extras, the WebView
        // is left as inflated and url stays "".
        extras?.let {
            if (intent.hasExtra("maintanenceurl")) {
                url = it.getString("maintanenceurl")
            }
            webView.loadUrl(maintenance_url)
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.isVerticalScrollBarEnabled = false
            webView.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    ColorRes.webview_background
                )
            )
            webView.clearFormData()
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Exposes the bridge to page scripts as the global object "Android", so the page can
            // call Android.webviewgotohome().
            webView.addJavascriptInterface(MaintenanceJsBridge(this), "Android")
            // With this client set, every link the page follows goes through
            // shouldOverrideUrlLoading.
            webView.webViewClient = MaintenanceWebViewClient()
        }
    }

    private fun observeTokenResponse() {
        // The observer is tied to this activity's lifecycle. Each TokenResponseModel emitted goes
        // to handleTokenResponse.
        mainViewModel.tokenLiveData.observe(self) { response ->
            handleTokenResponse(response)
        }
    }

    private fun handleTokenResponse(response: TokenResponseModel) {
        // This is set on the main thread before the background save, so the bearer value is
        // already in place when routeToHomeOrLogin later reads it. For example, access token "abc"
        // is stored as "Bearer abc".
        Utils.errorMessage = "Bearer ${response.data.accessToken}"
        // Saving runs off the main thread. The uiThread block runs only after both saves and the
        // Utils.userAgent update, so the refresh-token check sees the new token.
        doAsync {
            preferencesHelper.setAccessTokenEncrypted("Bearer ${response.data.accessToken}")
            preferencesHelper.setRefreshTokenEncrypted(response.data.refreshToken)
            Utils.userAgent = response.data.refreshToken
            uiThread {
                ensureValidTokenCallback(object : DialogCallback {
                    override fun onSuccess() {
                        // A signed-in user stays signed in (an expired session was logged out
                        // before a new token was asked for); with the token valid, Home opens.
                        preferencesHelper.setUserId("")
                        preferencesHelper.setUserName("")
                        preferencesHelper.setEmailData("")
                        routeToHomeOrLogin()
                    }

                    override fun onFailure() {
                        // The retry action only shows the token_error toast; it does not ask for a
                        // token again.
                        snackBarUtil.showRetrySnackbar(
                            rootView,
                            object : ActionCallback {
                                override fun onAction() {
                                    Toast.makeText(
                                        self,
                                        getString(StringRes.token_error),
                                        Toast.LENGTH_LONG
                                    )
                                        .show()
                                }
                            })
                    }
                })
            }
        }
    }

    @Suppress("deprecation")
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent): Boolean {
        // Only a back key ACTION_DOWN is handled here. Back first walks the WebView history, then
        // finishes the activity when there is no history or the WebView is hidden. Other keys go
        // to the base class.
        if ((event.action == KeyEvent.ACTION_DOWN)) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> if (webView.visibility == View.VISIBLE) {
                    if (webView.canGoBack()) {
                        webView.goBack()
                        return true
                    }
                    finish()
                    return true
                } else {
                    finish()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // WebView client
    private inner class MaintenanceWebViewClient : WebViewClient() {
        /**
         * Shows the loader for each new page load, including links loaded through
         * shouldOverrideUrlLoading.
         */
        override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
            val loader = Loader
            if (!loader.isShowing()) {
                loader.show(self)
            }
            super.onPageStarted(webView, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            Loader.dismiss()
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(
            webView: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // With a null request the string becomes "null", which takes the else branch.
            val url = request?.url.toString()
            // mailto, tel and geo links are handed to another app. Every other link loads in this
            // same WebView. Returning true in both cases stops the WebView from loading the link
            // on its own.
            if (url.startsWith("mailto:") ||
                url.startsWith("tel:") ||
                url.startsWith("geo:")
            ) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No app on the device handles this link; stay on the page.
                }
            } else {
                webView?.loadUrl(url)
            }
            return true
        }
    }

    // Javascript interface
    inner class MaintenanceJsBridge(private val context: Context) {

        /**
         * WebView calls this method on its own thread, not the main thread. Unlike
         * routeToHomeOrLogin, it opens Home without an intent action and without clearing stored
         * user data, then closes this screen.
         */
        @JavascriptInterface
        fun webviewgotohome() {
            val intent = Intent(self, HomeActivityNew::class.java)
            startActivity(intent)
            finish()
        }
    }
}
