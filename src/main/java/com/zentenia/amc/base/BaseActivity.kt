/*
 * Serves as the common base for the app's screens. onCreate runs initializeComponents first, which
 * links the view model to the data binding, creates the helpers, sets the layout direction and
 * locale, and builds the web page URLs; nothing may read those fields before it runs. One flow
 * goes from the permission request to checkLocationAndProceed, then to a token check or refresh,
 * then to cinema loading. After that, onCinemasLoaded sends the user onward from a dynamic link or
 * from push extras. Session state lives in shared Utils fields and in preferences, which logout
 * and the session-expired dialog reset while carrying chosen values across. Network monitoring is
 * added in onResume and removed in onPause, and dialog buttons come back through onPositiveClick,
 * which tells the dialogs apart by their ids.
 */
package com.zentenia.amc.base

import analytics.AnalyticsHelper
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.auth0.android.jwt.JWT
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.zentenia.amc.R
import com.zentenia.amc.network.base.BaseUtils
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.contents.db.AMCContentsDao
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.AMCFnBDao
import com.zentenia.amc.network.datamodel.token.RefreshTokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.seat.SeatActivity
import com.zentenia.amc.ui.showtime.OurTheatreShowtimeActivity
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import com.zentenia.amc.ui.splash.LanguageActivity
import com.zentenia.amc.ui.splash.MainActivity
import com.zentenia.amc.utils.FirstLaunchPreferences
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.StatusBarUtils
import com.zentenia.amc.utils.Utils
import com.permissionx.guolindev.PermissionX
import app.util.AnalyticsTracker
import app.util.ApiCallback
import app.util.ConnectionListener
import app.util.DialogCallback
import app.util.FlavorConfig
import app.util.DeviceInfo
import app.util.PreferenceStore
import app.listeners.DialogManager
import app.listeners.ProgressListener
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import loader.Loader
import location.CurrentLocation
import app.base.BaseListener
import app.prefs.AppPreferences
import app.prefs.UserCreditRepository
import app.snackbar.ActionCallback
import app.snackbar.SnackbarHelper

/**
 * Base activity shared by all screens: data binding setup, session and token handling,
 * app shortcuts and network monitoring.
 */
