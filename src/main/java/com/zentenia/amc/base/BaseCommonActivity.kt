/*
 * Base activity that sets up each screen: it builds the subclass's view model, attaches it to
 * presenterView, inflates layoutId through data binding, creates the shared helper objects and
 * applies the stored language and layout direction. While the activity is resumed, it listens for
 * network changes in two ways, through a ConnectivityManager callback and a connectivity
 * broadcast. Losing every connection shows a full-screen no-internet dialog, and a network
 * becoming available dismisses it, while the broadcast notifies connectionListener. resetUserData
 * and onSessionExpired clear stored user data and in-memory Utils state, and onError and onFailure
 * hide the loader and show alerts through DialogManager. Each time the screen is set up or the
 * language prompt is confirmed, the "lang" entry is rewritten as either "ar-SA" or "en-US".
 */
package com.zentenia.amc.base

import analytics.AnalyticsHelper
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zentenia.amc.network.base.BaseUtils
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.ui.splash.MainActivity
import com.zentenia.amc.utils.FirstLaunchPreferences
import com.zentenia.amc.utils.StatusBarUtils
import com.zentenia.amc.utils.Utils
import app.listeners.DialogManager
import app.listeners.ProgressListener
import kotlinx.coroutines.launch
import app.base.BaseListener
import loader.Loader
import location.CurrentLocation
import app.prefs.AppPreferences
import app.prefs.UserCreditRepository
import resources.R.color
import resources.R.id
import resources.R.layout
import resources.R.string
import app.snackbar.SnackbarHelper
import app.util.AnalyticsTracker
import app.util.ConnectionListener
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.AMCFnBDao
import app.util.PreferenceStore

abstract class BaseCommonActivity : AppCompatActivity(), BaseListener, ProgressListener {

    /**
     * Layout resource that DataBindingUtil.setContentView inflates in setUpScreen.
     */
    abstract val layoutId: Int

    /**
     * Passed to the view model's attachView before init runs on it.
     */
    abstract val presenterView: BaseListener

    /**
     * Called once, in setUpScreen. Returning null skips attachView and init, and null is then
     * bound as the layout variable.
     */
    abstract fun createViewModel(): BaseViewModel?

    abstract val variableId: Int

    /**
     * Empty defaults, so subclasses override only the callbacks they use.
     */
    override fun onAllCinemasLoaded(allCinemasForDb: java.util.ArrayList<*>) {}

    override fun onCinemasLoaded() {}

    override fun onOrderDataReceived(orderData: OrderData, index: Int, flag: Boolean) {}

    override fun onNegativeClick(requestCode: Int) {}

    /**
     * Assigned in onCreate before setUpScreen runs.
     */
    lateinit var progressHelper: CurrentLocation

    lateinit var helper: AnalyticsHelper

    lateinit var firebaseCrashlytics: FirebaseCrashlytics

    lateinit var firebaseAnalyticsInstance: AnalyticsTracker

    /**
     * Request code sent with the session-expired alert. onPositiveClick acts only on this code, so
     * alerts sent with -1 do nothing when confirmed.
     */
    private val LANGUAGE_REQUEST_CODE = 101

    /**
     * Stays null until setUpScreen calls setContentView.
     */
    private var binding: ViewDataBinding? = null

    private var viewModel: BaseViewModel? = null


    /**
     * This field and the other lateinit helpers are assigned in setUpScreen. Reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var preferencesHelper: AppPreferences

    lateinit var datastoreManager: UserCreditRepository

    lateinit var snackBarUtil: SnackbarHelper

    lateinit var dialogUtils: DialogManager

    /**
     * Copied from AmcApp.fnbDao during setUpScreen.
     */
    private var fnbDao: AMCFnBDao? = null

    /**
     * Holds the no-internet dialog while it is shown. It is set back to null on dismissal, so the
     * next loss of connection builds a new dialog.
     */
    private var dialog: Dialog? = null

    /**
     * Connection listener
     */
    var connectionListener: ConnectionListener? = null
        /**
         * Only this class can assign it. connectivityReceiver notifies it when a connectivity
         * broadcast arrives while the device is connected.
         */
        private set

    lateinit var tinyDB: PreferenceStore

    /**
     * Assigned in setUpScreen and dereferenced with !! in both positive-click handlers.
     */
    var sessionManager: FirstLaunchPreferences? = null
        private set

    /**
     * Matches networks with internet capability over either Wi-Fi or cellular, because several
     * transport types on one request are alternatives.
     */
    private val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build()

