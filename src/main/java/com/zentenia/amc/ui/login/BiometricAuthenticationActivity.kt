/*
 * Offers a signed-in regular or corporate user the choice to turn on biometric sign-in, then sends
 * them to the next screen. onCreate reads the intent flags, checks whether the device can use
 * biometrics, builds the prompt and a subtitle with the user's name, and goes straight to
 * navigation when biometrics can't be used. The submit button stores the opt-in and copies the
 * credentials into biometric keys, then opens a prompt backed by a cipher. On success the callback
 * encrypts the credentials, saves the ciphertext and IV as Base64, and navigates. Skipping stores
 * the opt-out and navigates. isCipherInitialized, set in startEncryption, decides whether
 * decryptCredentials encrypts or decrypts.
 */
package com.zentenia.amc.ui.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.ui.binding.ItemDetailBinding
import app.login.LoginView
import app.login.LoginPresenter
import app.util.ConnectionListener
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.token.TokenResponseModel
import com.zentenia.amc.ui.dynamicmenu.DynamicMenuActivity
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.seat.SeatActivity
import com.zentenia.amc.utils.CipherHelper
import com.zentenia.amc.utils.CipherHelperFactory
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils
import java.util.Locale
import java.util.concurrent.Executor
import javax.crypto.Cipher
import loader.Loader