abstract class BaseActivity<V : ViewDataBinding, N : BaseListener, T : AmcBaseViewModel<*>> :
    AppCompatActivity(), BaseListener, ProgressListener {

    /**
     * Implemented in native code from the commonkeys library, which the companion object's init
     * block loads when the class is first initialized, so the library is in place before any
     * instance can call this.
     */
    external fun getBiometricEncryptKey(): String

    /**
     * Native like getBiometricEncryptKey and backed by the same loaded library; neither function
     * is called within this class.
     */
    external fun getCorpBiometricEncryptKey(): String

    /**
     * Id of the session-expired alert; the three dialog ids here hold different values so that
     * onPositiveClick can tell their buttons apart.
     */
    private val sessionExpiredDialogId = 101
    /**
     * Set from mainViewModel in initializeComponents and bound as the layout's binding variable;
     * null until then.
     */
    private var mViewModel: AmcBaseViewModel<*>? = null
    /**
     * Holds the binding made by DataBindingUtil.setContentView; viewDataBinding and rootView read
     * it, so both fail if used before initializeComponents has run.
     */
    private var mDataBinding: ViewDataBinding? = null
    /**
     * Kept so that the anonymous callbacks and listeners below can reach the activity, where this
     * would mean the anonymous object instead.
     */
    private val currentActivity = this

    /**
     * Matched in onPositiveClick to open the store page; no dialog in this class is shown with
     * this id.
     */
    private val updateAppDialogId = 151

    /**
     * Used for the rooted-device alert in onCreate; its positive button closes the task through
     * finishAffinity.
     */
    private val rootedDeviceDialogId = 29293

    /**
     * Like the other lateinit helpers below, assigned in initializeComponents; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tinyDB: PreferenceStore
    lateinit var snackBarUtil: SnackbarHelper

    lateinit var dialogUtils: DialogManager
    lateinit var datastoreManager: UserCreditRepository

    lateinit var currentLocation: CurrentLocation
    lateinit var firebaseCrashlyticsInstance: FirebaseCrashlytics

    lateinit var amcContentDao: AMCContentsDao

    /**
     * When not empty, handleDeepLink copies it as the action of the home screen intent; left
     * empty, that intent gets no action.
     */
    var intentAction: String = ""

    lateinit var preferencesHelper: AppPreferences
    lateinit var firebaseAnalyticsInstance: AnalyticsTracker

    lateinit var amcFnBDao: AMCFnBDao

    lateinit var moEHelper: AnalyticsHelper

    var extraValue: String = ""

    /**
     * Supplied by each subclass; initializeComponents attaches it to getView() and binds it to the
     * layout, and the token and data calls in this class go through it.
     */
    abstract val mainViewModel: T

    /**
     * Unchecked cast of the stored binding to the subclass's binding type; valid once
     * initializeComponents has inflated getLayoutId().
     */
    val viewDataBinding: V
        get() = mDataBinding as V

    /**
     * Root of the inflated layout, used as the anchor for retry snackbars; the !! throws if no
     * binding exists yet.
     */
    val rootView: View
        get() = mDataBinding!!.root

    /**
     * Matches networks that offer internet over wifi or cellular; the two transport types are
     * alternatives, so either one satisfies the request.
     */
    private val networkRequest: NetworkRequest = NetworkRequest.Builder()
        // Require internet access
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Accept wifi connections
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Accept mobile cellular connections
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()

    /**
     * onAvailable dismisses the no-internet dialog and onLost shows it, on the main thread. Both
     * fire once for each matching network.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                runOnUiThread { dismissNoInternetDialog() }
            }

            override fun onCapabilitiesChanged(
                network: Network, networkCapabilities: NetworkCapabilities,
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // The dialog shows only when no connection remains.
                runOnUiThread {
                    if (!Utils.isNetworkConnected(currentActivity)) showNoInternetDialog(currentActivity)
                }
            }
        }

    /**
     * Listens for the system connectivity broadcast and calls connectionListener only when a
     * connection is up and a listener is set; a broadcast that reports a loss does nothing here.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Utils.isNetworkConnected(context) && connectionListener != null) {
                connectionListener!!.onNetworkRestored()
            }
        }
    }

    /**
     * These page URLs are assigned in initializeComponents from Utils.staticUrl plus a path;
     * reading any of them before then throws.
     */
    lateinit var terms_url: String
    lateinit var privacy_url: String
    lateinit var about_us_url: String
    lateinit var contact_us_url: String
    lateinit var cancel_tickets_url: String
    lateinit var maintenance_url: String
    lateinit var faq_url: String
    lateinit var careers: String
    lateinit var experience_url: String
    lateinit var experiencesDolby: String
    lateinit var experiencesImax: String
    lateinit var experiencesPrime: String
    lateinit var privacyPolicyLink: String
    lateinit var eventSales: String
    lateinit var private_by_amc_url: String
    lateinit var idRequirements: String
    lateinit var codeofcontact: String
    lateinit var foodanddrink_url: String
    lateinit var offers_landing_url: String
    lateinit var amc_at_home_landing_url: String

    /**
     * Navigator passed to the view model through attachNavigator in initializeComponents.
     */
    abstract fun getView(): N

    /**
     * Binding variable id under which initializeComponents puts the view model into the layout.
     */
    abstract val bindingVariable: Int

    /**
     * Layout resource inflated by DataBindingUtil.setContentView in initializeComponents.
     */
    abstract fun getLayoutId(): Int

    /**
     * Latest no-internet dialog, or null; showNoInternetDialog replaces it, and
     * dismissNoInternetDialog sets it back to null only while it is showing.
     */
    private var noInternetDialog: Dialog? = null

    /**
     * Set in initializeComponents behind a private setter; onPositiveClick and the session-expired
     * handler use it with !!, so onCreate must have run.
     */
    var firstLaunchPreferences: FirstLaunchPreferences? = null
        private set
    var flavorConfig: FlavorConfig? = null
        private set
    /**
     * Receives onNetworkRestored from networkReceiver; while it is null, connectivity broadcasts
     * are ignored.
     */
    var connectionListener: ConnectionListener? = null

    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        // Nothing is done with the user's decision.
    }

    /**
     * Builds a fresh full-screen translucent dialog on every call, after dismissing any dialog
     * that is showing, so repeated network losses do not stack two dialogs.
     */
    fun showNoInternetDialog(activity: Activity) {
        if (noInternetDialog?.isShowing == true) {
            noInternetDialog?.dismiss()
            noInternetDialog = null
        }

        noInternetDialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
        noInternetDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        noInternetDialog?.setContentView(R.layout.dialog_no_internet)
        noInternetDialog?.window?.setGravity(Gravity.CENTER)
        // The system bar flag lets the dialog window color the navigation bar, which the next step
        // sets.
        noInternetDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        noInternetDialog?.window?.navigationBarColor =
            ContextCompat.getColor(
                activity, R.color.nav_bar_color
            )
        // Stretches the window to the full screen, so the dialog background covers the whole
        // activity.
        noInternetDialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
        )
        noInternetDialog?.window?.setBackgroundDrawableResource(R.color.dialog_background)
        // The user can close it by touching outside or pressing back; a cancelled dialog stays in
        // noInternetDialog until the next show.
        noInternetDialog?.setCanceledOnTouchOutside(true)

        noInternetDialog?.setCancelable(true)
        val okButton = noInternetDialog?.findViewById<TextView>(R.id.btn_open_settings)

        okButton?.setOnClickListener(View.OnClickListener {
            // Opens the system wireless settings from the given activity; the dialog is not
            // dismissed by this click.
            activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        })

        noInternetDialog?.show()
    }

    /**
     * Acts only while the dialog is showing; a dialog the user has already cancelled keeps its
     * reference.
     */
    private fun dismissNoInternetDialog() {
        if (noInternetDialog?.isShowing == true) {
            noInternetDialog?.dismiss()
            noInternetDialog = null
        }
    }

    /**
     * Runs once from onCreate and must finish before anything reads the lateinit helpers or URLs.
     * The view model is attached and initTinyDB is called before the layout is inflated and bound,
     * and tinyDB is created before the language step reads it.
     */
    private fun initializeComponents() {
        mViewModel = mainViewModel
        mViewModel?.attachNavigator(getView())
        mViewModel?.initTinyDB(this)
        snackBarUtil = SnackbarHelper(this)
        dialogUtils = DialogManager(this)
        tinyDB = PreferenceStore(this)
        firstLaunchPreferences = FirstLaunchPreferences(this)
        flavorConfig = AmcApp.remoteConfig
        moEHelper = AnalyticsHelper
        firebaseCrashlyticsInstance = FirebaseCrashlytics.getInstance()
        firebaseAnalyticsInstance = AnalyticsTracker()
        firebaseAnalyticsInstance.initialize(this)
        // Inflates getLayoutId() as the activity content; from here on, viewDataBinding and
        // rootView work.
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        // Binds the view model and flushes pending bindings at once, so the first frame already
        // shows bound values.
        mDataBinding?.setVariable(bindingVariable, mViewModel)
        mDataBinding?.executePendingBindings()
        // Both DAOs come from the application object, and the !! throws if either is still null at
        // this point.
        amcFnBDao = AmcApp.fnbDao!!
        amcContentDao = AmcApp.contentsDao!!
        preferencesHelper = AppPreferences(this)
        datastoreManager = UserCreditRepository(this)

        // Built without the platform parameter, giving staticUrl followed by
        // maintenance?view=mobview.
        maintenance_url = Utils.staticUrl + "maintenance?view=mobview"
        // Only a stored value of ar-SA selects right-to-left layout and Arabic; any other value,
        // including none, is rewritten to en-US with left-to-right layout. Both paths then copy
        // the stored code into BaseUtils.LANGUAGE.
        if (tinyDB.getString("lang") == "ar-SA") {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            Utils.setAppLanguage(this, "ar")
            tinyDB.putString("lang", "ar-SA")
            BaseUtils.LANGUAGE = tinyDB.getString("lang")
        } else {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            tinyDB.putString("lang", "en-US")
            Utils.setAppLanguage(this, "Eng")
            BaseUtils.LANGUAGE = tinyDB.getString("lang")
        }

        // Lower-cased with the default locale and added as the platform parameter to four of the
        // URLs below.
        val platformName = DeviceInfo().getPlatform()

        val mHandset = "termsandcondition"
        val mHandset1 = "privacypolicy"
        val mHandset2 = "aboutus"
        val mHandset3 = "contactus"
        val mHandset4 = "cancel-booking"
        val mHandset5 = "faq"
        val mHandset6 = "careers"
        val mHandset7 = "experiences"
        val mHandset8 = "experiencesdolby"
        val mHandset9 = "experiencesimax"
        val mHandset10 = "experiencesprime"
        val mHandset12 = "privacypolicy"
        val mHandset13 = "eventsales"
        val mHandset14 = "private-cinema?view=mobview"
        val mHandset15 = "idrequirements?view=mobview"
        val mHandset16 = "codeofconduct?view=mobview"
        val mHandset17 = "foodanddrink?view=mobview"
        val mHandset18 = "Offer?view=mobview"
        val mHandset19 = "amcathome"

        // Most pages take the form staticUrl + path + ?view=mobview, so terms_url ends with
        // termsandcondition?view=mobview; privacy_url and privacyPolicyLink come out identical
        // because both use privacypolicy.
        terms_url = Utils.staticUrl + mHandset + "?view=mobview"
        privacy_url = Utils.staticUrl + mHandset1 + "?view=mobview"

        about_us_url = Utils.staticUrl + mHandset2 + "?view=mobview"
        contact_us_url = Utils.staticUrl + mHandset3 + "?view=mobview"

        // Uses view=mobile rather than mobview and adds the platform, ending in
        // cancel-booking?view=mobile&platform= followed by the lower-case platform name.
        cancel_tickets_url =
            Utils.staticUrl + mHandset4 + "?view=mobile&platform=" + platformName.lowercase(
                Locale.getDefault()
            )
        faq_url = Utils.staticUrl + mHandset5 + "?view=mobview"

        careers = Utils.staticUrl + mHandset6 + "?view=mobview"

        experience_url = Utils.staticUrl + mHandset7 + "?view=mobview"

        experiencesDolby = Utils.staticUrl + mHandset8 + "?view=mobview"

        experiencesImax = Utils.staticUrl + mHandset9 + "?view=mobview"

        experiencesPrime = Utils.staticUrl + mHandset10 + "?view=mobview"
        privacyPolicyLink = Utils.staticUrl + mHandset12 + "?view=mobview"
        eventSales = Utils.staticUrl + mHandset13 + "?view=mobview"
        // The paths from mHandset14 onward already carry their query string, so nothing is
        // appended to these three.
        private_by_amc_url = Utils.staticUrl + mHandset14
        idRequirements = Utils.staticUrl + mHandset15
        codeofcontact = Utils.staticUrl + mHandset16
        // mHandset17 already ends in ?view=mobview, so the platform is joined with & as a second
        // parameter; offers_landing_url is built the same way from mHandset18.
        foodanddrink_url =
            Utils.staticUrl + mHandset17 + "&platform=" + platformName.lowercase(
                Locale.getDefault()
            )

        offers_landing_url =
            Utils.staticUrl + mHandset18 + "&platform=" + platformName.lowercase(
                Locale.getDefault()
            )
        // This path has no query yet, so view and platform are appended together in one string.
        amc_at_home_landing_url =
            Utils.staticUrl + mHandset19 + "?view=mobview&platform=" + platformName.lowercase(
                Locale.getDefault()
            )

    }


    /**
     * Called through checkLocationAndProceed. Offline, it shows a retry snackbar at once. Online,
     * a logged-in user refreshes the token with the stored refresh token, a guest gets a token
     * through ensureValidTokenCallback, and both paths then load cinemas.
     */
    private fun checkNetworkAndRefreshToken() {
        if (Utils.isNetworkConnected(this)) {
            if (preferencesHelper.isUserLogin) {
                val tokenRequest = RefreshTokenRequestModel(
                    "900",
                    Utils.firstRun,
                    preferencesHelper.refreshTokenEncrypted ?: ""
                )
                // The ApiCallback here has only onComplete, after which the two Utils flags are
                // reset and cinemas load.
                mainViewModel.refreshToken(tokenRequest, Utils.baseAuth, object : ApiCallback {
                    override fun onComplete() {
                        Utils.notificationsOn = false
                        Utils.cinemaOpen = false
                        mainViewModel.loadCinemas()
                    }
                })
            } else {
                // Reached by guests and also by corporate-only logins, since only isUserLogin is
                // tested; ensureValidTokenCallback chooses the corporate re-login when one is
                // needed.
                ensureValidTokenCallback(object : DialogCallback {
                    override fun onSuccess() {
                        mainViewModel.loadCinemas()
                    }

                    override fun onFailure() {
                        // The snackbar's action shows the retry message as a long toast.
                        snackBarUtil.showRetrySnackbar(rootView, object : ActionCallback {
                            override fun onAction() {
                                Toast.makeText(
                                    currentActivity,
                                    getString(R.string.retry_message),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        })
                    }
                })
            }
        } else {
            // Offline branch, with the same retry snackbar as the failure path above.
            snackBarUtil.showRetrySnackbar(rootView, object : ActionCallback {
                override fun onAction() {
                    Toast.makeText(
                        currentActivity,
                        getString(R.string.retry_message),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        }
    }

    /**
     * Chooses the next screen and finishes this one. It starts an asynchronous dynamic-link lookup
     * and, without waiting for it, routes on the push extras of the launching intent; when no
     * redirection flow is present it falls back to LanguageActivity.
     */
    private fun handleDeepLink() {
        var link: Uri? = null
        // On success with link data, the query parameters become extras of a ShowTimeActivity or
        // SeatActivity intent; a failure is only logged.
        Firebase.dynamicLinks
            .getDynamicLink(getIntent())
            .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                if (pendingDynamicLinkData != null) {
                    link = pendingDynamicLinkData.link
                    Logger.logError("Share link", "Link == $link")
                    val filmId = link?.getQueryParameter("filmId") ?: ""
                    val cinemaId = link?.getQueryParameter("cinemaId") ?: ""
                    val sessionId = link?.getQueryParameter("sessionId") ?: ""
                    val expId = link?.getQueryParameter("expId") ?: ""
                    val flow = link?.getQueryParameter("flow") ?: ""
                    val showDate = link?.getQueryParameter("showDate") ?: ""
                    val showDateISO = link?.getQueryParameter("showDateISO") ?: ""
                    val bookedSeats = link?.getQueryParameter("bookedSeats") ?: ""
                    var showtime = Intent(
                        currentActivity, ShowTimeActivity::class.java
                    )

                    // A flow of movie, or any unknown value, keeps ShowTimeActivity; only seatmap
                    // switches to SeatActivity. The flow itself is passed on even when empty.
                    if (flow == "movie") {
                        showtime = Intent(currentActivity, ShowTimeActivity::class.java)
                    } else if (flow == "seatmap") {
                        showtime = Intent(currentActivity, SeatActivity::class.java)
                    }
                    showtime.putExtra("redirectionflow", flow)
                    // Each parameter is forwarded only when present, so the target sees a missing
                    // extra rather than an empty string.
                    if (filmId.isNotEmpty()) showtime.putExtra(
                        "extraFilmID", filmId
                    )
                    if (cinemaId.isNotEmpty()) showtime.putExtra(
                        "extraCinemaID", cinemaId
                    )
                    if (sessionId.isNotEmpty()) showtime.putExtra(
                        "extraSessionID", sessionId
                    )
                    if (expId.isNotEmpty()) showtime.putExtra(
                        "extraExperienceID", expId
                    )
                    if (showDate.isNotEmpty()) showtime.putExtra(
                        "showdate", showDate
                    )
                    if (showDateISO.isNotEmpty()) showtime.putExtra(
                        "showdateISO", showDateISO
                    )
                    // Seat codes are rewritten before forwarding, every H to # and every S to |,
                    // so H1S2 becomes #1|2.
                    if (bookedSeats.isNotEmpty()) showtime.putExtra(
                        "bookedSeats",
                        bookedSeats.replace("H", "#").replace("S", "|")
                    )

                    // Starts the chosen target and closes this activity.
                    startActivity(showtime)
                    finish()
                }
            }.addOnFailureListener(this) { e: Exception ->
                Logger.logError("Share link", "getDynamicLink:onFailure == exception $e")
            }


        // Push routing: the three candidate intents are built up front and the branch below picks
        // one; intent targets the home screen.
        var intent = Intent(currentActivity, HomeActivityNew::class.java)
        val movieIntent = Intent(currentActivity, ShowTimeActivity::class.java)
        val cinemaIntent = Intent(currentActivity, OurTheatreShowtimeActivity::class.java)
        if (intentAction.isNotEmpty()) intent.action = intentAction

        val extras = getIntent()?.extras
        var x = ""
        var movieId = ""
        var cinId = ""
        var experId = ""
        var sDate = ""
        var furlLink = ""

        // Push extras use lower-case keys such as filmid and cinemaid, while the started screens
        // receive keys such as extraFilmID; a missing key reads as an empty string.
        if (extras != null) {
            x = extras.getString(
                "redirectionflow", ""
            )
            movieId = extras.getString(
                "filmid", ""
            )
            cinId = extras.getString(
                "cinemaid", ""
            )
            experId = extras.getString(
                "experienceid", ""
            )
            sDate = extras.getString(
                "showdate", ""
            )
            furlLink = extras.getString(
                "url", ""
            )
        }
        // Each known flow starts its screen, finishes this activity and returns; a non-empty flow
        // that matches none of them falls through to a plain home intent.
        if (x.isNotEmpty()) {
            when (x) {
                "cinema" -> {
                    cinemaIntent.putExtra(
                        "redirectionflow", x
                    )
                    if (cinId.isNotEmpty()) cinemaIntent.putExtra(
                        "extraCinemaID", cinId
                    )
                    cinemaIntent.putExtra(
                        "isFromPushNav", true
                    )
                    startActivity(cinemaIntent)
                    finish()
                    return
                }

                "fnbtab" -> {
                    intent.putExtra(
                        "isFromPushNav", true
                    )
                    intent.putExtra(
                        "redirectionflow", x
                    )
                    startActivity(intent)
                    finish()
                    return
                }

                "daera" -> {
                    // A logged-in user opens home with the daera flow and the push marker;
                    // otherwise home opens without those extras.
                    if (preferencesHelper.isUserLogin) {
                        intent.putExtra(
                            "isFromPushNav", true
                        )
                        intent.putExtra(
                            "redirectionflow", x
                        )
                        startActivity(intent)
                    } else startActivity(intent)
                    finish()
                    return
                }

                "movie" -> {
                    movieIntent.putExtra(
                        "redirectionflow", x
                    )
                    // Without a film id, the movie flow falls back to the plain home screen.
                    if (movieId.isNotEmpty()) {
                        movieIntent.putExtra(
                            "extraFilmID", movieId.trim()
                        )
                        if (cinId.isNotEmpty()) {
                            // Ids are joined by &, so a cinemaid of 12&15 sets the movieMap
                            // entries 12 and 15 to true, and the joined string is still forwarded
                            // as one extra; experienceid fills seatMap the same way.
                            val cinemas = cinId.split("&")
                            for (cinema in cinemas) {
                                val cId = cinema
                                Utils.movieMap[cId] = true
                            }
                            movieIntent.putExtra(
                                "cinemaid", cinId
                            )
                        }
                        if (experId.isNotEmpty()) {
                            val expers = experId.split("&")
                            for (expr in expers) {
                                val exp = expr
                                Utils.seatMap[exp] = true
                            }
                            movieIntent.putExtra(
                                "experienceid", experId
                            )
                        }
                        if (sDate.isNotEmpty()) {
                            movieIntent.putExtra(
                                "showdate", sDate
                            )
                        }
                        movieIntent.putExtra(
                            "isFromPushNav", true
                        )
                        startActivity(movieIntent)
                        finish()
                    } else {
                        startActivity(intent)
                        finish()
                    }
                    return
                }

                "offerstab" -> {
                    intent.putExtra(
                        "isFromPushNav", true
                    )
                    intent.putExtra(
                        "redirectionflow", x
                    )
                    // The url extra is forwarded only when the push carried one.
                    if (furlLink.isNotEmpty()) intent.putExtra(
                        "url", furlLink
                    )
                    startActivity(intent)
                    finish()
                    return
                }
            }
            // Fallback for a non-empty flow that no branch handles.
            startActivity(intent)
            finish()
        }else{
            // No redirection flow: restart at LanguageActivity, clearing the activities above an
            // existing instance of it.
            val launchIntent = Intent(currentActivity, LanguageActivity::class.java)
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(launchIntent)
            finish()
        }
    }

    /**
     * Maps en-US to English and ar-SA to Arabic; any other code, including an empty one, gives an
     * empty string.
     */
    fun getLanguageName(language: String): String {
        return if (language == "en-US") {
            "English"

        } else {
            if (language == "ar-SA") {
                "Arabic"
            } else {
                ""
            }
        }
    }


    /**
     * Sets up the location helper, runs initializeComponents and restores token state. On API 25
     * and above it then removes dynamic shortcuts and either warns about a rooted device or
     * publishes shortcuts for the current login type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentLocation = CurrentLocation(this, false)

        // Called on the main thread, so runOnUiThread runs initializeComponents at once rather
        // than later; the preferencesHelper reads just below depend on that.
        runOnUiThread {
            initializeComponents()
        }

        StatusBarUtils.makeStatusBarTransparent(this)
        // Needs preferencesHelper, which initializeComponents has just created.
        restoreUtilsFromPreferences()

        // Analytics gets the stored user email when a user is logged in, else the corporate email;
        // a guest sets no user id.
        if (preferencesHelper.isUserLogin || preferencesHelper.isCorpUserLogin) {
            if (preferencesHelper.isUserLogin) {
                FirebaseAnalytics.getInstance(this).setUserId(preferencesHelper.emailDataEncrypted.toString())
            }
            else if (preferencesHelper.isCorpUserLogin) {
                FirebaseAnalytics.getInstance(this).setUserId(preferencesHelper.corpEmailEncrypted.toString())
            }

            // ShortcutManager exists from API 25, which matches the RequiresApi on the two
            // shortcut methods.
            if (Build.VERSION.SDK_INT >= 25) {
                removeDynamicShortcuts()
                // A rooted device gets an alert instead of shortcuts, so after the removal above
                // it has none; the alert's OK closes the task in onPositiveClick.
                if (Utils.isDeviceRooted()) {
                    dialogUtils.showDismissableAlert(
                        rootedDeviceDialogId, currentActivity, this,
                        "${getString(R.string.rooted_device_title)} \n\n ${getString(R.string.rooted_device_message)}", "OK"
                    )
                }
                else {
                    createShortcuts(
                        preferencesHelper.isUserLogin,
                        preferencesHelper.isCorpUserLogin
                    )
                }
            }
        }
        else {
            if (Build.VERSION.SDK_INT >= 25) {
                removeDynamicShortcuts()
                if (Utils.isDeviceRooted()) {
                    dialogUtils.showDismissableAlert(
                        rootedDeviceDialogId, currentActivity, this,
                        "${getString(R.string.rooted_device_title)} \n\n ${getString(R.string.rooted_device_message)}", "OK"
                    )
                }
                else {
                    // With both flags false, createShortcuts publishes only the our-cinemas
                    // shortcut.
                    createShortcuts(false, false)
                }
            }
        }
    }

    /**
     * Copies stored login state into Utils so the token checks have values after a process
     * restart.
     */
    private fun restoreUtilsFromPreferences(){
        // The keep-signed-in flag and the token timestamp are overwritten on every call, unlike
        // the two token fields below, which are filled only when empty.
        Utils.firstRun = preferencesHelper.isKeepMeSignedIn
        Utils.lastSyncTime = preferencesHelper.tokenTimeStamp
        // A new process starts with no tokens in memory: read back the stored ones.
        if (Utils.errorMessage.isEmpty()) Utils.errorMessage = preferencesHelper.accessTokenEncrypted ?: ""
        if (Utils.userAgent.isEmpty()) Utils.userAgent = preferencesHelper.refreshTokenEncrypted ?: ""
    }

    /**
     * Stops location updates when permission is held, then unregisters the network callback and
     * receiver that onResume registered.
     */
    override fun onPause() {
        if (hasLocationPermission()) {
            currentLocation.stop()
        }
        super.onPause()
        setNetworkCallbackRegistered(false)
    }

    /**
     * Dismisses the no-internet dialog before teardown so its window does not outlive the
     * activity.
     */
    override fun onDestroy() {
        dismissNoInternetDialog()
        super.onDestroy()
    }

    /**
     * Registers network monitoring each time the screen returns, pairing with the removal in
     * onPause; location starts only with both permissions and when currentLocation reports itself
     * enabled.
     */
    override fun onResume() {
        super.onResume()
        setNetworkCallbackRegistered(true)
        if (hasLocationPermission() && currentLocation.isEnabled()) {
            currentLocation.start()
        }
    }

    /**
     * Registering and unregistering must alternate, because unregistering a callback or receiver
     * that is not registered throws IllegalArgumentException; the onResume and onPause pairing
     * keeps that order.
     */
    private fun setNetworkCallbackRegistered(register: Boolean) {
        val connectivityManager = getSystemService(ConnectivityManager::class.java) as ConnectivityManager

        if (register) {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        } else {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            unregisterReceiver(networkReceiver)
        }
    }

    /**
     * Drops every dynamic shortcut; onCreate calls it before deciding what to publish.
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun removeDynamicShortcuts() {
        val shortcutManager = getSystemService(ShortcutManager::class.java)
        shortcutManager.removeAllDynamicShortcuts()
    }


    /**
     * Publishes shortcuts for the login type: a user gets our cinemas, scan QR and the account
     * shortcut, a corporate user gets our cinemas and the account shortcut, and a guest gets only
     * our cinemas. One Intent object is passed to all three builders, with its action changed
     * before each.
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun createShortcuts(isUserLogin: Boolean, isCorpUserLogin: Boolean) {
        val shortcutManager = getSystemService(ShortcutManager::class.java)
        val shortcutIntent = Intent(applicationContext, MainActivity::class.java)
        shortcutIntent.action = "ACTION_SCAN_QR_CODE"
        // setClassName replaces the MainActivity component set by the constructor, so the shortcut
        // opens HomeActivityNew with the given action.
        shortcutIntent.setClassName("com.bellevik.cinemas.ksa", "com.zentenia.amc.ui.home.HomeActivityNew")

        val shortcutForScanQr: ShortcutInfo =
            ShortcutInfo.Builder(this, "scan_qr").setIntent(shortcutIntent)
                .setLongLabel(getString(R.string.scan_qr_code))
                .setShortLabel(getString(R.string.scan_qr_code))
                .setIcon(Icon.createWithResource(this, R.drawable.ic_scan_qr_code)).build()

        // Account label: the user title when isUserLogin, else the corporate title; guests never
        // see it because they get no account shortcut.
        val title = if(isUserLogin) getString(R.string.my_amc) else getString(R.string.amc_corporate)
        shortcutIntent.setClassName("com.bellevik.cinemas.ksa", "com.zentenia.amc.ui.home.HomeActivityNew")
        shortcutIntent.action = "ACTION_MY_AMC_ACCOUNT"
        val shortcutForFendeNiaAccount: ShortcutInfo =
            ShortcutInfo.Builder(this, "my_amc").setIntent(shortcutIntent)
                .setLongLabel(title)
                .setShortLabel(title)
                .setIcon(Icon.createWithResource(this, R.drawable.ic_my_amc)).build()
        shortcutIntent.setClassName("com.bellevik.cinemas.ksa", "com.zentenia.amc.ui.home.HomeActivityNew")
        shortcutIntent.action = "ACTION_OUR_CINEMAS"
        val shortcutForOurCinema: ShortcutInfo =
            ShortcutInfo.Builder(this, "our_cinemas").setIntent(shortcutIntent)
                .setLongLabel(getString(R.string.our_cinemas))
                .setShortLabel(getString(R.string.our_cinemas))
                .setIcon(Icon.createWithResource(this, R.drawable.ic_our_cinemas))
                .build()

        // setDynamicShortcuts replaces the whole published set with the given list.
        if (isUserLogin) {
            shortcutManager.setDynamicShortcuts(listOf(shortcutForOurCinema,
                shortcutForScanQr,
                shortcutForFendeNiaAccount))
        }
        else {
            if (isCorpUserLogin) {
                shortcutManager.setDynamicShortcuts(listOf(shortcutForOurCinema,
                    shortcutForFendeNiaAccount))
            }
            else {
                shortcutManager.setDynamicShortcuts(listOf(shortcutForOurCinema))
            }
        }
    }

    /**
     * BaseListener callback after cinemas load; it hands control to handleDeepLink, which leaves
     * this screen.
     */
    override fun onCinemasLoaded() {
        handleDeepLink()
    }

    /**
     * Asks for both location permissions and notifications in one request. Either way the flow
     * goes on into checkLocationAndProceed; only the two location results decide whether the
     * stored coordinates are cleared first.
     */
    open fun requestLocationPermissions() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS
            )
            .request { allGranted, grantedPermissions, deniedPermissions ->
                if (grantedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                    && grantedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    checkLocationAndProceed()
                }
                else {
                    // Without both location permissions, the coordinates that
                    // updateLocationIfGranted would write are reset to empty.
                    Utils.shareLink = ""
                    Utils.shareSubject = ""
                    checkLocationAndProceed()
                }
            }
    }

    /**
     * Gets a usable token while showing the loader, then reports onSuccess. A valid access token
     * succeeds at once; otherwise a valid Utils.userAgent leads to refreshToken; otherwise the
     * stored credentials log in again, or a guest token is requested. Offline it calls onFailure
     * and leaves the snackbar and loader as they are.
     */
    fun ensureValidToken(internetAndTokenRefreshCallBack: DialogCallback) {
        if (Utils.isNetworkConnected(this)) {
            snackBarUtil.dismissSnackbar()

            // The loader is shown only if it is not already up; this method does not hide it.
            if (!Loader.isShowing()) {
                Loader.show(this)
            }

            // Utils.errorMessage holds the access token with a Bearer prefix; stripping the prefix
            // gives the raw JWT that isTokenValid parses.
            val accessToken = Utils.errorMessage.replace("Bearer ", "")

            if (isTokenValid(accessToken)) {
                internetAndTokenRefreshCallBack.onSuccess()
            } else if (isTokenValid(Utils.userAgent)) {
                refreshToken(object : ApiCallback {
                    override fun onComplete() {
                        internetAndTokenRefreshCallBack.onSuccess()
                    }
                })
            } else {
                // Used only by the guest branch below.
                val requestModel = TokenRequestModel("900", Utils.firstRun, false)

                // Re-login uses corpLoginAsync for both account kinds; its last argument tells
                // them apart, false for a user and true for a corporate account.
                if (preferencesHelper.isUserLogin) {
                    mainViewModel.corpLoginAsync(
                        preferencesHelper.emailDataEncrypted.toString(),
                        preferencesHelper.passwordEncrypted.toString(),
                        object : ApiCallback {
                            override fun onComplete() {
                                internetAndTokenRefreshCallBack.onSuccess()
                            }
                        },
                        false
                    )
                } else if (preferencesHelper.isCorpUserLogin) {
                    mainViewModel.corpLoginAsync(
                        preferencesHelper.corpEmailEncrypted.toString(),
                        preferencesHelper.corpPasswordEncrypted.toString(),
                        object : ApiCallback {
                            override fun onComplete() {
                                internetAndTokenRefreshCallBack.onSuccess()
                            }
                        },
                        true
                    )
                } else {
                    mainViewModel.requestTokenAsync(requestModel, Utils.baseAuth, object : ApiCallback {
                        override fun onComplete() {
                            internetAndTokenRefreshCallBack.onSuccess()
                        }
                    })
                }
            }
        } else {
            // Offline: onFailure is the only result, and no request is made.
            internetAndTokenRefreshCallBack.onFailure()
        }
    }

    /**
     * Same token steps and results as ensureValidToken, but without showing the loader.
     */
    fun ensureValidTokenSilently(internetAndTokenRefreshCallBack: DialogCallback) {
        if (Utils.isNetworkConnected(this)) {
            snackBarUtil.dismissSnackbar()

            val accessToken = Utils.errorMessage.replace("Bearer ", "")

            if (isTokenValid(accessToken)) {
                internetAndTokenRefreshCallBack.onSuccess()
            } else if (isTokenValid(Utils.userAgent)) {
                refreshToken(object : ApiCallback {
                    override fun onComplete() {
                        internetAndTokenRefreshCallBack.onSuccess()
                    }
                })
            } else {
                val requestModel = TokenRequestModel("900", Utils.firstRun, false)

                if (preferencesHelper.isUserLogin) {
                    mainViewModel.corpLoginAsync(
                        preferencesHelper.emailDataEncrypted.toString(),
                        preferencesHelper.passwordEncrypted.toString(),
                        object : ApiCallback {
                            override fun onComplete() {
                                internetAndTokenRefreshCallBack.onSuccess()
                            }
                        },
                        false
                    )
                } else if (preferencesHelper.isCorpUserLogin) {
                    mainViewModel.corpLoginAsync(
                        preferencesHelper.corpEmailEncrypted.toString(),
                        preferencesHelper.corpPasswordEncrypted.toString(),
                        object : ApiCallback {
                            override fun onComplete() {
                                internetAndTokenRefreshCallBack.onSuccess()
                            }
                        },
                        true
                    )
                } else {
                    mainViewModel.requestTokenAsync(requestModel, Utils.baseAuth, object : ApiCallback {
                        override fun onComplete() {
                            internetAndTokenRefreshCallBack.onSuccess()
                        }
                    })
                }
            }
        } else {
            internetAndTokenRefreshCallBack.onFailure()
        }
    }

    /**
     * Same steps as ensureValidTokenSilently, also without the loader; checkNetworkAndRefreshToken
     * and refreshAllData call this one.
     */
    fun ensureValidTokenCallback(internetAndTokenRefreshCallBack: DialogCallback) {
        if (Utils.isNetworkConnected(this)) {
            snackBarUtil.dismissSnackbar()

            val accessToken = Utils.errorMessage.replace("Bearer ", "")

            if (isTokenValid(accessToken)) {
                internetAndTokenRefreshCallBack.onSuccess()
            } else if (isTokenValid(Utils.userAgent)) {
                refreshToken(object : ApiCallback {
                    override fun onComplete() {
                        internetAndTokenRefreshCallBack.onSuccess()
                    }
                })
            } else {
                val requestModel = TokenRequestModel("900", Utils.firstRun, false)

                if (preferencesHelper.isUserLogin) {
                    mainViewModel.corpLoginAsync(
                        preferencesHelper.emailDataEncrypted.toString(),
                        preferencesHelper.passwordEncrypted.toString(),
                        object : ApiCallback {
                            override fun onComplete() {
                                internetAndTokenRefreshCallBack.onSuccess()
                            }
                        },
                        false
                    )
                } else if (preferencesHelper.isCorpUserLogin) {
                    mainViewModel.corpLoginAsync(
                        preferencesHelper.corpEmailEncrypted.toString(),
                        preferencesHelper.corpPasswordEncrypted.toString(),
                        object : ApiCallback {
                            override fun onComplete() {
                                internetAndTokenRefreshCallBack.onSuccess()
                            }
                        },
                        true
                    )
                } else {
                    mainViewModel.requestTokenAsync(requestModel, Utils.baseAuth, object : ApiCallback {
                        override fun onComplete() {
                            internetAndTokenRefreshCallBack.onSuccess()
                        }
                    })
                }
            }
        } else {
            internetAndTokenRefreshCallBack.onFailure()
        }
    }

    /**
     * Logs in again with the stored credentials of a user or corporate account, passing false or
     * true as the last argument, or fetches a guest token; callBack receives the view model's
     * completion.
     */
    fun refreshToken(callBack: ApiCallback) {
        val tokenRequest = TokenRequestModel("900", Utils.firstRun, false)

        if (preferencesHelper.isUserLogin) {
            mainViewModel.loginAsync(
                preferencesHelper.emailDataEncrypted.toString(),
                preferencesHelper.passwordEncrypted.toString(),
                callBack,
                false
            )
        } else if (preferencesHelper.isCorpUserLogin) {
            mainViewModel.loginAsync(
                preferencesHelper.corpEmailEncrypted.toString(),
                preferencesHelper.corpPasswordEncrypted.toString(),
                callBack,
                true
            )
        } else {
            // The guest path sends a TokenRequestModel built with Utils.firstRun, along with
            // Utils.baseAuth.
            mainViewModel.fetchToken(tokenRequest, Utils.baseAuth, callBack)
        }
    }

    /**
     * Returns true when the token has no expiry date or expires more than one minute from now.
     */
    fun isTokenValid(token: String): Boolean {
        var tokenValid = false
        try {
            // Parsing a string that is not a well-formed JWT throws, and the catch below turns
            // that into false.
            val jwt = JWT(token)
            val tokenExpiryDate: Date? = jwt.expiresAt
            Logger.logInfo("Token expires at", "" + tokenExpiryDate)
            // The role claim is read only for the log and does not affect the result.
            val claim = jwt.claims["role"]
            Logger.logInfo("Token role", "" + claim?.asString())
            val currentDate = Date(System.currentTimeMillis())
            Logger.logInfo("Token current time", "" + currentDate)

            // A token with no exp claim counts as valid with no time limit.
            if (tokenExpiryDate == null) {
                return true
            }

            val expiryDateMillis = tokenExpiryDate.time
            // Moves the deadline one minute earlier: a token expiring at 12:00:00 is valid at
            // 11:58:30 but not at 11:59:30, so a token is not used in its last minute.
            val expiryDateMillisInOneMinute = expiryDateMillis - (60 * 1000)
            val expiryDate = Date(expiryDateMillisInOneMinute)

            Logger.logInfo("Is Token expired?", "" + (if (currentDate < expiryDate) "No" else "Yes"))

            if (currentDate < expiryDate) {
                tokenValid = true
            }
        } catch (e: Exception) {
            tokenValid = false
        }

        return tokenValid
    }

    /**
     * keepSignedIn=true resets preferences without carrying biometric logins over. false carries
     * them across clear. In the false path, the !! reads require both LOGINFINGERPRINT and
     * CORP_LOGINFINGERPRINT to be stored, otherwise they throw before anything is cleared.
     */
    fun logout(keepSignedIn: Boolean) {
        // Resets the login flags, cached account data, shared Utils state and the tinyDB profile
        // fields before the preferences clear that the KDoc describes.
        preferencesHelper.isUserLogin = false
        preferencesHelper.isCorpUserLogin = false
        preferencesHelper.isKeepMeSignedIn = true
        preferencesHelper.menuItemsData = ""
        preferencesHelper.bookingHistoryData = ""
        preferencesHelper.memberInfoDataEncrypted = ""
        // clearAll runs in a coroutine on the activity's lifecycle scope, so it may finish after
        // logout returns and is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            datastoreManager.clearAll()
        }
        Utils.concessionList?.clear()
        preferencesHelper.loyaltyTierDetailsData = ""

        // Utils is shared by all screens, so these resets take effect app-wide; the access and
        // refresh tokens are emptied so the next token check does not reuse them.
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
        preferencesHelper.profileImg = ""
        preferencesHelper.emailDataEncrypted = ""
        preferencesHelper.phoneNumberEncrypted = ""
        preferencesHelper.firstNameEncrypted = ""
        preferencesHelper.lastNameEncrypted = ""
        preferencesHelper.corpEmailEncrypted = ""
        preferencesHelper.corpFirstNameEncrypted = ""
        preferencesHelper.corpLastNameEncrypted = ""
        Utils.seatList.clear()
        Utils.cinemaFilterList.clear()
        Utils.reviewList.clear()
        Utils.ratingList.clear()
        Utils.cacheMap.clear()
        Utils.filterMap.clear()
        Utils.paramMap.clear()
        Utils.promoList.clear()
        Utils.selectedSeats.clear()
        Utils.fnbItems.clear()
        Utils.userSignedIn = false
        Utils.filterActive = true

        // Read before clear and written back after it, so flavor, app version and the
        // cancel-ticket flag survive logout.
        val flavor = preferencesHelper.selectedFlavor
        val version = preferencesHelper.selectedAppVersion
        val cancelTicketAllowed = preferencesHelper.isCancelTicketAllowed

        if (keepSignedIn) {
            preferencesHelper.clear()
        }
        else {
            // Keep the saved biometric logins across the preferences reset
            val regUserName = preferencesHelper.getEncryptedStringValue("BIOMETRIC_USERNAME")
            val regName = preferencesHelper.getEncryptedStringValue("BIOMETRIC_NAME")
            val regPassword = preferencesHelper.getEncryptedStringValue("BIOMETRIC_PASSWORD")
            val regCipher = preferencesHelper.getStringValueOrEmpty("CIPHER")
            val regInitVector = preferencesHelper.getStringValueOrEmpty("INITVECTOR")
            val regAddBio = preferencesHelper.getEncryptedBooleanValue("ADDBIOMETRIC")
            val regLoginFingerprint = preferencesHelper.getEncryptedStringValue("LOGINFINGERPRINT")!!

            val corpRegUserName = preferencesHelper.getEncryptedStringValue("BIOMETRIC_CORP_USERNAME")
            val corpRegName = preferencesHelper.getEncryptedStringValue("BIOMETRIC_CORP_NAME")
            val corpRegPassword = preferencesHelper.getEncryptedStringValue("BIOMETRIC_CORP_PASSWORD")
            val corpRegCipher = preferencesHelper.getStringValueOrEmpty("CORP_CIPHER")
            val corpRegInitVector = preferencesHelper.getStringValueOrEmpty("CORP_INITVECTOR")
            val corpRegAddBio = preferencesHelper.getEncryptedBooleanValue("CORP_ADDBIOMETRIC")
            val corpRegLoginFingerprint = preferencesHelper.getEncryptedStringValue("CORP_LOGINFINGERPRINT")!!

            preferencesHelper.clear()

            // The add-biometric flags are written back even when false; the saved credentials,
            // cipher and init vector are restored only for an account kind whose flag was true.
            preferencesHelper.putEncryptedBoolean("ADDBIOMETRIC", regAddBio)
            if (regAddBio) {
                preferencesHelper.putEncryptedString("BIOMETRIC_USERNAME", regUserName.toString())
                preferencesHelper.putEncryptedString("BIOMETRIC_NAME", regName.toString())
                preferencesHelper.putEncryptedString("BIOMETRIC_PASSWORD", regPassword.toString())
                preferencesHelper.putEncryptedString("LOGINFINGERPRINT", regLoginFingerprint)
                preferencesHelper.putString2("CIPHER", regCipher.toString())
                preferencesHelper.putString2("INITVECTOR", regInitVector.toString())
            }

            preferencesHelper.putEncryptedBoolean("CORP_ADDBIOMETRIC", corpRegAddBio)
            if (corpRegAddBio) {
                preferencesHelper.putEncryptedString("BIOMETRIC_CORP_USERNAME", corpRegUserName.toString())
                preferencesHelper.putEncryptedString("BIOMETRIC_CORP_NAME", corpRegName.toString())
                preferencesHelper.putEncryptedString("BIOMETRIC_CORP_PASSWORD", corpRegPassword.toString())
                preferencesHelper.putEncryptedString("CORP_LOGINFINGERPRINT", corpRegLoginFingerprint)
                preferencesHelper.putString2("CORP_CIPHER", corpRegCipher.toString())
                preferencesHelper.putString2("CORP_INITVECTOR", corpRegInitVector.toString())
            }
        }

        // Written after either clear path, so both paths keep these three values.
        preferencesHelper.selectedFlavor = flavor
        preferencesHelper.selectedAppVersion = version
        preferencesHelper.isCancelTicketAllowed = cancelTicketAllowed
    }

    /**
     * With both permissions and currentLocation enabled, starts updates and stores the latitude in
     * Utils.shareLink and the longitude in Utils.shareSubject as strings; otherwise the previous
     * values stay.
     */
    fun updateLocationIfGranted() {
        if (hasLocationPermission()) {
            if (currentLocation.isEnabled()) {
                currentLocation.start()
                Utils.shareLink = "" + currentLocation.getLatitude()
                Utils.shareSubject = "" + currentLocation.getLongitude()
            }
        }
    }

    /**
     * True only when coarse and fine location are both granted; either one alone counts as no
     * permission.
     */
    fun hasLocationPermission(): Boolean {
        val coarse = PermissionX.isGranted(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val fine = PermissionX.isGranted(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        return coarse && fine
    }

    /**
     * Refreshes the coordinates first, then runs the network and token check that loads cinemas.
     */
    fun checkLocationAndProceed() {
        updateLocationIfGranted()
        checkNetworkAndRefreshToken()
    }

    fun refreshAccount() {
        mainViewModel.loadFavFilms()
    }

    /**
     * Makes sure a token is valid, then loads settings, ticket settings and experiences; offline
     * it shows the retry snackbar.
     */
    fun refreshAllData() {
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                mainViewModel.loadSettings()
                mainViewModel.loadTicketSettings()
                mainViewModel.loadExperiences()
            }

            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView, object : ActionCallback {
                    override fun onAction() {
                        Toast.makeText(
                            currentActivity,
                            getString(R.string.retry_message),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                })
            }
        })
    }

    fun logCrashlytics(logMessage: String) {
        firebaseCrashlyticsInstance.log(logMessage)
    }

    /**
     * Shows the loader without checking whether it is already showing, unlike ensureValidToken.
     */
    fun showProgressDialog() {
        Loader.show(this)
    }


    /**
     * Positive button handler for dialogs shown with this activity as the listener; the dialog id
     * picks the action, and an id such as -1 matches no branch.
     */
    override fun onPositiveClick(dialogId: Int) {
        if (dialogId == sessionExpiredDialogId) {
            // Puts the saved language back into tinyDB before the restart.
            tinyDB.putString("lang", BaseUtils.LANGUAGE)

            if (preferencesHelper.isUserLogin || preferencesHelper.isCorpUserLogin) {
                firstLaunchPreferences!!.isFirstTimeLaunch = false
            }

            val launchIntent = Intent(this, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task and removes every
            // activity of the old one.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(launchIntent)

            // Reapplies the locale as initializeComponents does, turning any value other than
            // ar-SA into en-US.
            if (tinyDB.getString("lang") == "ar-SA") {
                Utils.setAppLanguage(this, "ar")
                tinyDB.putString("lang", "ar-SA")
                BaseUtils.LANGUAGE = tinyDB.getString("lang")
            } else {
                tinyDB.putString("lang", "en-US")
                Utils.setAppLanguage(this, "Eng")
                BaseUtils.LANGUAGE = tinyDB.getString("lang")
            }
        } else if (dialogId == rootedDeviceDialogId) {
            // Dismisses the alert and finishes this activity along with those below it in the task
            // that share its affinity.
            dialogUtils.dismissDialog()
            finishAffinity()
        } else if (dialogId == updateAppDialogId) {
            // Opens the app's store page, limited to the store package set below; if that app is
            // missing, the ActivityNotFoundException is caught and only printed.
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.bellevik.cinemas.ksa")
            intent.setPackage("com.android.vending")
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides the loader and shows the message with an OK button whose own listener wipes the
     * session; this activity's onPositiveClick is not used for this alert.
     */
    override fun onSessionExpired(message: String, skipRestart: Boolean) {
        Loader.hide()
        dialogUtils.showDismissableAlert(
            sessionExpiredDialogId,
            this,
            object : ProgressListener {
                // Clears more than logout does: besides the shared resets, it removes guest
                // details, ordering data and the biometric entries that logout can keep.
                override fun onPositiveClick(dialogId: Int) {
                    preferencesHelper.isUserLogin = false
                    preferencesHelper.isCorpUserLogin = false
                    preferencesHelper.isKeepMeSignedIn = true
                    preferencesHelper.menuItemsData = ""
                    preferencesHelper.bookingHistoryData = ""
                    preferencesHelper.memberInfoDataEncrypted = ""
                    lifecycleScope.launch {
                        datastoreManager.clearAll()
                    }
                    Utils.concessionList?.clear()
                    preferencesHelper.loyaltyTierDetailsData = ""

                    Utils.firstRun = true
                    Utils.movieShowing = true
                    Utils.errorMessage = ""
                    Utils.userAgent = ""
                    Utils.notificationsOn = false
                    Utils.cinemaOpen = false
                    Utils.bookingMap.clear()
                    Utils.showtimeMap.clear()
                    Utils.cacheEnabled = true
                    tinyDB.putString("first_name", "")
                    tinyDB.putString("email", "")
                    tinyDB.putString("mobile", "")

                    // Read before clear and restored right after, as in logout.
                    val flavor = preferencesHelper.selectedFlavor
                    val version = preferencesHelper.selectedAppVersion
                    val cancelTicketAllowed = preferencesHelper.isCancelTicketAllowed

                    // Unlike logout, no biometric values are carried across this clear.
                    preferencesHelper.clear()

                    preferencesHelper.selectedFlavor = flavor
                    preferencesHelper.selectedAppVersion = version
                    preferencesHelper.isCancelTicketAllowed = cancelTicketAllowed
                    // Cleared after the restore, so these fields end up empty whatever clear left
                    // in them.
                    preferencesHelper.fnbDeliveryTimeSlots = ""
                    preferencesHelper.sessionByShowSeat = ""
                    preferencesHelper.sessionByShowSeatLock = ""
                    preferencesHelper.offersOfOrder = ""
                    preferencesHelper.foodBeveragesData = ""
                    // bookingList is cleared only when it exists and has items.
                    if (Utils.bookingList?.isNotEmpty() == true) Utils.bookingList?.clear()
                    preferencesHelper.foodBeveragesRewardsData = ""
                    preferencesHelper.guestFirstName = ""
                    preferencesHelper.guestLastName = ""
                    preferencesHelper.guestEmailData = ""
                    preferencesHelper.guestPhoneNumberData = ""
                    Utils.privacyAccepted = false

                    // The biometric flags are set to false and the stored names and passwords
                    // blanked, so no biometric entry carries over from the expired session.
                    preferencesHelper.putEncryptedBoolean(
                        "ADDBIOMETRIC", false
                    )
                    preferencesHelper.putEncryptedBoolean(
                        "CORP_ADDBIOMETRIC", false
                    )
                    preferencesHelper.putEncryptedString(
                        "BIOMETRIC_USERNAME", ""
                    )
                    preferencesHelper.putEncryptedString(
                        "BIOMETRIC_NAME", ""
                    )
                    preferencesHelper.putEncryptedString(
                        "BIOMETRIC_PASSWORD", ""
                    )
                    preferencesHelper.putEncryptedString(
                        "BIOMETRIC_CORP_USERNAME", ""
                    )
                    preferencesHelper.putEncryptedString(
                        "BIOMETRIC_CORP_NAME", ""
                    )
                    preferencesHelper.putEncryptedString(
                        "BIOMETRIC_CORP_PASSWORD", ""
                    )

                    // BaseUtils.LANGUAGE is untouched by the preferences clear and is written back
                    // to tinyDB here.
                    tinyDB.putString("lang", BaseUtils.LANGUAGE)

                    if (preferencesHelper.isUserLogin || preferencesHelper.isCorpUserLogin) {
                        firstLaunchPreferences!!.isFirstTimeLaunch = false
                    }

                    // skipRestart true wipes the session but leaves the user on the current
                    // screen; otherwise MainActivity starts in a fresh task.
                    if (!skipRestart) {
                        val intent = Intent(
                            currentActivity, MainActivity::class.java
                        )
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    }

                    // Reapplies the locale with the same rule: ar-SA stays Arabic, and anything
                    // else becomes en-US.
                    if (tinyDB.getString("lang") == "ar-SA") {
                        Utils.setAppLanguage(currentActivity, "ar")
                        tinyDB.putString("lang", "ar-SA")
                        BaseUtils.LANGUAGE = tinyDB.getString("lang")
                    } else {
                        tinyDB.putString("lang", "en-US")
                        Utils.setAppLanguage(currentActivity, "Eng")
                        BaseUtils.LANGUAGE = tinyDB.getString("lang")
                    }
                }

                // The alert's negative button does nothing.
                override fun onNegativeClick(dialogId: Int) {}
            }, message, getString(R.string.ok)
        )
    }

    /**
     * Id -1 matches no branch of onPositiveClick, so OK only closes the alert.
     */
    override fun showErrorDialog(message: String) {
        Loader.hide()
        dialogUtils.showDismissableAlert(-1, this, this, message, getString(R.string.ok))
    }

    /** A request's failure (a wrong code, a refused voucher...) as its error dialog. */
    override fun showErrorMessage(message: String) = showErrorDialog(message)

    /**
     * Same alert as showErrorDialog for a nullable message, which is converted with toString.
     */
    override fun showFailureDialog(message: String?) {
        Loader.hide()
        dialogUtils.showDismissableAlert(-1, this, this, message.toString(), getString(R.string.ok))
    }

    /**
     * Shows the generic error string with the same -1 id, after hiding the loader.
     */
    override fun showGenericError() {
        Loader.hide()
        dialogUtils.showDismissableAlert(-1, this, this, getString(R.string.generic_error_message), getString(R.string.ok))
    }

    /**
     * Left empty here; as overrides in an abstract class they stay open, so subclasses can
     * override them to use the data.
     */
    override fun onAllCinemasLoaded(allCinemasForDb: ArrayList<*>) {

    }

    override fun onOrderDataReceived(orderData: OrderData, position: Int, isAllowOrder: Boolean) {

    }

    /**
     * Negative buttons of dialogs bound to this activity do nothing.
     */
    override fun onNegativeClick(dialogId: Int) {}

    /**
     * Runs the default back handling first, then dismisses any dialog held by dialogUtils.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        dialogUtils.dismissDialog()
    }

    /**
     * The init block loads the native commonkeys library once, when the class is initialized,
     * before the external functions can be called.
     */
    companion object {
        init {
            System.loadLibrary("commonkeys")
        }
    }
}
