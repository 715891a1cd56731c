/*
 * Sets up the app process once, in onCreate. Locale handling, Firebase, flavor config and
 * preferences come first. Values still held in plain preferences are then moved into their
 * encrypted counterparts, and the flavor's native library is loaded so the native getters can
 * supply URLs, app version, SDK ids and payment merchant data. The companion holds process-wide
 * state that other code reads later (preferences helper, flavor config, base URLs, DAOs,
 * foreground counters), and most of it is valid only after onCreate has run. A lifecycle callback
 * counts started activities to tell foreground from background, and install/update tracking
 * compares package timestamps with values kept in a private shared-preferences file.
 */
package com.zentenia.amc.base

import analytics.AnalyticsHelper
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zentenia.amc.network.base.BaseAppDbUtils
import com.zentenia.amc.network.datamodel.contents.db.AMCContentsDao
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.AMCFnBDao
import com.zentenia.amc.ui.splash.CrashErrorActivity
import com.zentenia.amc.ui.splash.MainActivity
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils
import com.sylatix.gateway.android.sdk.GatewayRegion
import com.sylatix.gateway.android.sdk.GatewaySDK
import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback
import com.medallia.digital.mobilesdk.MedalliaDigital
import com.moengage.core.DataCenter
import com.moengage.core.MoEngage
import com.moengage.core.model.AppStatus
import com.moengage.core.LogLevel
import com.moengage.core.config.InAppConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.yariksoffice.lingver.Lingver
import com.yariksoffice.lingver.store.PreferenceLocaleStore
import crash.CrashHandler
import app.util.FlavorConfig
import install.InstallManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import listeners.InstallListener
import listeners.MessageListener
import listeners.NotificationListener
import messaging.Hub
import app.prefs.AppPreferences
import app.resources.ColorRes
import app.resources.DrawableRes
import resources.ImageRes
import services.Manager
import setup.Initializer
import startup.Bootstrap
import tracking.Tracker
import java.util.Locale

/**
 * The constructor stores this object in the companion, so getContext works as soon as the
 * framework creates the application object, even before onCreate.
 */
class AmcApp : Application() {

    /**
     * Used only as the tag for the lifecycle callback's foreground and background warnings.
     */
    private val logTag = "Cinema"

    init {
        // Assigning here rather than in onCreate makes getContext usable as soon as the instance
        // exists.
        instance = this
    }

