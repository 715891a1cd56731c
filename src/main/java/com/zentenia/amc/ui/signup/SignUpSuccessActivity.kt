/*
 * Finishes sign-up by logging the new member in with the stored email and encrypted password, then
 * decides whether to offer biometric login before leaving for the next screen. The presenter's
 * token LiveData feeds handleTokenReceived. That method saves the profile, fills userInfo and
 * analytics attributes, and asks for membership one second later. The membership LiveData then
 * either shows the fingerprint bottom sheet, opens the biometric activity, or calls
 * navigateAfterLogin. canUseBiometric must be set by checkBiometricStatus before membership
 * arrives, and isCipherInitializedFlag decides whether a successful prompt encrypts or decrypts
 * the stored credentials.
 */
package com.zentenia.amc.ui.signup

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.transition.Transition
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.resources.ColorRes
import dimens.DimenRes
import resources.DialogTheme
import app.resources.LayoutIds
import app.resources.StringRes
import app.toggle.SignUpPresenter
import app.toggle.SignUpNavigator
import app.util.ConnectionListener
import app.util.DialogCallback
import app.snackbar.ActionCallback
import com.zentenia.amc.utils.AnalyticsEvents
import app.ui.binding.CheckLayoutBaseBinding
import app.ui.binding.DialogButtonsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.token.TokenResponseModel
import com.zentenia.amc.ui.dynamicmenu.DynamicMenuActivity
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.login.BiometricAuthenticationActivity
import com.zentenia.amc.ui.seat.SeatActivity
import com.zentenia.amc.utils.CipherHelper
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils
import com.zentenia.amc.utils.CipherHelperFactory
import loader.Loader
import analytics.AnalyticsHelper
import com.moengage.core.model.UserGender
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.nio.charset.Charset
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executor

/**
 * The activity is its own presenter's navigator and its own connection listener, so presenter
 * callbacks and network events both come back to this instance.
 */
class SignUpSuccessActivity: BaseActivity<CheckLayoutBaseBinding, SignUpNavigator, SignUpPresenter>(), SignUpNavigator, ConnectionListener {
    /**
     * The main-thread executor, so every BiometricPrompt callback below runs on the UI thread and
     * may touch views and start activities.
     */
    private lateinit var executor: Executor
    // Resolved through the activity's ViewModel store on every access.
    override val mainViewModel: SignUpPresenter
        get() = presenter

    private val presenter: SignUpPresenter
        get() {
            val presenter: SignUpPresenter by lazy {
                // The factory runs only when the activity's store has no SignUpPresenter yet;
                // later accesses get the stored instance, so all calls share one presenter and its
                // LiveData.
                ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return SignUpPresenter(this@SignUpSuccessActivity) as T
                    }
                })[SignUpPresenter::class.java]
            }
            return presenter
        }
    /**
     * Opened in observeLiveData, where "saveLogin" is written as true.
     */
    private lateinit var loginPreferences: SharedPreferences
    /**
     * Its commit in observeLiveData writes synchronously before the observers are registered.
     */
    private lateinit var loginPrefsEditor: SharedPreferences.Editor
    /**
     * Read from the intent extras; in navigateAfterLogin this flag is checked before
     * fromDynamicMenu, so it wins when both are true.
     */
    private var fromShowtime = false
    /**
     * When true and fromShowtime is false, navigateAfterLogin opens the dynamic menu and forwards
     * dynamicMenuTitle.
     */
    private var fromDynamicMenu = false
    /**
     * True only when checkBiometricStatus gets BIOMETRIC_SUCCESS; every other status leaves it
     * false.
     */
    private var canUseBiometric = false
    /**
     * Copied from canUseBiometric when membership arrives and set to true by the enable button; a
     * successful prompt navigates on only while it is true.
     */
    private var isBiometricEnabled = false
    private val self: SignUpSuccessActivity = this
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * False selects the decrypt path in handleCryptoResult, true the encrypt path; only
     * checkBiometricStatusAndEnroll sets it, just before the prompt is shown.
     */
    private var isCipherInitializedFlag = false
    private lateinit var cryptographyManager: CipherHelper
    /**
     * Filled only on the encrypt path of handleCryptoResult and stored as Base64 under "CIPHER".
     */
    private lateinit var ciphertext: ByteArray
    /**
     * Filled together with ciphertext and stored under "INITVECTOR"; the IV is needed again to
     * decrypt that ciphertext.
     */
    private lateinit var initializationVector: ByteArray
    private var decryptedText: String? = null
    /**
     * Set to true by the prompt's negative button and reset to false each time the fingerprint
     * sheet is shown.
     */
    private var biometricSkipped = false