class BiometricAuthenticationActivity: BaseActivity<ItemDetailBinding, LoginView, LoginPresenter>(), LoginView,
    View.OnClickListener, ConnectionListener {

    /**
     * Read from the "from_showtime" extra. navigateAfterLogin checks it before isFromDynamicMenu,
     * so when both are true the seat screen wins.
     */
    private var isFromShowtime = false
    /**
     * Read from the "from_dynamic_menu" extra and selects the dynamic menu route in
     * navigateAfterLogin.
     */
    private var isFromDynamicMenu = false

    // region Variables ================================================================================
    private val self = this@BiometricAuthenticationActivity
    /**
     * Becomes true only for BIOMETRIC_SUCCESS. The when in checkBiometricStatus has no else, so a
     * status it doesn't list leaves the default false. When false, onCreate navigates at once and
     * enrollBiometric never starts encryption.
     */
    private var canUseBiometric = false
    /**
     * executor, biometricPrompt and promptInfo are assigned in setupBiometricPrompt. onCreate
     * calls it before setClickListeners, so no click can reach authenticate before they exist.
     */
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * startEncryption sets this to true just before creating the cipher and sets it back to false
     * in its catch block. decryptCredentials reads it to choose between encrypting and decrypting.
     */
    private var isCipherInitialized = false

    /**
     * Built by the factory in onCreate. It supplies the cipher for the prompt and does the
     * wrapping and decryption in decryptCredentials.
     */
    private lateinit var cryptographyManager: CipherHelper

    /**
     * Assigned only in the encrypting branch of decryptCredentials. Reading either lateinit field
     * before that branch runs throws.
     */
    private lateinit var ciphertext: ByteArray
    private lateinit var initializationVector: ByteArray

    /**
     * Written by decryptCredentials. In the encrypting branch it holds the ciphertext bytes read
     * as UTF-8, not plaintext.
     */
    private var decryptedText: String? = null

    /**
     * Taken from the "dynamicMenuTitle" extra, empty by default, and passed on unchanged to
     * DynamicMenuActivity.
     */
    private var dynamicMenuTitle = ""
    // endregion

    override val bindingVariable: Int
        get() = 2

    override fun getLayoutId(): Int = LayoutIds.ACTIVITY_BIOMETRIC

    /**
     * Returning the activity lets the presenter call back into the LoginView methods below.
     */
    override fun getView(): LoginView = this

    /**
     * Every read goes through getPresenter, so the same ViewModelProvider lookup serves the
     * presenter to all callers.
     */
    override val mainViewModel: LoginPresenter
        get() = getPresenter()

    private fun getPresenter(): LoginPresenter {
        // A new lazy delegate is created on each call; the provider returns the cached instance.
        val presenter: LoginPresenter by lazy {
            // The factory runs only when the provider has no LoginPresenter stored for this
            // activity yet. It builds one with the activity as its argument.
            ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                // The factory returns a LoginPresenter whatever class is requested, so the cast to
                // T can't be checked.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return LoginPresenter(this@BiometricAuthenticationActivity) as T
                }
            }).get(LoginPresenter::class.java)
        }
        return presenter
    }

    /**
     * Checks for a visible snackbar first, so repeated timeouts don't stack error snackbars.
     */
    override fun showTimeout() { if (!snackBarUtil.isSnackbarShown()) snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.connection_error)) }

    /**
     * This and the next three LoginView callbacks have empty bodies, so presenter calls to them do
     * nothing on this screen.
     */
    override fun openNextStep(nextStep: Int) {}

    override fun showProgress(show: Boolean) {}

    override fun showMessage(message: String) {}

    override fun showLoginError(message: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Booking flow is turned off on entry. The following lines attach the presenter and
        // register the activity as the connection listener before any navigation can run.
        preferencesHelper.setBookingFlow(false)
        getPresenter().attachNavigator(self)
        connectionListener = this

        // With no extras, both flags stay false and the title stays empty, which leads to the
        // corporate or regular account branch of navigateAfterLogin.
        intent.extras?.let { bundle ->
            isFromShowtime = bundle.getBoolean("from_showtime", false)
            isFromDynamicMenu = bundle.getBoolean("from_dynamic_menu", false)
            dynamicMenuTitle = bundle.getString("dynamicMenuTitle", "")
        }

        cryptographyManager = CipherHelperFactory.createCipherHelper()

        // Order matters: canUseBiometric must be known before the check below, and the prompt must
        // exist before the click listeners can trigger it.
        checkBiometricStatus()
        setupBiometricPrompt()
        updatePromptSubtitle()
        setClickListeners()

       // On a device without usable biometrics the enrolment offer is skipped and navigation
       // starts straight from onCreate.
       if (!canUseBiometric) {
            navigateAfterLogin()
        }

        registerBackCallback()
    }

    // ========================================= BIOMETRIC METHODS ========================================
    private fun setupBiometricPrompt() {
        // The main executor delivers prompt callbacks on the UI thread, where the toasts and
        // startActivity calls below must run.
        executor = ContextCompat.getMainExecutor(self)

        val callback = object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)

                when (errorCode) {
                    // A user cancel leaves the screen as it is, so the buttons can still be used.
                    BiometricPrompt.ERROR_USER_CANCELED -> {}
                    // No enrolled biometrics opens an enrolment screen chosen by API level:
                    // Android 11 and up gets biometric enrolment, Android 9 and 10 get fingerprint
                    // enrolment, and older versions get security settings.
                    BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                        val intent = when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                                Intent(Settings.ACTION_BIOMETRIC_ENROLL)
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                                Intent(Settings.ACTION_FINGERPRINT_ENROLL)
                            else ->
                                Intent(Settings.ACTION_SECURITY_SETTINGS)
                        }
                        startActivity(intent)
                    }
                    // The prompt's negative button clears the opt-in flag for the current login
                    // type, as the skip tap does, but does not navigate.
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                        if(preferencesHelper.isUserLogin()){
                            // Regular user
                            preferencesHelper.putEncryptedBoolean("ADDBIOMETRIC", false)

                        }else if(preferencesHelper.isCorpUserLogin()){
                            // Corporate user
                            preferencesHelper.putEncryptedBoolean("CORP_ADDBIOMETRIC", false)
                        }

                        biometricPrompt.cancelAuthentication()
                    }
                    else -> {
                        // Any other error code shows the system's error text in a toast.
                        Toast.makeText(applicationContext, "Authentication error: $errString", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Called when a biometric doesn't match. The prompt stays open, so the toast only
            // reports the failed attempt.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Toast.makeText(applicationContext, "Authentication failed", Toast.LENGTH_SHORT).show()
            }

            // Credentials are encrypted before navigation starts, so the Base64 values are saved
            // before this activity can finish.
            override fun onAuthenticationSucceeded(authResult: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(authResult)
                decryptCredentials(authResult.cryptoObject)
                if (!Loader.isShowing()) Loader.show(this@BiometricAuthenticationActivity)
                navigateAfterLogin()
            }
        }

        biometricPrompt = BiometricPrompt(this, executor, callback)

        // Setting a negative button means no device-credential fallback is offered. Pressing the
        // button arrives as ERROR_NEGATIVE_BUTTON above.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(StringRes.biometric_title))
            .setSubtitle(getString(StringRes.biometric_subtitle))
            .setNegativeButtonText(getString(StringRes.biometric_negative_button))
            .build()
    }

    /**
     * The results are logged under the "LoginActivity" tag.
     */
    private fun checkBiometricStatus() {
        val biometricManager = BiometricManager.from(self)

        when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                canUseBiometric = false
                Logger.logVerbose("LoginActivity", "App cannot authenticate using biometrics. Status unknown")
            }

            BiometricManager.BIOMETRIC_SUCCESS -> {
                canUseBiometric = true
                Logger.logVerbose("LoginActivity", "App can authenticate using biometrics.")
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                canUseBiometric = false
                Logger.logInfo("LoginActivity", "Biometric features are currently unavailable.")
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                canUseBiometric = false
                Logger.logInfo("LoginActivity", "The user hasn't associated any biometric credentials with their account.")
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                canUseBiometric = false
                Logger.logInfo("LoginActivity", "No biometric features available on this device.")
            }
        }
    }

    /**
     * Helper function that capitalizes the first letter of a string.
     */
    private fun capitalizeFirst(input: String?, locale: Locale): String? {
        // Only the first character changes, for example "sara" becomes "Sara" and "mcADAM" becomes
        // "McADAM". Null or empty input comes back unchanged.
        return if (!input.isNullOrEmpty()) {
            input[0].let { if (it.isLowerCase()) it.titlecase(locale) else it.toString() } + input.substring(1)
        } else input
    }

    /**
     * Sets the enrolment message with the signed-in user's name, based on the login type and language.
     * Only the first letter of the first and last name is capitalized.
     */
    private fun updatePromptSubtitle() {
        // Determine language and locale (handling Arabic)
        val isArabic = tinyDB.getString("lang") == "ar-SA"
        // Arabic is used only when the stored language equals "ar-SA". Any other value falls back
        // to English.
        val locale = if (isArabic) Locale("ar") else Locale("en")

        // Both names start empty, so with neither login type the trimmed full name is empty and
        // only the suffix is highlighted.
        var firstName: String? = ""
        var lastName: String? = ""

        if (preferencesHelper.isUserLogin()) {
            firstName = capitalizeFirst(
                preferencesHelper.getFirstNameEncrypted(),
                locale
            )
            lastName = capitalizeFirst(
                preferencesHelper.getLastNameEncrypted(),
                locale
            )
        } else if (preferencesHelper.isCorpUserLogin()) {
            firstName = capitalizeFirst(
                preferencesHelper.getCorpFirstNameEncrypted(),
                locale
            )
            lastName = capitalizeFirst(
                preferencesHelper.getCorpLastNameEncrypted(),
                locale
            )
        }

        // Build the subtitle message.
        val fullName = "$firstName $lastName"
        // Example: names "sara" and "ali" give "Sara Ali". The Arabic text puts an RLM before the
        // name and a space before the suffix. The English text joins the suffix straight to the
        // name.
        val spannable = if (isArabic) {
            SpannableStringBuilder()
                .append(getString(StringRes.use_fingerprint_for) + "\n")
                .also { builder ->
                    val color = ContextCompat.getColor(self, ColorRes.name_highlight)
                    // The span starts after the header line and its newline, so only the name and
                    // suffix get the highlight color.
                    val startIndex = builder.length
                    // Insert RLM to force proper directionality in Arabic.
                    builder.append("\u200F" + fullName.trim() + " " + getString(StringRes.biometric_name_suffix))
                    // SPAN_INCLUSIVE_EXCLUSIVE: text inserted at the span's start takes the color,
                    // text added at its end does not.
                    builder.setSpan(
                        ForegroundColorSpan(color),
                        startIndex,
                        builder.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
        } else {
            SpannableStringBuilder()
                .append(getString(StringRes.use_fingerprint_for) + "\n")
                .also { builder ->
                    val color = ContextCompat.getColor(self, ColorRes.name_highlight)
                    val startIndex = builder.length
                    builder.append(fullName.trim() + getString(StringRes.biometric_name_suffix))
                    builder.setSpan(
                        ForegroundColorSpan(color),
                        startIndex,
                        builder.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
        }

        // Update the binding view element.
        viewDataBinding.nameText.text = spannable
    }

    /**
     * Both views go to onClick, which tells them apart by identity.
     */
    private fun setClickListeners() {
        viewDataBinding.contentLayout.setOnClickListener(self)
        viewDataBinding.submitButton.setOnClickListener(self)
    }

    // ========================================= NAVIGATION ==============================================
    private fun registerBackCallback() {
        // Back navigation is disabled on this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The enabled callback consumes every back press and does nothing, so the user can
            // only leave through skip, submit or a navigation path.
            override fun handleOnBackPressed() {
            }
        })
    }

    private fun navigateAfterLogin() {
        // Empties the shared lists and maps in Utils, so the next screen starts without entries
        // left from earlier screens.
        Utils.seatList.clear()
        Utils.cinemaFilterList.clear()
        Utils.reviewList.clear()
        Utils.ratingList.clear()
        Utils.cacheMap.clear()
        Utils.filterMap.clear()
        Utils.paramMap.clear()

        Utils.userSignedIn = false
        // The !! throws if firstLaunchPreferences is null. Otherwise this marks the first launch
        // as done.
        firstLaunchPreferences!!.setFirstTimeLaunch(false)

        // Branches are checked in this order: showtime, dynamic menu, corporate, regular. If none
        // matches, the method returns without leaving the screen.
        if(isFromShowtime){
            Utils.firstLaunch = true
            Utils.loyaltyEnabled = true
            Utils.notificationsOn = true
            Utils.callbackRegistered = true
            // Callers may have shown the loader, so it is dismissed before the new activity
            // starts.
            Loader.dismiss()

            val newIntent = Intent(self, SeatActivity::class.java)
            newIntent.putExtra("log_in_as_guest", false)
            startActivity(newIntent)
            finish()
        } else if(isFromDynamicMenu) {
            // The order-created flag is reset before the dynamic menu opens with the title passed
            // on from the intent.
            preferencesHelper.setOrderCreated(false)
            Loader.dismiss()
            val newIntent = Intent(self, DynamicMenuActivity::class.java)
            newIntent.putExtra("dynamicMenuTitle", dynamicMenuTitle)
            startActivity(newIntent)
            finish()
        }else if(preferencesHelper.isCorpUserLogin()){
            Utils.firstLaunch = true
            Utils.loyaltyEnabled = true
            Utils.notificationsOn = true
            Utils.callbackRegistered = true

            // These lists are nullable, so they are cleared only when they exist.
            Utils.movieList?.clear()
            Utils.showList?.clear()
            Utils.bookingList?.clear()

            preferencesHelper.setOrderCreated(false)
            preferencesHelper.setRefreshOnResume(false)
            getPresenter().loadUserInfo(preferencesHelper.getCorpUserId())
            refreshAllData()
        }else if(preferencesHelper.isUserLogin()) {
            refreshAccount()
        }
    }

    override fun showResult(result: Int, email: String) {}

    override fun onLoginSuccess(response: TokenResponseModel) {}

    override fun onClick(v: View?) {
        // Clicks come only from the views registered in setClickListeners.
        if (v == viewDataBinding.contentLayout) {
            // Tapping the content layout means skip: the opt-in flag for the current login type is
            // set to false, the loader shows, and navigation runs.
            if(preferencesHelper.isUserLogin()){
                // Regular user
                preferencesHelper.putEncryptedBoolean("ADDBIOMETRIC", false)

            }else if(preferencesHelper.isCorpUserLogin()){
                // Corporate user
                preferencesHelper.putEncryptedBoolean("CORP_ADDBIOMETRIC", false)
            }
            if (!Loader.isShowing()) Loader.show(this@BiometricAuthenticationActivity)
            navigateAfterLogin()
        } else if (v == viewDataBinding.submitButton) {
            // Submit stores the opt-in first, because enrollBiometric reads that same flag back
            // before it copies anything.
            if(preferencesHelper.isUserLogin()){
                // Regular user
                preferencesHelper.putEncryptedBoolean("ADDBIOMETRIC", true)

            }else if(preferencesHelper.isCorpUserLogin()){
                // Corporate user
                preferencesHelper.putEncryptedBoolean("CORP_ADDBIOMETRIC", true)
            }
            enrollBiometric()
        }
    }

    /**
     * For the current login type, copies the email, the trimmed full name and the trimmed password
     * into the biometric keys. The corporate user's values go to the BIOMETRIC_CORP_ keys.
     * Encryption starts only if biometrics are usable.
     */
    private fun enrollBiometric() {
        var name = ""
        if(preferencesHelper.isUserLogin()){
            // Regular user
            if (preferencesHelper.getEncryptedBooleanValue("ADDBIOMETRIC")) {
                val firstName = preferencesHelper.getFirstNameEncrypted().toString()
                val lastName = preferencesHelper.getLastNameEncrypted().toString()

                // Example: "Sara" and "Ali" give "Sara Ali"; the value is trimmed when stored.
                name = "$firstName $lastName"

                preferencesHelper.putEncryptedString(
                    "BIOMETRIC_USERNAME",
                    preferencesHelper.getEmail().toString()
                )

                preferencesHelper.putEncryptedString(
                    "BIOMETRIC_NAME",
                    name.trim()
                )

                preferencesHelper.putEncryptedString(
                    "BIOMETRIC_PASSWORD",
                    preferencesHelper.getPasswordEncrypted().toString()
                        .trim()
                )

                if (canUseBiometric) {
                    startEncryption()
                }
            }
        } else if(preferencesHelper.isCorpUserLogin()){
            // Corporate user
            if (preferencesHelper.getEncryptedBooleanValue("CORP_ADDBIOMETRIC")) {
                val firstName = preferencesHelper.getCorpFirstNameEncrypted().toString()
                val lastName = preferencesHelper.getCorpLastNameEncrypted().toString()

                name = "$firstName $lastName"

                preferencesHelper.putEncryptedString(
                    "BIOMETRIC_CORP_USERNAME",
                    preferencesHelper.getCorpEmailEncrypted().toString()
                )

                preferencesHelper.putEncryptedString(
                    "BIOMETRIC_CORP_NAME",
                    name.trim()
                )

                preferencesHelper.putEncryptedString(
                    "BIOMETRIC_CORP_PASSWORD",
                    preferencesHelper.getCorpPasswordEncrypted().toString()
                        .trim()
                )

                if (canUseBiometric) {
                    startEncryption()
                }
            }
        }
    }

    /**
     * The key name is a base name plus a counter: with base "K" and Utils.seatCount at 2, the
     * counter becomes 3 and the name "K3". Corporate users use Utils.selectedCount instead.
     */
    private fun startEncryption() {
        try {
            if(preferencesHelper.isUserLogin()){
                // Regular user

                var encryptKey = getBiometricEncryptKey()

                // The counter is incremented before it is appended, so each call in the same
                // process builds a new key name.
                Utils.seatCount = Utils.seatCount + 1

                encryptKey += Utils.seatCount

                // The flag is set before the cipher is created, so it is true when the success
                // callback reaches decryptCredentials. The catch block resets it if creation
                // fails.
                isCipherInitialized = true
                val cipher: Cipher = cryptographyManager.createCipher(encryptKey)

                // authenticate returns at once and the result arrives in the callback. The key
                // name below is saved before the outcome is known.
                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))

                //Store key
                preferencesHelper.putEncryptedString("LOGINFINGERPRINT", encryptKey)

            }else if(preferencesHelper.isCorpUserLogin()){
                // Corporate user
                var encryptKey = getCorpBiometricEncryptKey()

                // Same steps as the regular branch, but with the corporate counter and the
                // CORP_LOGINFINGERPRINT key.
                Utils.selectedCount = Utils.selectedCount + 1

                encryptKey += Utils.selectedCount

                isCipherInitialized = true
                val cipher: Cipher = cryptographyManager.createCipher(encryptKey)

                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))

                //Store key
                preferencesHelper.putEncryptedString("CORP_LOGINFINGERPRINT", encryptKey)
            }
        } catch (e: Exception) {
            // A failure in key or cipher creation or in authenticate clears the opt-in, tells the
            // user, and leaves the screen open so the user can skip.
            e.printStackTrace()
            isCipherInitialized = false
            if(preferencesHelper.isUserLogin()){
                preferencesHelper.putEncryptedBoolean("ADDBIOMETRIC", false)
            }else if(preferencesHelper.isCorpUserLogin()){
                preferencesHelper.putEncryptedBoolean("CORP_ADDBIOMETRIC", false)
            }
            Toast.makeText(applicationContext, "Biometric setup failed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * When the cipher was created in this session, encrypts the stored credentials with it and saves the
     * Base64 encoded ciphertext and initialization vector. Otherwise decrypts the saved ciphertext.
     *
     * @param cryptoObject The crypto object containing the authenticated cipher.
     */
    private fun decryptCredentials(cryptoObject: BiometricPrompt.CryptoObject?) {
        // Holds the plaintext, which is filled only in the encrypting branches.
        var input = ""
        if(preferencesHelper.isUserLogin()){
            // Regular user
            decryptedText = if (isCipherInitialized) {
                // The plaintext is email, "~~", then the trimmed password; for example "e" and "p"
                // give "e~~p".
                input = preferencesHelper.getEmail().toString() + "~~" + preferencesHelper.getPasswordEncrypted().toString().trim()

                // Uses the cipher the prompt authenticated. The !! throws when the crypto object
                // or its cipher is null.
                val encryptedData = cryptographyManager.createCipherWrapper(input, cryptoObject?.cipher!!)
                ciphertext = encryptedData.ciphertext
                initializationVector = encryptedData.initializationVector
                // NO_WRAP keeps each Base64 value on one line. The IV is saved next to the
                // ciphertext under its own key.
                preferencesHelper.putString("CIPHER", Base64.encodeToString(ciphertext, Base64.NO_WRAP))
                preferencesHelper.putString("INITVECTOR", Base64.encodeToString(
                    initializationVector, Base64.NO_WRAP))
                String(ciphertext, charset("UTF-8"))
            } else {
                // Decodes the stored Base64 ciphertext with the same NO_WRAP flag and decrypts it
                // with the authenticated cipher.
                cryptographyManager.decryptToString(Base64.decode(preferencesHelper.getStringValueOrEmpty("CIPHER"), Base64.NO_WRAP), cryptoObject?.cipher!!)
            }
        }else if(preferencesHelper.isCorpUserLogin()){
            // Corporate user
            decryptedText = if (isCipherInitialized) {
                // The corporate user's values go through the same steps and are saved under
                // CORP_CIPHER and CORP_INITVECTOR.
                input = preferencesHelper.getCorpEmailEncrypted().toString() + "~~" + preferencesHelper.getCorpPasswordEncrypted().toString().trim()

                val encryptedData = cryptographyManager.createCipherWrapper(input, cryptoObject?.cipher!!)
                ciphertext = encryptedData.ciphertext
                initializationVector = encryptedData.initializationVector
                preferencesHelper.putString("CORP_CIPHER", Base64.encodeToString(ciphertext, Base64.NO_WRAP))
                preferencesHelper.putString("CORP_INITVECTOR", Base64.encodeToString(
                    initializationVector, Base64.NO_WRAP))
                String(ciphertext, charset("UTF-8"))
            } else {
                cryptographyManager.decryptToString(Base64.decode(preferencesHelper.getStringValueOrEmpty("CORP_CIPHER"), Base64.NO_WRAP), cryptoObject?.cipher!!)
            }
        }
    }

    /**
     * Forwards to onFavFilmsUpdated, so this callback also leads to the home screen.
     */
    override fun onContentReady() {
        onFavFilmsUpdated()
    }

    /** The account's content is stored after refreshAccount: home opens. */
    override fun onFavFilmsUpdated() {
        // Posted on the main looper: after 3000 ms it dismisses the loader, opens HomeActivityNew
        // and finishes this activity. Each call posts its own task.
        Handler(Looper.getMainLooper()).postDelayed({
            Loader.dismiss()
            startActivity(Intent(self, HomeActivityNew::class.java))
            finish()
        }, 3000) // delay for 3 seconds
    }
}