    /**
     * Holds process-wide state. Until onCreate fills it in, reads give the defaults: "" for the
     * URLs and null for the config and DAOs. Reading preferencesHelper that early throws an
     * exception instead.
     */
    companion object AmcAppCompanion {

        /**
         * Being lateinit, any read before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var preferencesHelper: AppPreferences
        /**
         * Created in onCreate only to run the gateway initialisation coroutine, and cancelled in
         * onLowMemory.
         */
        private var appScope: CoroutineScope? = null
        var remoteConfig: FlavorConfig? = null
            private set
        /**
         * Cached from the native getBaseUrl once the flavor library is loaded; it stays "" until
         * then.
         */
        var baseUrl = ""
            private set
        var baseCorpUrl = ""
            private set
        /**
         * Both DAOs stay null until near the end of onCreate, when they are fetched from
         * BaseAppDbUtils, so callers must handle null.
         */
        var fnbDao: AMCFnBDao? = null
            private set
        var contentsDao: AMCContentsDao? = null
            private set

        private var instance: AmcApp? = null
        /**
         * Number of started activities minus stopped ones, kept by the lifecycle callback. Because
         * it is publicly writable, writes from elsewhere shift the background detection.
         */
        var activityCount: Int = 0

        /**
         * True from the moment the last started activity stops without finishing until the next
         * activity starts.
         */
        var inBackground = false

        init {
            // A companion object is initialised when AmcApp's class is loaded. This library is
            // therefore loaded before any instance exists and before the flavor-specific library
            // that onCreate loads.
            System.loadLibrary("commonkeys")
        }

        fun getContext(): Context {
            // Throws NullPointerException if called before an AmcApp instance has been
            // constructed.
            return instance!!.applicationContext
        }

        fun getFlavorConfig(): FlavorConfig? {
            return remoteConfig
        }

        fun setFlavor(flavor: String) {
            // The safe call makes this a no-op while remoteConfig is null, so remoteConfig must be
            // assigned before any call.
            remoteConfig?.setFlavor(flavor)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Runs first, so the locale store, with English as its default, is in place before the
        // rest of the setup.
        Lingver.init(this, PreferenceLocaleStore(this, Locale("en")))

        FirebaseAnalytics.getInstance(this)
        Bootstrap.init(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        Initializer.init(this)
        // Must come before setFlavor two lines below, whose safe call would otherwise skip
        // silently.
        remoteConfig = FlavorConfig()
        preferencesHelper = AppPreferences(this)
        setFlavor("prodGplay")

        // Move values still saved in plain text into encrypted storage
        if (preferencesHelper.isUserLogin) {
            // Each block copies a non-empty plain value into its encrypted property and then
            // blanks the plain one. A later launch finds the plain value empty and skips it, so
            // rerunning changes nothing.
            if (!preferencesHelper.firstName.isNullOrEmpty()) {
                preferencesHelper.firstNameEncrypted = preferencesHelper.firstName
                preferencesHelper.firstName = ""
            }
            if (!preferencesHelper.lastName.isNullOrEmpty()) {
                preferencesHelper.lastNameEncrypted = preferencesHelper.lastName
                preferencesHelper.lastName = ""
            }
            if (!preferencesHelper.emailData.isNullOrEmpty()) {
                preferencesHelper.emailDataEncrypted = preferencesHelper.emailData
                preferencesHelper.emailData = ""
            }
            if (!preferencesHelper.password.isNullOrEmpty()) {
                preferencesHelper.passwordEncrypted = preferencesHelper.password
                preferencesHelper.password = ""
            }
            if (!preferencesHelper.profileData.isNullOrEmpty()) {
                preferencesHelper.profileDataEncrypted = preferencesHelper.profileData
                preferencesHelper.profileData = ""
            }
            if (!preferencesHelper.memberInfoData.isNullOrEmpty()) {
                preferencesHelper.memberInfoDataEncrypted = preferencesHelper.memberInfoData
                preferencesHelper.memberInfoData = ""
            }
        } else if (preferencesHelper.isCorpUserLogin) {
            // Reached only when isUserLogin is false. If both login flags are set, only the
            // personal-user fields are moved.
            if (!preferencesHelper.corpFirstName.isNullOrEmpty()) {
                preferencesHelper.corpFirstNameEncrypted = preferencesHelper.corpFirstName
                preferencesHelper.corpFirstName = ""
            }
            if (!preferencesHelper.corpLastName.isNullOrEmpty()) {
                preferencesHelper.corpLastNameEncrypted = preferencesHelper.corpLastName
                preferencesHelper.corpLastName = ""
            }
            if (!preferencesHelper.corpEmail.isNullOrEmpty()) {
                preferencesHelper.corpEmailEncrypted = preferencesHelper.corpEmail
                preferencesHelper.corpEmail = ""
            }
            if (!preferencesHelper.corpPassword.isNullOrEmpty()) {
                preferencesHelper.corpPasswordEncrypted = preferencesHelper.corpPassword
                preferencesHelper.corpPassword = ""
            }
            if (!preferencesHelper.corpUserProfileDataPlain.isNullOrEmpty()) {
                preferencesHelper.corpUserProfileDataEncrypted = preferencesHelper.corpUserProfileDataPlain
                preferencesHelper.corpUserProfileData = ""
            }
            if (!preferencesHelper.companyName.isNullOrEmpty()) {
                preferencesHelper.companyNameEncrypted = preferencesHelper.companyName
                preferencesHelper.companyName = ""
            }
            if (!preferencesHelper.companyNameArabic.isNullOrEmpty()) {
                preferencesHelper.companyNameArabicEncrypted = preferencesHelper.companyNameArabic
                preferencesHelper.companyNameArabic = ""
            }
            if (!preferencesHelper.companyLogo.isNullOrEmpty()) {
                preferencesHelper.companyLogoEncrypted = preferencesHelper.companyLogo
                preferencesHelper.companyLogo = ""
            }
        }

        // The token, phone and login-token moves sit outside both login branches, so they run
        // whatever the login state.
        if (!preferencesHelper.accessToken.isNullOrEmpty()) {
            preferencesHelper.accessTokenEncrypted = preferencesHelper.accessToken
            preferencesHelper.accessToken = ""
        }

        if (!preferencesHelper.refreshToken.isNullOrEmpty()) {
            preferencesHelper.refreshTokenEncrypted = preferencesHelper.refreshToken
            preferencesHelper.refreshToken = ""
        }
        if (!preferencesHelper.phoneNumberData.isNullOrEmpty()) {
            preferencesHelper.phoneNumberEncrypted = preferencesHelper.phoneNumberData
            preferencesHelper.phoneNumberData = ""
        }

        if (!preferencesHelper.loginTokenData.isNullOrEmpty()) {
            preferencesHelper.loginTokenDataEncrypted = preferencesHelper.loginTokenData
            preferencesHelper.loginTokenData = ""
        }

        // To encrypt already saved biometric keys
        if (preferencesHelper.getBooleanValue("ADDBIOMETRIC")) {
            // The plain flag is known to be true here, so true is written to encrypted storage.
            // Clearing the plain flag keeps this block from running on later launches.
            preferencesHelper.putEncryptedBoolean("ADDBIOMETRIC", preferencesHelper.getBooleanValue("ADDBIOMETRIC"))
            preferencesHelper.putPreferenceBoolean("ADDBIOMETRIC", false)

            // These strings are nested under the flag, so they are moved only on a launch where
            // the plain ADDBIOMETRIC flag is still true.
            if (!preferencesHelper.getStringValue("BIOMETRIC_USERNAME").isNullOrEmpty()) {
                preferencesHelper.getStringValue("BIOMETRIC_USERNAME")?.let { preferencesHelper.putEncryptedString("BIOMETRIC_USERNAME", it) }
                preferencesHelper.putPreferenceString("BIOMETRIC_USERNAME", "")
            }
            if (!preferencesHelper.getStringValue("BIOMETRIC_NAME").isNullOrEmpty()) {
                preferencesHelper.getStringValue("BIOMETRIC_NAME")?.let { preferencesHelper.putEncryptedString("BIOMETRIC_NAME", it) }
                preferencesHelper.putPreferenceString("BIOMETRIC_NAME", "")
            }
            if (!preferencesHelper.getStringValue("BIOMETRIC_PASSWORD").isNullOrEmpty()) {
                preferencesHelper.getStringValue("BIOMETRIC_PASSWORD")?.let { preferencesHelper.putEncryptedString("BIOMETRIC_PASSWORD", it) }
                preferencesHelper.putPreferenceString("BIOMETRIC_PASSWORD", "")
            }
            if (!preferencesHelper.getStringValue("LOGINFINGERPRINT").isNullOrEmpty()) {
                preferencesHelper.getStringValue("LOGINFINGERPRINT")?.let { preferencesHelper.putEncryptedString("LOGINFINGERPRINT", it) }
                preferencesHelper.putPreferenceString("LOGINFINGERPRINT", "")
            }
        }

        // Same migration for the corporate biometric flag and its four strings. It runs
        // independently of which login branch ran above.
        if (preferencesHelper.getBooleanValue("CORP_ADDBIOMETRIC")) {
            preferencesHelper.putEncryptedBoolean("CORP_ADDBIOMETRIC", preferencesHelper.getBooleanValue("CORP_ADDBIOMETRIC"))
            preferencesHelper.putPreferenceBoolean("CORP_ADDBIOMETRIC", false)

            if (!preferencesHelper.getStringValue("BIOMETRIC_CORP_USERNAME").isNullOrEmpty()) {
                preferencesHelper.getStringValue("BIOMETRIC_CORP_USERNAME")?.let { preferencesHelper.putEncryptedString("BIOMETRIC_CORP_USERNAME", it) }
                preferencesHelper.putPreferenceString("BIOMETRIC_CORP_USERNAME", "")
            }
            if (!preferencesHelper.getStringValue("BIOMETRIC_CORP_NAME").isNullOrEmpty()) {
                preferencesHelper.getStringValue("BIOMETRIC_CORP_NAME")?.let { preferencesHelper.putEncryptedString("BIOMETRIC_CORP_NAME", it) }
                preferencesHelper.putPreferenceString("BIOMETRIC_CORP_NAME", "")
            }
            if (!preferencesHelper.getStringValue("BIOMETRIC_CORP_PASSWORD").isNullOrEmpty()) {
                preferencesHelper.getStringValue("BIOMETRIC_CORP_PASSWORD")?.let { preferencesHelper.putEncryptedString("BIOMETRIC_CORP_PASSWORD", it) }
                preferencesHelper.putPreferenceString("BIOMETRIC_CORP_PASSWORD", "")
            }
            if (!preferencesHelper.getStringValue("CORP_LOGINFINGERPRINT").isNullOrEmpty()) {
                preferencesHelper.getStringValue("CORP_LOGINFINGERPRINT")?.let { preferencesHelper.putEncryptedString("CORP_LOGINFINGERPRINT", it) }
                preferencesHelper.putPreferenceString("CORP_LOGINFINGERPRINT", "")
            }
        }

        // Load the key library of the selected flavor
        when (remoteConfig?.lookupValue("FLAVOR_VERSION").toString()) {
            "preprod" -> System.loadLibrary("stgkeys")
            "dev" -> System.loadLibrary("devkeys")
            "prod" -> System.loadLibrary("amckeys")
        }

        // The native getters are called only after the flavor library step, so their
        // implementations are available if they live there. If the FLAVOR_VERSION lookup gives
        // null, toString yields "null", which matches no branch above, and no flavor library is
        // loaded.
        baseUrl = getBaseUrl()
        baseCorpUrl = getBaseCorpUrl()

        // Rewritten on every launch from the native value, so it reflects the running build.
        preferencesHelper.selectedAppVersion = getAppVersion()
        Logger.logInfo("Selected flavor of app", "== " + remoteConfig?.getFlavor())
        Logger.logInfo("Selected app version", "== " + remoteConfig?.lookupValue("FLAVOR_VERSION"))
        Logger.logInfo("Selected base url of app", "== " + getBaseUrl())
        Logger.logInfo("Selected app version of app", "== " + preferencesHelper.selectedAppVersion)

        val notificationConfig = NotificationConfig(
            DrawableRes.pushIcon, ImageRes.pushImage, ColorRes.pushColor,
            false,
            true,
            true
        )

        val inAppConfig = InAppConfig(setOf(MainActivity::class.java))

        val moEngageConfig = MoEngage.Builder(this, getMoEngageAppId(), DataCenter.DATA_CENTER_1)
            .configureLogs(LogConfig(LogLevel.VERBOSE, false))
            .configureNotificationMetaData(notificationConfig)
            .configureInApps(inAppConfig)
            .build()

        // trackInstallOrUpdate runs right after this, once the default instance exists, and
        // reports MoEngage AppStatus values.
        MoEngage.initialiseDefaultInstance(moEngageConfig)
        trackInstallOrUpdate()

        Hub.instance().register(NotificationListener())

        Tracker.instance().start(applicationContext)

        Manager.instance().init(applicationContext)

        InstallManager.register(InstallListener())
        Tracker.instance().register(MessageListener())

        fnbDao = BaseAppDbUtils.getFnbDatabaseDao(applicationContext)
        contentsDao = BaseAppDbUtils.getContentDatabaseDao(applicationContext)

        // Counting in onStart and onStop means switching activities never reaches zero. Example: A
        // is started (count 1); B starts (2) before A stops (1); the count drops to 0 only when
        // the last visible activity stops.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
                activityCount++
                if (inBackground) {
                    if (activityCount > 0) {
                        inBackground = false
                        Logger.logWarning(logTag, "App in foreground")
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            // Example: with one activity left, the count goes from 1 to 0 here. Pressing back
            // finishes that activity and only logs, while pressing home leaves it unfinished and
            // marks the app as backgrounded.
            override fun onActivityStopped(activity: Activity) {
                activityCount--
                if (activityCount == 0) {
                    if (activity.isFinishing) {
                        Logger.logWarning(logTag, "App is finishing")
                    } else {
                        inBackground = true
                        // Moving to the background also switches Utils offline mode off.
                        Utils.offlineMode = false
                        Logger.logWarning(logTag, "App in background")
                    }
                }

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })

        CrashHandler.Builder.create()
            .setAnalyticsEnabled(false)
            .setReportEnabled(true)
            .setErrorActivity(CrashErrorActivity::class.java)
            .build()

        // The lookup is compared directly with "dev", so any other value, null included, selects
        // ASIA_PACIFIC. The region is fixed before launch and captured by the coroutine.
        val gatewayRegion: GatewayRegion = if(remoteConfig?.lookupValue("FLAVOR_VERSION") == "dev") {
            GatewayRegion.MTF
        } else {
            GatewayRegion.ASIA_PACIFIC
        }

        appScope = MainScope()
        // MainScope dispatches on Dispatchers.Main, so this body is posted to the main looper and
        // runs after onCreate returns, not inline. The gateway SDK is therefore not yet
        // initialised when onCreate finishes.
        appScope?.launch {
            val mid = getPaymentMerchantId()
            val mName = getPaymentMerchantName()
            val purl = getPaymentMerchantUrl()
            GatewaySDK.initialize(this@AmcApp, mid, mName, purl, gatewayRegion)
        }

        // This is the last SDK set up. Its token also comes from a native getter, so it depends on
        // the library loading above.
        MedalliaDigital.init(this, getMedalliaToken(), MedalliaResultCallback())
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Cancels the app scope, which stops the gateway initialisation coroutine if it has not
        // run yet.
        appScope?.cancel()
    }

    /**
     * Equal install and update timestamps mean the package has not been updated since it was
     * installed. A failed lookup returns false.
     */
    private fun isFirstInstall(): Boolean {
        try {
            return packageManager.getPackageInfo(packageName, 0).firstInstallTime == packageManager.getPackageInfo(packageName, 0).lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Example: installed at 1000, updated at 5000, stored LAST_UPDATE_TIME 0 gives true. Once 5000
     * is stored it returns false until the next update changes lastUpdateTime. A never-updated
     * install or a failed lookup gives false.
     */
    private fun hasAppUpdated(): Boolean {
        // This is the same private preferences file that trackInstallOrUpdate writes
        // LAST_UPDATE_TIME and IS_INSTALL_TRACKED into.
        val preferences = getSharedPreferences("AMCApp", Context.MODE_PRIVATE)

        try {
            val installTime = packageManager.getPackageInfo(packageName, 0).firstInstallTime
            val updateTime = packageManager.getPackageInfo(packageName, 0).lastUpdateTime
            val lastTrackedUpdateTime = preferences.getLong("LAST_UPDATE_TIME", 0)

            if (installTime != updateTime && lastTrackedUpdateTime != updateTime) { //App is run for the first time after update
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Reports at most one status per launch. A fresh install has the flag false and equal
     * timestamps, so INSTALL is reported and the flag is set; later launches report nothing. After
     * an update, UPDATE is reported and the new timestamp stored, so each update is reported once.
     * If the flag is false and neither case holds, nothing is written and the check repeats on the
     * next launch.
     */
    private fun trackInstallOrUpdate() {
        val preferences = getSharedPreferences("AMCApp", MODE_PRIVATE)

        // The flag is also set by the update branches, so an install that had not been tracked
        // before its first update is recorded only as an update.
        if (!preferences.getBoolean("IS_INSTALL_TRACKED", false)) { //Just launched after install/update
            if (isFirstInstall()) { //If first install
                AnalyticsHelper.trackAppStatus(
                    applicationContext,
                    AppStatus.INSTALL
                )
                preferences.edit().putBoolean("IS_INSTALL_TRACKED", true).apply()
                Logger.logInfo("CINEMAAPPMOEN", "IS_INSTALL_TRACKED")
            } else if (hasAppUpdated()) { // If updated
                AnalyticsHelper.trackAppStatus(
                    applicationContext,
                    AppStatus.UPDATE
                )

                // Saving this timestamp is what stops hasAppUpdated returning true again for the
                // same update.
                val updateTime = packageManager.getPackageInfo(packageName, 0).lastUpdateTime
                preferences.edit().putLong("LAST_UPDATE_TIME", updateTime).apply()
                preferences.edit().putBoolean("IS_INSTALL_TRACKED", true).apply()
                Logger.logInfo("CINEMAAPPMOEN", "IS_UPDATE_TRACKED")
            }
        } else if (hasAppUpdated()) { // If updated
            AnalyticsHelper.trackAppStatus(
                applicationContext,
                AppStatus.UPDATE
            )

            val updateTime = packageManager.getPackageInfo(packageName, 0).lastUpdateTime
            preferences.edit().putLong("LAST_UPDATE_TIME", updateTime).apply()
            preferences.edit().putBoolean("IS_INSTALL_TRACKED", true).apply()
            Logger.logInfo("CINEMAAPPMOEN", "IS_UPDATE_TRACKED2")
        }
    }

    /**
     * JNI-backed getters. Calling one whose native implementation has not been loaded throws
     * UnsatisfiedLinkError, which is why they are first called after the library loads.
     */
    private external fun getAppVersion(): String
    private external fun getBaseCorpUrl(): String
    private external fun getBaseUrl(): String
    private external fun getMedalliaToken(): String
    private external fun getMoEngageAppId(): String
    private external fun getPaymentMerchantId(): String
    private external fun getPaymentMerchantName(): String
    private external fun getPaymentMerchantUrl(): String

    /**
     * Both callbacks are empty, so success and errors from Medallia initialisation are dropped
     * without logging.
     */
    class MedalliaResultCallback : MDResultCallback {
        override fun onSuccess() {}
        override fun onError(error: MDExternalError) {}
    }
}