//    MoEngage flow states
    private var moengageFlow = ""

    /**
     * Seven slots passed to the join analytics event: 0 email, 1 first name, 2 last name, 3 phone,
     * 4 birth date as dd-MM-yyyy, 5 gender; slot 6 keeps its empty string in this class.
     */
    private val userInfo = arrayListOf("", "", "", "", "", "", "")
    private var dynamicMenuTitle = ""
    /**
     * The success screen with the check view, text and icon that animateViews fades in.
     */
    override fun getLayoutId() = LayoutIds.SIGN_UP_SUCCESS

    // Data binding variable id of the presenter.
    override val bindingVariable: Int
        get() = 3

    /**
     * Returned to the base class as the navigator the presenter calls back.
     */
    override fun getView(): SignUpNavigator = this

    private val analytics = AnalyticsHelper


    /**
     * The order matters: the navigator is attached before login so presenter callbacks reach this
     * screen, and the cipher helper exists before the prompt can succeed. Biometric availability
     * is known before the membership observer reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachNavigator(self)
        connectionListener = this

        // Receive values from previous screen
        intent.extras?.let {
            moengageFlow = it.getString("MoEngageFlow").toString()
            fromShowtime = it.getBoolean("from_showtime", false)
            fromDynamicMenu = it.getBoolean("from_dynamic_menu", false)
            // Defaults to an empty title when the extra is absent.
            dynamicMenuTitle = it.getString("dynamicMenuTitle", "")
        }

        cryptographyManager = CipherHelperFactory.createCipherHelper()
        checkBiometricStatus()
        setupBiometricPrompt()
        setupSharedElementTransition()
        loginUser()
        observeLiveData()
        // Only the exact tag "ar-SA" counts as Arabic; any other or missing value is reported as
        // English.
        if (tinyDB.getString("lang") == "ar-SA")
            analytics.trackEvent(self, "Language preference","Arabic")
        else
            analytics.trackEvent(self, "Language preference","English")

    }

    /** The network timed out: the member details are asked for again from the snackbar. */
    override fun showTimeout() {
        snackBarUtil.showRetrySnackbar(rootView, object : ActionCallback {
            override fun onAction() {
                // The retry reloads user details by the stored email rather than repeating the
                // login call.
                presenter.fetchUserDetails("${preferencesHelper.memberEmail}")
            }
        })
    }

    private fun setupBiometricPrompt() {
        executor = ContextCompat.getMainExecutor(this)

        // One callback for every prompt this screen shows; which branch runs depends on the error
        // code or on success.
        val biometricCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)

                when (errorCode) {
                    // Cancelling continues the normal route without biometrics.
                    BiometricPrompt.ERROR_USER_CANCELED -> {
                        navigateAfterLogin()
                    }
                    // No enrolled credentials: opens the enrolment screen for the device's API
                    // level. That is the biometric enrolment screen on R and above, fingerprint
                    // enrolment on P and Q, and general security settings on older versions; this
                    // activity stays open and does not navigate.
                    BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                        // No biometric credentials enrolled, navigate to setup page
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val intent = Intent(Settings.ACTION_BIOMETRIC_ENROLL)
                            startActivity(intent)
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                val intent = Intent(Settings.ACTION_FINGERPRINT_ENROLL)
                                startActivity(intent)
                            } else {
                                // Fallback to general security settings
                                val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
                                startActivity(intent)
                            }
                        }
                    }
                    // The skip button records the choice as ADDBIOMETRIC false, marks the prompt
                    // as skipped and continues the normal route.
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                        preferencesHelper.setEncryptedBoolean("ADDBIOMETRIC", false)
                        biometricPrompt.cancelAuthentication()
                        setBiometricSkipped(true)
                        navigateAfterLogin()
                    }
                    else -> {
                        // Any other error only shows a toast, and the user stays on this screen.
                        Toast.makeText(applicationContext,
                            "Authentication error: $errString", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            // A credential that does not match only shows a toast; the prompt stays up so the user
            // can try again.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Toast.makeText(applicationContext, "Authentication failed", Toast.LENGTH_SHORT).show()
            }

            // The authenticated cipher is used first, then navigation follows only if biometrics
            // were enabled, so the stored ciphertext is written before this activity finishes.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                preferencesHelper.getNullableStringValue("BIOMETRIC_PASSWORD")
                preferencesHelper.getNullableStringValue("BIOMETRIC_USERNAME")

                handleCryptoResult(result.cryptoObject)
                if (isBiometricEnabled) {
                    navigateAfterLogin()
                }
            }
        }

        // Built once in onCreate; checkBiometricStatusAndEnroll later calls authenticate on this
        // instance.
        biometricPrompt = BiometricPrompt(this, executor, biometricCallback)
    }

    private fun setupSharedElementTransition() {
        // Clearing the window enter transition leaves only the shared element moving in, and its
        // end starts the check animation.
        window.enterTransition = null
        self.window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
            // The success views animate only after the shared element has settled.
            override fun onTransitionEnd(transition: Transition) {
                animateViews()
            }

            override fun onTransitionCancel(transition: Transition) { }
            override fun onTransitionPause(transition: Transition) { }
            override fun onTransitionResume(transition: Transition) { }
            override fun onTransitionStart(transition: Transition) { }
        })
    }

    /**
     * Text and icon start fully transparent. After 300 ms the check view is drawn and both fade to
     * full opacity over 700 ms with an accelerating curve, and each is set VISIBLE when its fade
     * ends.
     */
    private fun animateViews() {
        // Hide the views before fading them in
        viewDataBinding.checkText.alpha = 0.0F
        viewDataBinding.checkIcon.alpha = 0.0F

        val delayMillis = 300L

        val self: SignUpSuccessActivity = this

        // Handler() binds to the calling thread's looper; the caller here is a transition callback
        // on the main thread.
        Handler().postDelayed({
            self.viewDataBinding.apply {
                checkView.check()


                // Animate checkText
                checkText
                    .animate()
                    .alpha(1f)
                    .setDuration(700L)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            self.viewDataBinding.checkText.visibility = View.VISIBLE
                        }
                    })
                    .setInterpolator(AccelerateInterpolator())
                    .start()

                // Animate checkIcon
                checkIcon
                    .animate()
                    .alpha(1f)
                    .setDuration(700L)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            self.viewDataBinding.checkIcon.visibility = View.VISIBLE
                        }
                    })
                    .setInterpolator(AccelerateInterpolator())
                    .start()
            }

        }, delayMillis)
    }

    /**
     * Encrypt mode saves the credentials for later biometric login, and decrypt mode reads back
     * the stored "CIPHER" value. A null crypto object makes the non-null assertion throw, the
     * catch prints the error, and nothing is stored or read.
     */
    private fun handleCryptoResult(result: BiometricPrompt.CryptoObject?) {
        try {
            if (isCipherInitializedFlag) {
                val token = preferencesHelper.memberEmail + "~~" + preferencesHelper.passwordEncrypted
                val encryptedData =
                    cryptographyManager.createCipherWrapper(token, result?.cipher!!)
                ciphertext = encryptedData.ciphertext
                initializationVector = encryptedData.initializationVector
                // NO_WRAP keeps the Base64 on one line so decoding with the same flag in the
                // decrypt branch returns the same bytes.
                preferencesHelper.putString2(
                    "CIPHER",
                    Base64.encodeToString(ciphertext, Base64.NO_WRAP)
                )
                preferencesHelper.putString2(
                    "INITVECTOR",
                    Base64.encodeToString(initializationVector, Base64.NO_WRAP)
                )
                decryptedText = String(ciphertext, Charset.forName("UTF-8"))
            } else {
                // Uses the cipher the prompt authenticated, so it only works after a successful
                // biometric check.
                decryptedText = cryptographyManager.decryptToString(
                    Base64.decode(
                        preferencesHelper.getStringValueOrEmpty("CIPHER"),
                        Base64.NO_WRAP
                    ),
                    result?.cipher!!
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the join event with a copy of userInfo, marks first launch as done and clears the
     * cached lists and maps in Utils. It then opens seat selection, the dynamic menu or home, in
     * that priority. Each branch finishes this activity, so Back does not return to the success
     * screen.
     */
    private fun navigateAfterLogin() {
        AnalyticsEvents.trackJoinNow(self, analytics, ArrayList<Any>(userInfo), moengageFlow)

        // The non-null assertion throws if the base class has not set firstLaunchPreferences.
        firstLaunchPreferences!!.setFirstTimeLaunch(false)
        Utils.apply {
            seatList.clear()
            cinemaFilterList.clear()
            reviewList.clear()
            ratingList.clear()
            cacheMap.clear()
            filterMap.clear()
            paramMap.clear()
            userSignedIn = false
        }

        if (fromShowtime) {
            Utils.apply {
                // Only the showtime route sets these Utils flags before returning to seat
                // selection.
                firstLaunch = true
                loyaltyEnabled = true
                notificationsOn = true
                callbackRegistered = true
            }
            Intent(self, SeatActivity::class.java).also {
                // Seat selection is told the user is logged in rather than a guest.
                it.putExtra("log_in_as_guest", false)
                startActivity(it)
            }
            finish()
        }
        else if (fromDynamicMenu){
            // The booking flow is switched off before the dynamic menu opens.
            preferencesHelper.setBookingFlow(false)
            Intent(self, DynamicMenuActivity::class.java).also {
                it.putExtra("dynamicMenuTitle", dynamicMenuTitle)
                startActivity(it)
            }
            finish()
        }
        else {
            startActivity(Intent(self, HomeActivityNew::class.java))
            finish()
        }
    }

    /**
     * A non-cancellable bottom sheet forces a choice between enabling biometrics and skipping. The
     * title is the fixed prompt, a line break, then the highlighted name with its suffix. The
     * Arabic branch adds a right-to-left mark and a space before the suffix, while the English
     * branch joins them directly.
     */
    private fun showFingerprintDialog(fullName: String) {
        val bs = layoutInflater.inflate(LayoutIds.BOTTOM_SHEET_FINGERPRINT, null)

        val dialog = BottomSheetDialog(this, DialogTheme.THEME)
        dialog.apply {
            setContentView(bs)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        // The binding is made from the inflated sheet view, so the buttons below are the sheet's
        // own.
        val dialogBinding = DialogButtonsBinding.bind(bs, null)

        val span = if (tinyDB.getString("lang") == "ar-SA") {
            SpannableStringBuilder()
                .append(this.getString(StringRes.FINGERPRINT_FOR) + "\n")
                .color(ContextCompat.getColor(self, ColorRes.HIGHLIGHT)) {
                    append("\u200F${fullName.trim()} ${self.getString(StringRes.FINGERPRINT_SUFFIX)}")
                }
        } else {
            SpannableStringBuilder()
                .append(this.getString(StringRes.FINGERPRINT_FOR) + "\n")
                .color(ContextCompat.getColor(self, ColorRes.HIGHLIGHT)) {
                    append("${fullName.trim()}${self.getString(StringRes.FINGERPRINT_SUFFIX)}")
                }
        }

        dialogBinding.titleLabel.text = span

        // The flag is reset so a skip from an earlier prompt does not carry over into this sheet.
        biometricSkipped = false
        dialogBinding.primaryButton.setOnClickListener {
            onEnableBiometricClicked(dialog, this, fullName)
        }
        dialogBinding.secondaryButton.setOnClickListener {
            onSkipBiometricClicked(dialog, this)
        }

        bs.apply {
            setBackgroundColor(Color.TRANSPARENT)
        }

        val orientation = resources.configuration.orientation
        // Side margins are applied only in portrait; landscape keeps the default sheet width.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The parent exists only because setContentView ran earlier and placed the view inside
            // the sheet's CoordinatorLayout.
            val parent = bs.parent as View
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            params.setMargins(
                resources.getDimension(DimenRes.DIALOG_SIDE_MARGIN).toInt(),
                0,
                resources.getDimension(DimenRes.DIALOG_SIDE_MARGIN).toInt(),
                0
            )
            parent.layoutParams = params
        }

        dialog.show()
    }

    /**
     * Stores the opt-in, the member email as the biometric username and the trimmed name, then
     * marks biometrics enabled. The enrolment prompt starts only if the device can authenticate;
     * otherwise this method leaves the user on this screen.
     */
    private fun onEnableBiometricClicked(
        dialog: BottomSheetDialog, self: SignUpSuccessActivity, fullName: String
    ) {
        dialog.dismiss()
        self.preferencesHelper.setEncryptedBoolean("ADDBIOMETRIC", true)
        self.preferencesHelper.putEncryptedString("BIOMETRIC_USERNAME","${self.preferencesHelper.memberEmail}")
        self.preferencesHelper.putEncryptedString("BIOMETRIC_NAME", fullName.trim())

        self.isBiometricEnabled = true

        if (self.canUseBiometric)
            self.checkBiometricStatusAndEnroll()
    }

    /**
     * Stores ADDBIOMETRIC as false and leaves straight away without showing a prompt.
     */
    private fun onSkipBiometricClicked(
        dialog: BottomSheetDialog, self: SignUpSuccessActivity) {
        dialog.dismiss()
        self.preferencesHelper.setEncryptedBoolean("ADDBIOMETRIC", false)
        self.navigateAfterLogin()
    }


    /**
     * Wires the two presenter results: a token triggers the profile save and a delayed membership
     * fetch, and membership triggers the biometric decision. Both observers are tied to this
     * activity's lifecycle.
     */
    private fun observeLiveData() {
        loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE)
        loginPrefsEditor = loginPreferences.edit()
        loginPrefsEditor
            .putBoolean("saveLogin", true)
            .commit()


        presenter.tokenLiveData.observe(this) { response ->
            handleTokenReceived(this, response)
        }

        // If login success, member info is returned.
        presenter.membershipLiveData.observe(self) { response ->
            doAsync {
                preferencesHelper.saveMembership(Gson().toJson(response))
                // Copying canUseBiometric here means the inner isBiometricEnabled check always
                // matches the outer canUseBiometric check on this pass.
                isBiometricEnabled = canUseBiometric
                Utils.reservationInProgress = false
                uiThread {
                    if (canUseBiometric) {
                        if (isBiometricEnabled) {
                            // With ADDBIOMETRIC off, the else branch below stores the password and
                            // opens the biometric activity. With it on and no saved username, the
                            // same happens. With a saved username, the fingerprint sheet is shown.
                            if (preferencesHelper.getEncryptedBooleanValue("ADDBIOMETRIC")) {
                                val biometricUsername = preferencesHelper.getNullableStringValue("BIOMETRIC_USERNAME")
                                if (biometricUsername.isNullOrEmpty()) {
                                    preferencesHelper.putEncryptedString("BIOMETRIC_PASSWORD",preferencesHelper.passwordEncrypted.toString().trim())
                                    // The route flags and title are forwarded so the biometric
                                    // screen can continue to the same destination this activity
                                    // would have chosen.
                                    Intent(self, BiometricAuthenticationActivity::class.java).also {
                                        it.putExtra("from_showtime", fromShowtime)
                                        it.putExtra("from_dynamic_menu", fromDynamicMenu)
                                        it.putExtra("dynamicMenuTitle", dynamicMenuTitle)
                                        startActivity(it)
                                    }
                                    finish()
                                } else {
                                    // The username is read again here; when the condition holds,
                                    // the password is stored and the sheet shows the trimmed first
                                    // and last name.
                                    val biometricUsername =
                                        preferencesHelper.getNullableStringValue("BIOMETRIC_USERNAME")
                                    if (!biometricUsername.isNullOrEmpty() || isBiometricSkipped()) {
                                        preferencesHelper.putEncryptedString("BIOMETRIC_PASSWORD",preferencesHelper.passwordEncrypted.toString().trim())
                                        val fullName = preferencesHelper.userFirstName + " " + preferencesHelper.userLastName
                                        showFingerprintDialog(fullName.trim())
                                    } else
                                        navigateAfterLogin()
                                }
                            } else {
                                preferencesHelper.putEncryptedString("BIOMETRIC_PASSWORD",preferencesHelper.passwordEncrypted.toString().trim())
                                Intent(self, BiometricAuthenticationActivity::class.java).also {
                                    it.putExtra("from_showtime", fromShowtime)
                                    it.putExtra("from_dynamic_menu", fromDynamicMenu)
                                    it.putExtra("dynamicMenuTitle", dynamicMenuTitle)
                                    startActivity(it)
                                }
                                finish()
                            }
                        } else {
                            navigateAfterLogin()
                        }
                    } else {
                        navigateAfterLogin()
                    }
                }
            }
        }
    }

    /**
     * Runs for each token result. It stores the refresh token in Utils.userAgent and "Bearer "
     * plus the access token in Utils.errorMessage, saves the profile encrypted, fills userInfo and
     * sets analytics and crash-reporting attributes. Membership is requested one second later.
     */
    private fun handleTokenReceived(self: SignUpSuccessActivity, response: TokenResponseModel) {
        Utils.apply {
            userAgent = response.data.refreshToken
            errorMessage = "Bearer " + response.data.accessToken
        }

        val gson = Gson()
        val json = gson.toJson(response)
        val tokenData = response.data
        val phonenumber = tokenData.phonenumber

        // Save the data to offline storage
        self.preferencesHelper.apply {
            setFirstNameEncrypted(tokenData.firstname)
            setLastNameEncrypted(tokenData.lastname)
            setEmailDataEncrypted(tokenData.email)
            // A null phone number is saved as an empty string.
            setPhoneNumberEncrypted(phonenumber ?: "")
            // The whole token response is kept as JSON alongside the separate fields.
            setMemberInfoDataEncrypted(json)
            setUserLogin(true)
            setCorpUserLogin(false)
            Utils.firstRun = true
        }

        // The values are read back from preferencesHelper after being saved, so userInfo holds
        // what the helper returns.
        self.apply {
//        0 Email.
            userInfo[0] = "${preferencesHelper.memberEmail}"
//        1 First name.
            userInfo[1] = "${preferencesHelper.userFirstName}"
//        2 Last name.
            userInfo[2] = "${preferencesHelper.userLastName}"
//        Set phone.
            userInfo[3] = phonenumber ?: ""
        }


        // Expects ISO text in UTC with milliseconds and a literal Z; text without milliseconds
        // does not match and parse throws, which is not caught here.
        val inputFormatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        inputFormatter.timeZone = TimeZone.getTimeZone("UTC")
        val outputFormatter: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        outputFormatter.timeZone = TimeZone.getTimeZone("UTC")
        // For example, "1990-04-15T00:00:00.000Z" parses to midnight UTC on that day.
        val dateOfBirth = tokenData.dateofbirth


//        4 DOB.
        val date = inputFormatter.parse(dateOfBirth)!!
        // The output formatter also uses UTC, so the example gives "15-04-1990" in every time
        // zone.
        val dob = outputFormatter.format(date)
        self.userInfo[4] = dob
//        5 Gender.
        self.userInfo[5] = tokenData.additionaldetails?.Gender.toString()

        self.apply {
            analytics.setUserId(self, "${preferencesHelper.memberEmail}")
            analytics.setUserAttribute(self, "${preferencesHelper.memberEmail}")
            analytics.setUserName(self, "${preferencesHelper.userFirstName} ${preferencesHelper.userLastName}".trim())
        }

//        Sets phonenumber.
        phonenumber?.let { self.analytics.setUserPhone(self, it) }

        // Only the first letter, upper-cased, decides: "female" gives F and FEMALE, "m" gives
        // MALE, anything else gives OTHER; a null or empty gender sets nothing.
        if (tokenData.additionaldetails != null && !tokenData.additionaldetails?.Gender.isNullOrEmpty())
            when {
                tokenData.additionaldetails?.Gender?.first()?.toString()?.uppercase()
                    .equals("F") -> {
                    self.analytics.setGender(self, UserGender.FEMALE)
                }
                tokenData.additionaldetails?.Gender?.first()?.toString()?.uppercase()
                    .equals("M") -> {
                    self.analytics.setGender(self, UserGender.MALE)
                }
                else -> {
                    self.analytics.setGender(self, UserGender.OTHER)
                }
            }

        // Sets Date of Birth.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // The birth date is parsed again with the same pattern, so the same format rule applies.
        self.analytics.setBirthday(self, sdf.parse(tokenData.dateofbirth)!!)

        // Crash-reporting and analytics identities are set only when the token carries an email.
        if (tokenData.email.isNotEmpty()) {
            self.firebaseCrashlyticsInstance.setUserId(tokenData.email)
            // First and last name are joined with an underscore; a null part appears as the text
            // "null".
            val displayName = "${tokenData.firstname}" + "_" + "${tokenData.lastname}"
            self.firebaseAnalyticsInstance.setUserProperties(tokenData.email, displayName)
        }

        // The fetch is posted on the main looper after 1000 ms, and its result reaches the
        // membership observer.
        Handler(Looper.getMainLooper()).postDelayed({
            self.fetchMembership()
        }, 1000)
    }

    private fun fetchMembership() {
        presenter.fetchMembershipInfo()
    }

    /**
     * The flag is raised first, so a successful prompt takes the encrypt path. If the
     * "LOGINFINGERPRINT" key name is absent, the assertion throws and is caught, no prompt appears
     * and the user stays on this screen.
     */
    private fun checkBiometricStatusAndEnroll() {
        try {
            isCipherInitializedFlag = true
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(StringRes.BIOMETRIC_PROMPT_TITLE))
                .setSubtitle(getString(StringRes.BIOMETRIC_PROMPT_SUBTITLE))
                .setNegativeButtonText(getString(StringRes.BIOMETRIC_PROMPT_NEGATIVE))
                .build()
            val keyName = preferencesHelper.getNullableStringValue("LOGINFINGERPRINT")!!
            // The cipher is created from the stored key name and handed to the prompt, which
            // authorises it for use in handleCryptoResult.
            val cipher = cryptographyManager.createCipher(keyName)
            biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNetworkRestored() {}


    private fun checkBiometricStatus(){
        val biometricManager = BiometricManager.from(this)

        // Statuses not listed here leave canUseBiometric at its false default.
        when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                canUseBiometric = true
                Logger.logVerbose("LoginActivity", "App can authenticate using biometrics.")
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                canUseBiometric = false
                Logger.logInfo("LoginActivity", "No biometric features available on this device.")
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                canUseBiometric = false
                Logger.logInfo("LoginActivity", "Biometric features are currently unavailable.")
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                canUseBiometric = false
                Logger.logInfo("LoginActivity", "The user hasn't associated any biometric credentials with their account.")
            }

            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                canUseBiometric = false
                Logger.logVerbose("LoginActivity", "App cannot authenticate using biometrics. Status unknown")
            }
        }
    }

    /**
     * The result arrives through tokenLiveData; a failure path is not handled in this class except
     * for the timeout retry.
     */
    private fun loginUser() {
        presenter.login("${preferencesHelper.memberEmail}", "${preferencesHelper.passwordEncrypted}")
    }

    /**
     * Read by the membership observer when it decides whether to show the fingerprint sheet.
     */
    fun isBiometricSkipped(): Boolean {
        return biometricSkipped
    }

    /**
     * Set to true only by the prompt's negative button in this class.
     */
    fun setBiometricSkipped(skipped: Boolean) {
        biometricSkipped = skipped
    }


}
