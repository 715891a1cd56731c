/*
 * Runs the splash screen: it plays the logo animation and either blocks a rooted device with a
 * locked exit dialog or, after a two-second delay, asks SplashViewModel to check the app version.
 * The view model answers through the MaintenanceView callbacks below. showOptionalUpdate leads to
 * routeNext, which picks a token refresh, a new token or the signed-in flow. Token results pass
 * through onTokenReceived to fetchPlatformSettings, whose observer starts the data loads that end
 * in onContentReady and onCinemasUpdated. Token state is shared through static fields on Utils:
 * errorMessage holds the bearer access token, userAgent holds the refresh token and refreshing
 * forces a token round.
 */
package com.zentenia.amc.ui.splash

import com.google.android.play.core.splitcompat.SplitCompat
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.content.MaintenanceView
import app.content.SplashViewModel
import app.resources.LayoutIds
import app.resources.StringRes
import app.snackbar.ActionCallback
import app.ui.binding.LoadingBinding
import app.util.ConnectionListener
import app.util.DialogCallback
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.base.BaseUtils
import com.zentenia.amc.network.datamodel.token.CorpRefreshTokenRequestModel
import com.zentenia.amc.network.datamodel.token.RefreshTokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenResponseModel
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.applyWindowInsets
import com.zentenia.amc.utils.Utils
import java.util.Calendar
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MainActivity : BaseActivity<LoadingBinding, MaintenanceView, SplashViewModel>(),
    MaintenanceView, ConnectionListener {

    /**
     * Stays null until scheduleProceed runs, and is never cleared, so the delayed version check is
     * posted at most once per activity instance.
     */
    private var handler: Handler? = null
    /**
     * Keeps a reference to the activity for use inside anonymous objects, where this would point
     * to the object.
     */
    private val activity = this
    private val splashDelay = 2000L
    private var year = 0
    /**
     * These three request codes identify which dialog the user confirmed in onPositiveClick.
     */
    private val forceUpdateRequestCode = 29292
    private val exitRequestCode = 29293
    private val logoutRequestCode = 29267

    lateinit var calendar: Calendar

    override val mainViewModel: SplashViewModel
        get() {
            // ViewModelProvider keeps the first SplashViewModel in this activity's ViewModelStore.
            // The factory therefore runs once, and every read of mainViewModel returns that same
            // instance even though a new lazy is built on each call.
            val viewModel: SplashViewModel by lazy {
                ViewModelProvider(
                    this,
                    object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            // The factory ignores modelClass and always builds a SplashViewModel
                            // with this activity as its view; the cast holds because the provider
                            // is only asked for SplashViewModel::class.java.
                            return SplashViewModel(this@MainActivity) as T
                        }
                    },
                )[SplashViewModel::class.java]
            }
            return viewModel
        }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Installs split support before super.onCreate, so split code and resources are available
        // while the activity is created.
        SplitCompat.install(this)

        super.onCreate(savedInstanceState)
        mainViewModel.initTinyDB(activity)

        Utils().readScreenSize(activity)

        // Each launch of the splash clears the new-session flag and the stored language code.
        preferencesHelper.setNewSession(false)
        preferencesHelper.setLanguageCode("")

        viewDataBinding.rootLayout.applyWindowInsets()

        startLogoAnimation()
        Logger.logInfo("SPLASH", "OnCreate")
        // On a rooted device only the locked alert is shown, with exitRequestCode, so its button
        // closes the whole task and no version check is ever scheduled.
        if (Utils.isDeviceRooted()) {
            dialogUtils.showLockedAlert(
                exitRequestCode,
                activity,
                this,
                getString(StringRes.rootedDeviceTitle) + " \n\n " + getString(StringRes.rootedDeviceMessage),
                "OK",
            )
        } else {
            handleIntentAndStart()
        }
        // The back handler is registered on both branches, so back always exits the splash.
        registerBackHandler()
    }

    override fun getLayoutId(): Int {
        return LayoutIds.splashLayout
    }

    override val bindingVariable: Int
        get() = 26

    override fun getView(): MaintenanceView {
        return this
    }

    /**
     * Stores the received token, then resets the session state on the UI thread.
     */
    private fun onTokenReceived(model: TokenResponseModel) {
        // The access token is kept with its "Bearer " prefix; refreshOrLogin and
        // navigateByLoginState strip that prefix before checking it.
        Utils.errorMessage = "Bearer ${model.data.accessToken}"
        // Encrypted preference writes run off the main thread, and the token check starts only
        // after they finish.
        doAsync {
            preferencesHelper.setAccessTokenEncrypted("Bearer ${model.data.accessToken}")
            preferencesHelper.setRefreshTokenEncrypted(model.data.refreshToken)
            // Utils.userAgent carries the refresh token that later refresh requests send.
            Utils.userAgent = model.data.refreshToken
            uiThread {
                // Success clears the stored user identity and fetches platform settings. Failure
                // shows a retry snackbar whose action toasts the error and runs routeNext again.
                ensureValidTokenCallback(object : DialogCallback {
                    override fun onSuccess() {
                        preferencesHelper.setAccessToken("")
                        preferencesHelper.setKeepMeSignedIn(false)
                        preferencesHelper.setUserId("")
                        preferencesHelper.setUserName("")
                        preferencesHelper.setFavourites(emptyList())
                        mainViewModel.fetchPlatformSettings()
                    }

                    override fun onFailure() {
                        snackBarUtil.showRetrySnackbar(rootView, object : ActionCallback {
                            override fun onAction() {
                                Toast.makeText(
                                    this@MainActivity,
                                    getString(StringRes.tokenFailedMessage),
                                    Toast.LENGTH_LONG,
                                ).show()
                                routeNext()
                            }
                        })
                    }
                })
            }
        }
    }

    /**
     * Runs the app version check once, after the splash delay
     */
    private fun scheduleProceed() {
        // Registers this activity as the base class's connection listener before the check is
        // scheduled.
        connectionListener = this
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
            handler?.postDelayed(proceedRunnable, splashDelay)
        }
    }

    /**
     * Kept as a field so cancelAndFinish can remove this same Runnable instance from the handler.
     */
    private val proceedRunnable = Runnable {
        mainViewModel.checkAppVersion(activity)
    }

    /**
     * Cancels the pending version check and closes the screen
     */
    private fun cancelAndFinish() {
        // Removing the pending callback first keeps the version check from running after the user
        // has left.
        handler?.removeCallbacks(proceedRunnable)
        finish()
    }

    /**
     * Chooses between the guest token flow and the signed-in session flow
     */
    private fun routeNext() {
        // When the refreshing flag is set, login state is skipped and a token round runs at once;
        // the flag is then cleared, so the next call takes the normal branch.
        if (Utils.refreshing) {
            refreshOrLogin()
            Utils.refreshing = false
        } else {
            // Reloads the refresh token from encrypted preferences into Utils.userAgent, turning
            // null into an empty string.
            Utils.userAgent = preferencesHelper.refreshTokenEncrypted ?: ""
            if (preferencesHelper.isUserLogin || preferencesHelper.isCorpUserLogin) {
                navigateByLoginState()
            } else {
                refreshOrLogin()
            }
        }
    }

    /**
     * Refreshes the stored token or requests a new one
     */
    private fun refreshOrLogin() {
        // Example: with errorMessage "Bearer abc", "abc" is checked; if it is valid the stored
        // refresh token is sent, otherwise a new token is requested.
        if (isTokenValid(Utils.errorMessage.replace("Bearer ", ""))) {
            mainViewModel.refreshToken(
                RefreshTokenRequestModel("900", Utils.firstRun, Utils.userAgent),
                Utils.baseAuth,
            )
        } else {
            val model = TokenRequestModel("900", true, false)
            mainViewModel.fetchToken(model, Utils.baseAuth)
        }
    }

    /**
     * Continues the session of a signed-in user or corporate login
     */
    private fun navigateByLoginState() {
        // Three tiers: a valid access token resets the session and fetches settings, a valid
        // refresh token is refreshed by login type, and otherwise the user is logged out and a new
        // token is fetched.
        if (isTokenValid(Utils.errorMessage.replace("Bearer ", ""))) {
            val mainIntent = Intent(activity, HomeActivityNew::class.java)
            if (intentAction.isNotEmpty()) mainIntent.action = intentAction

            preferencesHelper.setAccessToken("")
            preferencesHelper.setKeepMeSignedIn(false)
            preferencesHelper.setUserId("")
            preferencesHelper.setUserName("")
            preferencesHelper.setFavourites(emptyList())
            mainViewModel.fetchPlatformSettings()
        } else if (isTokenValid(Utils.userAgent)) {
            // When both login flags are set, the regular refresh wins over the corporate one.
            if (preferencesHelper.isUserLogin) {
                mainViewModel.refreshToken(
                    RefreshTokenRequestModel("900", Utils.firstRun, Utils.userAgent),
                    Utils.baseAuth,
                )
            } else if (preferencesHelper.isCorpUserLogin) {
                mainViewModel.refreshCorpToken(CorpRefreshTokenRequestModel(Utils.userAgent), Utils.baseAuth)
            }
        } else {
            logout(false)
            val tokenRequestModel =
                TokenRequestModel("900", true, false)
            mainViewModel.fetchToken(tokenRequestModel, Utils.baseAuth)
        }
    }

    /**
     * Back press cancels the pending check and finishes the activity
     */
    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Logger.logVerbose("TAG", "handleOnBackPressed: Exit")
                    cancelAndFinish()
                }
            },
        )
    }

    /**
     * Keeps a supported intent action, then starts the splash flow
     */
    private fun handleIntentAndStart() {
        val action = intent?.action
        // Only these three actions are kept; any other action leaves intentAction as it was.
        if (action == "SCAN_QR_CODE" || action == "MY_AMC_ACCOUNT" || action == "OUR_CINEMAS") {
            intentAction = action
        }
        // Observers are attached before the delayed check is scheduled, so no token or settings
        // result arrives unobserved.
        setupYearAndObservers()
        scheduleProceed()
    }

    /**
     * Plays the animated logo
     */
    private fun startLogoAnimation() {
        // Any animation error is swallowed, so the splash flow still goes on.
        try {
            viewDataBinding.successAnimation.setAnimation("logo_animation.json")
            viewDataBinding.successAnimation.playAnimation()
        } catch (error: Exception) {
            // Animation failed - app continues normally
        }
    }

    /**
     * Shows the footer text with the current year and observes the token and platform settings
     */
    private fun setupYearAndObservers() {
        calendar = Calendar.getInstance()
        year = calendar[Calendar.YEAR]

        if (viewDataBinding.messageText != null)
            viewDataBinding.messageText.text =
                resources.getString(StringRes.footerPrefix) + " " + year + " " +
                    resources.getString(StringRes.footerSuffix) + "\n" + resources.getString(StringRes.footerNote)

        // Every token emission goes through onTokenReceived.
        mainViewModel.tokenLiveData.observe(this) { model ->
            onTokenReceived(model)
        }

        // Each settings emission starts the view model's work and then refreshes all data.
        mainViewModel.platformSettingsLiveData.observe(this) {
            mainViewModel.launchWork()
            refreshAllData()
        }
    }

    override fun onPositiveClick(requestCode: Int) {
        // The market URI is tried first; if no app can open it, the store web page is opened. The
        // splash then finishes.
        if (requestCode == forceUpdateRequestCode) {
            val appPackageName = this.packageName
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"),
                    ),
                )
            }
            finish()
        } else if (requestCode == logoutRequestCode) {
            // Logout confirmation logs out and clears the first-launch preferences, then
            // finishAffinity closes every activity in the task.
            logout(true)
            firstLaunchPreferences?.editor?.clear()
            dialogUtils.dismissDialog()
            finishAffinity()
        } else if (requestCode == exitRequestCode) {
            dialogUtils.dismissDialog()
            finishAffinity()
        }
    }

    /**
     * The progress callback is routed to showOptionalUpdate, so it also moves the flow on.
     */
    override fun setProgressVisible(forceUpdate: Boolean) {
        showOptionalUpdate(forceUpdate)
    }

    /**
     * A token error logs the user out and requests a new token, passing Utils.firstRun.
     */
    override fun showTokenError() {
        logout(false)
        val tokenRequestModel =
            TokenRequestModel("900", Utils.firstRun, false)
        mainViewModel.fetchToken(tokenRequestModel, Utils.baseAuth)
    }

    override fun showMessage(message: String, closeScreen: Boolean) {
        // When no snackbar is showing, the call does nothing; otherwise the snackbar is dismissed
        // and routing runs again.
        if (snackBarUtil.isSnackbarShown()) {
            snackBarUtil.dismissSnackbar()
            routeNext()
        }
    }

    /**
     * Settings, experiences, ratings and films are stored: the cinemas load next (with the
     * location when it is granted).
     */
    override fun onContentReady() {
        checkLocationAndProceed()
    }

    /** A signed-in user's favourites are stored too (after the content): the cinemas load next. */
    override fun onFavFilmsUpdated() {
        onContentReady()
    }

    /** Cinemas are stored: the base routes on (deep link, push, or the language screen). */
    override fun onCinemasUpdated(cinemas: ArrayList<*>) {
        onCinemasLoaded()
    }

    override fun showMaintenance(maintanenceurl: String) {
        // The maintenance URL goes to the Maintenance screen as the "maintanenceurl" extra, and
        // finishing the splash keeps back from returning to it.
        startActivity(Intent(activity, Maintenance::class.java).putExtra("maintanenceurl", maintanenceurl))
        finish()
    }

    override fun showForceUpdate(isCancelAllow: Boolean) {
        logCrashlytics("User is in " + BaseUtils.APPVERSION + " & Force update is " + isCancelAllow)
        // The update dialog uses forceUpdateRequestCode, so its positive button opens the store
        // page in onPositiveClick.
        dialogUtils.showOptionalCancelNotice(
            forceUpdateRequestCode, activity, this, getString(StringRes.forceUpdateTitle),
            getString(StringRes.forceUpdateMessage), getString(StringRes.forceUpdateButton), false,
        )
    }

    override fun showOptionalUpdate(isCancelAllow: Boolean) {
        logCrashlytics("User is in " + BaseUtils.APPVERSION + " & Force update is " + isCancelAllow)
        // When online, routing starts at once; offline, a retry snackbar calls routeNext when
        // tapped.
        if (Utils.isNetworkConnected(activity)) {
            routeNext()
        } else {
            snackBarUtil.showRetrySnackbar(rootView, object : ActionCallback {
                override fun onAction() {
                    routeNext()
                }
            })
        }
    }
}