    /**
     * Registered in onResume and unregistered in onPause, so events arrive only while the activity
     * is resumed. The callbacks run off the main thread, which is why dialog work is posted with
     * runOnUiThread.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            runOnUiThread { dismissNoInternetDialog() }
        }

        // Capability changes do not affect the dialog.
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Runs for each matching network that is lost. The dialog shows only when no
            // connection remains.
            runOnUiThread {
                if (!Utils.isNetworkConnected(self)) showNoInternetDialog(self)
            }
        }
    }

    /**
     * Lets the anonymous objects refer to the activity. It is declared after networkCallback but
     * only read when a callback fires, which is after construction.
     */
    private val self: BaseCommonActivity = this

    /**
     * Any dialog already showing is dismissed first, so at most one no-internet dialog is visible
     * at a time.
     */
    private fun showNoInternetDialog(activity: Activity) {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
        // The translucent theme, together with the MATCH_PARENT layout below, makes the dialog
        // cover the whole screen.
        dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(layout.no_internet_layout)
        dialog!!.window?.setGravity(Gravity.CENTER)
        dialog!!.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog!!.window?.setNavigationBarColor(
            ContextCompat.getColor(
                activity,
                color.Apple_Transition
            )
        )
        dialog!!.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog!!.window?.setBackgroundDrawableResource(color.No_InterNet)
        // Cancelling by back or an outside touch leaves the field holding a dialog that is no
        // longer showing. Later checks ignore it because they test isShowing.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        // The safe call skips the listener when the layout has no view with that id. The button
        // opens the system wireless settings.
        val btnSettings = dialog!!.findViewById<TextView>(id.btnSettings)
        btnSettings?.setOnClickListener {
            activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
        dialog!!.show()
    }

    /**
     * Does nothing when no dialog is showing. It is called when a network becomes available and in
     * onDestroy.
     */
    private fun dismissNoInternetDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    /**
     * Registers or unregisters the callback and the receiver together. Both unregister calls throw
     * IllegalArgumentException when nothing is registered, so onPause must always follow a
     * matching onResume.
     */
    private fun toggleNetworkCallback(isRegister: Boolean) {
        val connectivityManager =
            getSystemService(ConnectivityManager::class.java)
        if (isRegister) {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        } else {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            unregisterReceiver(connectivityReceiver)
        }
    }

    /**
     * Paired with onResume so the registrations stay balanced.
     */
    override fun onPause() {
        super.onPause()
        this.toggleNetworkCallback(false)
    }

    override fun onResume() {
        super.onResume()
        this.toggleNetworkCallback(true)
    }

    /**
     * Dismissed before super.onDestroy, while the activity window still exists.
     */
    override fun onDestroy() {
        dismissNoInternetDialog()
        super.onDestroy()
    }

    /**
     * Runs on the main thread. Broadcasts received while disconnected are ignored.
     */
    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Utils.isNetworkConnected(context)) {
                if (connectionListener != null) {
                    connectionListener!!.onNetworkRestored()
                }
            }
        }
    }

    /**
     * onCreate runs on the main thread, where runOnUiThread executes its block at once.
     * setUpScreen therefore finishes before the status bar is made transparent.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        progressHelper = CurrentLocation(this, false)
        runOnUiThread {
            setUpScreen()
        }
        StatusBarUtils.makeStatusBarTransparent(this)
    }

    /**
     * The order of steps matters. The view model is created and attached before setContentView, so
     * the binding receives it, and tinyDB exists before the language block reads it.
     * preferencesHelper and datastoreManager are assigned only after setContentView.
     */
    private fun setUpScreen() {
        viewModel = createViewModel()
        if (viewModel != null) {
            viewModel!!.attachView(presenterView)
        }
        // init runs after attachView, so view is already set when init executes.
        if (viewModel != null) {
            viewModel!!.init(this)
        }

        snackBarUtil = SnackbarHelper(this)

        dialogUtils = DialogManager(this)

        tinyDB = PreferenceStore(this)

        sessionManager =
            FirstLaunchPreferences(this)

        fnbDao = AmcApp.fnbDao

        helper = AnalyticsHelper

        firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseAnalyticsInstance = AnalyticsTracker()
        firebaseAnalyticsInstance.initialize(this@BaseCommonActivity)

        // setContentView inflates layoutId and returns its binding. executePendingBindings applies
        // the bound view model right away rather than on the next frame.
        this.binding = DataBindingUtil.setContentView(this, layoutId)
        binding?.setVariable(variableId, viewModel)
        binding?.executePendingBindings()

        preferencesHelper = AppPreferences(this)
        datastoreManager = UserCreditRepository(this)

        // Any stored value other than "ar-SA", including a missing one, falls back to English. For
        // example, "ar-SA" gives right-to-left layout, app language "ar" and BaseUtils.LANGUAGE
        // "ar-SA", while "fr" gives left-to-right layout and stores "en-US".
        if (tinyDB.getString("lang") == "ar-SA") {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            Utils.setAppLanguage(this, "ar")
            tinyDB.putString("lang", "ar-SA")
            // BaseUtils.LANGUAGE mirrors the stored value, and the positive-click handlers write
            // it back under "lang".
            BaseUtils.LANGUAGE = tinyDB.getString("lang")

        } else {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            tinyDB.putString("lang", "en-US")
            Utils.setAppLanguage(this, "Eng")
            BaseUtils.LANGUAGE = tinyDB.getString("lang")

        }
    }

    /**
     * Acts only for LANGUAGE_REQUEST_CODE. It saves BaseUtils.LANGUAGE and marks first launch done
     * for logged-in users, then restarts MainActivity. Finally it normalizes the stored language
     * the same way setUpScreen does, but without changing the layout direction.
     */
    override fun onPositiveClick(requestCode: Int) {
        if (requestCode == LANGUAGE_REQUEST_CODE) {

            tinyDB.putString("lang", BaseUtils.LANGUAGE)
            if (preferencesHelper.isUserLogin() || preferencesHelper.isCorpUserLogin()) {
                sessionManager!!.isFirstTimeLaunch = false
            }

            val mainIntent = Intent(this, MainActivity::class.java)
            // NEW_TASK combined with CLEAR_TASK finishes every activity in the task, so
            // MainActivity starts in a fresh task.
            mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(mainIntent)

            if (tinyDB.getString("lang") == "ar-SA") {
                Utils.setAppLanguage(this, "ar")
                tinyDB.putString("lang", "ar-SA")
                BaseUtils.LANGUAGE = tinyDB.getString("lang")

            } else {
                tinyDB.putString("lang", "en-US")
                Utils.setAppLanguage(this, "Eng")
                BaseUtils.LANGUAGE = tinyDB.getString("lang")
            }

        }
    }

    /**
     * The cast throws NullPointerException while binding is still null, that is, before
     * setUpScreen.
     */
    val binding3: ViewDataBinding
        get() {
            return binding as ViewDataBinding
        }

    /**
     *  resets user data on logout
     */
    fun resetUserData(clearCredentials: Boolean) {
        // Clears login flags, encrypted profile fields and the shared Utils caches.
        // datastoreManager.clearAll runs in lifecycleScope, so it may finish after this method
        // returns and is cancelled if the activity is destroyed first.
        preferencesHelper.setUserLogin(false)
        preferencesHelper.setCorpUserLogin(false)
        preferencesHelper.setKeepMeSignedIn(true)
        preferencesHelper.setLoginTokenDataEncrypted("")
        preferencesHelper.setBookingHistoryData("")
        preferencesHelper.setMemberInfoDataEncrypted("")
        lifecycleScope.launch {
            datastoreManager.clearAll()
        }
        Utils.concessionList?.clear()
        preferencesHelper.setLoyaltyTierDetailsData("")
        Utils.firstRun = true
        Utils.movieShowing = true
        Utils.errorMessage = ""
        Utils.userAgent = ""
        Utils.bookingMap.clear()
        Utils.showtimeMap.clear()
        Utils.cacheEnabled = true
        tinyDB.putString("first_name", "")
        tinyDB.putString("email", "")
        tinyDB.putString("mobile", "")
        preferencesHelper.setProfileImg("")
        preferencesHelper.setEmailDataEncrypted("")
        preferencesHelper.setPhoneNumberEncrypted("")
        preferencesHelper.setFirstNameEncrypted("")
        preferencesHelper.setLastNameEncrypted("")
        preferencesHelper.setCorpEmailEncrypted("")
        preferencesHelper.setCorpFirstNameEncrypted("")
        preferencesHelper.setCorpLastNameEncrypted("")
        Utils.seatList.clear()
        Utils.cinemaFilterList.clear()
        Utils.reviewList.clear()
        Utils.ratingList.clear()
        Utils.cacheMap.clear()
        Utils.filterMap.clear()
        Utils.paramMap.clear()
        Utils.userSignedIn = false
        Utils.filterActive = true

        // Read before clear so they can be restored at the end of either branch.
        val selectedflavor = preferencesHelper.getSelectedFlavor()
        val selectedappVersion = preferencesHelper.getSelectedAppVersion()

        // With clearCredentials true, all preferences are wiped except flavor and app version.
        // Otherwise the regular and corporate biometric entries are read before the wipe and
        // written back only when their own flag is true. For example, ADDBIOMETRIC true with
        // CORP_ADDBIOMETRIC false restores the regular entries only.
        if (clearCredentials) {
            preferencesHelper.clear()
        } else {
            val usernameField =
                preferencesHelper.getEncryptedStringValue("BIOMETRIC_USERNAME")
            val nameField = preferencesHelper.getEncryptedStringValue("BIOMETRIC_NAME")
            val passwordField =
                preferencesHelper.getEncryptedStringValue("BIOMETRIC_PASSWORD")
            val cipher = preferencesHelper.getStringValueOrEmpty("CIPHER")
            val initVector = preferencesHelper.getStringValueOrEmpty("INITVECTOR")
            val fingerprint =
                preferencesHelper.getEncryptedBooleanValue("ADDBIOMETRIC")
            val login = preferencesHelper.getEncryptedStringValue("LOGINFINGERPRINT")!!

            val usernameCorpField =
                preferencesHelper.getEncryptedStringValue("BIOMETRIC_CORP_USERNAME")
            val nameCorpField =
                preferencesHelper.getEncryptedStringValue("BIOMETRIC_CORP_NAME")
            val passwordCorpField =
                preferencesHelper.getEncryptedStringValue("BIOMETRIC_CORP_PASSWORD")
            val cipherCorp = preferencesHelper.getStringValueOrEmpty("CORP_CIPHER")
            val initVectorCorp =
                preferencesHelper.getStringValueOrEmpty("CORP_INITVECTOR")
            val fingerprintCorp =
                preferencesHelper.getEncryptedBooleanValue("CORP_ADDBIOMETRIC")
            val loginCorp =
                preferencesHelper.getEncryptedStringValue("CORP_LOGINFINGERPRINT")!!


            preferencesHelper.clear()

            if (fingerprint) {
                preferencesHelper.putEncryptedBoolean(
                    "ADDBIOMETRIC",
                    fingerprint
                )
                preferencesHelper.putEncryptedString(
                    "BIOMETRIC_USERNAME",
                    usernameField.toString()
                )
                preferencesHelper.putEncryptedString(
                    "BIOMETRIC_NAME",
                    nameField.toString()
                )
                preferencesHelper.putEncryptedString(
                    "BIOMETRIC_PASSWORD",
                    passwordField.toString()
                )
                preferencesHelper.putEncryptedString("LOGINFINGERPRINT", login)
                // CIPHER and INITVECTOR are written with putString2, matching how they were read
                // with getStringValueOrEmpty, and not with the encrypted methods.
                preferencesHelper.putString2("CIPHER", cipher.toString())
                preferencesHelper.putString2("INITVECTOR", initVector.toString())
            }

            if (fingerprintCorp) {
                preferencesHelper.putEncryptedBoolean(
                    "CORP_ADDBIOMETRIC",
                    fingerprintCorp
                )
                preferencesHelper.putEncryptedString(
                    "BIOMETRIC_CORP_USERNAME",
                    usernameCorpField.toString()
                )
                preferencesHelper.putEncryptedString(
                    "BIOMETRIC_CORP_NAME",
                    nameCorpField.toString()
                )
                preferencesHelper.putEncryptedString(
                    "BIOMETRIC_CORP_PASSWORD",
                    passwordCorpField.toString()
                )
                preferencesHelper.putEncryptedString(
                    "CORP_LOGINFINGERPRINT",
                    loginCorp
                )
                preferencesHelper.putString2("CORP_CIPHER", cipherCorp.toString())
                preferencesHelper.putString2(
                    "CORP_INITVECTOR",
                    initVectorCorp.toString()
                )
            }
        }
        // Runs after clear in both branches, so these two values always survive.
        preferencesHelper.setSelectedFlavor(selectedflavor)
        preferencesHelper.setSelectedAppVersion(selectedappVersion)
    }

    /**
     * Hides the loader and shows an alert with request code -1 and this activity as listener, so
     * confirming the alert does nothing in onPositiveClick. A null str is shown as the text
     * "null".
     */
    override fun onError(str: String?) {
        Loader.hide()
        dialogUtils.showDismissableAlert(
            -1,
            this,
            this,
            str.toString(),
            getString(string.btn_OK)
        )
    }

    /**
     * Any open alert is dismissed after the default back handling.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        dialogUtils.dismissAlertDialog()
    }

    /**
     * Unlike resetUserData, this always wipes the preferences, keeping only flavor and app
     * version, and then stores both biometric flags as false with empty credentials. The alert
     * carries LANGUAGE_REQUEST_CODE and its own listener.
     */
    override fun onSessionExpired(message: String, skipNavigation: Boolean) {
        Loader.hide()

        preferencesHelper.setUserLogin(false)
        preferencesHelper.setCorpUserLogin(false)
        preferencesHelper.setKeepMeSignedIn(true)
        preferencesHelper.setLoginTokenDataEncrypted("")
        preferencesHelper.setBookingHistoryData("")
        preferencesHelper.setMemberInfoDataEncrypted("")
        lifecycleScope.launch {
            datastoreManager.clearAll()
        }
        Utils.concessionList?.clear()
        preferencesHelper.setLoyaltyTierDetailsData("")
        Utils.firstRun = true
        Utils.movieShowing = true
        Utils.errorMessage = ""
        Utils.userAgent = ""
        Utils.bookingMap.clear()
        Utils.showtimeMap.clear()
        Utils.cacheEnabled = true
        tinyDB.putString("first_name", "")
        tinyDB.putString("email", "")
        tinyDB.putString("mobile", "")
        val selectedflavor = preferencesHelper.getSelectedFlavor()
        val selectedappVersion = preferencesHelper.getSelectedAppVersion()
        preferencesHelper.clear()
        preferencesHelper.setSelectedFlavor(selectedflavor)
        preferencesHelper.setSelectedAppVersion(selectedappVersion)

        // Written after clear, so the entries are stored as disabled or empty rather than being
        // absent.
        preferencesHelper.putEncryptedBoolean("ADDBIOMETRIC", false)
        preferencesHelper.putEncryptedBoolean(
            "CORP_ADDBIOMETRIC",
            false
        )
        preferencesHelper.putEncryptedString("BIOMETRIC_USERNAME", "")
        preferencesHelper.putEncryptedString("BIOMETRIC_NAME", "")
        preferencesHelper.putEncryptedString("BIOMETRIC_PASSWORD", "")
        preferencesHelper.putEncryptedString("BIOMETRIC_CORP_USERNAME", "")
        preferencesHelper.putEncryptedString("BIOMETRIC_CORP_NAME", "")
        preferencesHelper.putEncryptedString("BIOMETRIC_CORP_PASSWORD", "")

        dialogUtils.showDismissableAlert(
            LANGUAGE_REQUEST_CODE,
            this,
            object : ProgressListener {
                // Follows onPositiveClick, but MainActivity is started only when skipNavigation is
                // false. self is used because this refers to the listener object here.
                override fun onPositiveClick(requestCode: Int) {
                    tinyDB.putString("lang", BaseUtils.LANGUAGE)
                    if (preferencesHelper.isUserLogin() || preferencesHelper.isCorpUserLogin()) {
                        sessionManager!!.isFirstTimeLaunch = false
                    }

                    if (!skipNavigation) {
                        val mainIntent = Intent(self, MainActivity::class.java)
                        mainIntent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(mainIntent)

                    }
                    if (tinyDB.getString("lang") == "ar-SA") {
                        Utils.setAppLanguage(self, "ar")
                        tinyDB.putString("lang", "ar-SA")
                        BaseUtils.LANGUAGE = tinyDB.getString("lang")

                    } else {
                        tinyDB.putString("lang", "en-US")
                        Utils.setAppLanguage(self, "Eng")
                        BaseUtils.LANGUAGE = tinyDB.getString("lang")
                    }

                }

                override fun onNegativeClick(requestCode: Int) {}
            },
            message,
            getString(string.btn_OK)
        )
    }

    /**
     * Same alert flow as onError, but with the fixed failure title string as its message.
     */
    override fun onFailure() {
        Loader.hide()
        dialogUtils.showDismissableAlert(
            -1,
            this,
            this,
            getString(string.sftp_failure_title),
            getString(string.btn_OK)
        )
    }

    companion object
}
