/*
 * Runs the sign-in screen as a LoginView. onCreate reads where the login came from and checks for
 * strong biometrics. The button, the fingerprint prompt and a saved credential all reach the
 * presenter's login calls, and the answer comes back through the LoginView callbacks.
 * onLoginSuccess stores the token and the profile under either member or corporate keys. From
 * there the member path goes on when the presenter's membershipData arrives, and the corporate
 * path goes on once any forced reset is done; both paths pass through onMembershipLoaded.
 * isCorpLoginFlag is read at every step: it picks the preference keys, the presenter call and the
 * stored fields, so it must not change while a request is running. The Loader is shown before each
 * request and hidden by each result or error callback.
 */
package com.zentenia.amc.ui.login

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.util.Patterns
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.login.LoginPresenter
import app.login.LoginView
import app.resources.LayoutIds
import app.ui.binding.ActionCardBinding
import app.ui.binding.ActivityLoginBinding
import app.ui.binding.DetailFormBinding
import app.ui.binding.SearchBarBinding
import com.google.gson.Gson
import com.bellevik.cinemas.ksa.R
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CorpResetPasswordReq
import com.zentenia.amc.network.datamodel.CorpResetPasswordRes
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.token.TokenResponseModel
import com.zentenia.amc.ui.dynamicmenu.DynamicMenuActivity
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.seat.SeatActivity
import com.zentenia.amc.ui.signup.SignUpActivity
import com.zentenia.amc.utils.CipherHelperFactory
import com.zentenia.amc.utils.Utils
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import loader.Loader
import org.jetbrains.anko.doAsync

/**
 * Sign-in screen: email and password (a member, or a corporate user once the corporate option is
 * chosen), keep-me-signed-in, forgot password and resending the activation email; a password
 * saved in the Credential Manager, or the fingerprint of an enrolled account, signs in too. A
 * corporate account asked to reset its password sets a new one first. After the token is in, the
 * profile and membership are stored and the user goes on through biometric enrolment to where the
 * login was asked for (seat selection, the dynamic menu, or home).
 */
class LoginActivity : BaseActivity<ActivityLoginBinding, LoginView, LoginPresenter>(), LoginView,
    View.OnClickListener {

    /**
     * Used inside listeners and anonymous objects, where `this` would refer to the listener rather
     * than the activity.
     */
    val self = this

    /**
     * A shorter name for the viewDataBinding that BaseActivity inflates from getLayoutId.
     */
    val binding: ActivityLoginBinding
        get() = viewDataBinding

    /**
     * Read from the launching intent, forwarded unchanged to sign-up and enrolment, and used by
     * proceedAfterBiometricLogin to pick the destination.
     */
    var fromShowtime = false
    var fromDynamicMenu = false
    var dynamicMenuTitle = ""
    /**
     * Only forwarded to SignUpActivity; nothing else on this screen reads it.
     */
    private var moengageFlow = ""

    /** Biometric login can be offered on this device. */
    var biometricAvailable = false

    /** Set for a password login, so BiometricNavigation offers enrolment afterwards. */
    var isBiometricLoginPending = false

    /** The corporate option is chosen. */
    var isCorpLoginFlag = false

    /** Offer enrolment again to an account whose fingerprint sign-in is already set up (off: go on). */
    var isBiometricDialogShown = false

    /**
     * Holds the address from the last signIn, so the activation dialog and resendActivation use
     * the email that was actually tried.
     */
    private var email = ""
    /**
     * Each dialog is kept so that a later result callback can dismiss it; it stays null until it
     * is first shown.
     */
    private var resetDialog: Dialog? = null
    private var activationDialog: Dialog? = null
    private var corpResetDialog: Dialog? = null
    /**
     * Kept so that onCorpPasswordReset can read the new password after the server has accepted it.
     */
    private var corpResetForm: DetailFormBinding? = null

    override fun getLayoutId(): Int = LayoutIds.activity_login

    override val bindingVariable: Int
        get() = 2

    override val mainViewModel: LoginPresenter
        get() = presenter

    /**
     * Created on first access, which happens in onCreate through the observers; mainViewModel
     * returns this same instance.
     */
    private val presenter: LoginPresenter by lazy { LoginViewModelLazy(this, this).invoke() as LoginPresenter }

    override fun getView(): LoginView = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without extras, all four keep their defaults, so a successful login ends on the home
        // screen.
        intent.extras?.let {
            moengageFlow = it.getString("MoEngageFlow", "")
            fromShowtime = it.getBoolean("from_showtime", false)
            fromDynamicMenu = it.getBoolean("from_dynamic_menu", false)
            dynamicMenuTitle = it.getString("dynamicMenuTitle", "")
        }
        // Only BIOMETRIC_STRONG counts, because signInWithFingerprint needs a CryptoObject-based
        // prompt, and that prompt requires a strong authenticator.
        biometricAvailable = BiometricManager.from(this)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

        binding.firstInputLayout.hint = getString(R.string.login_email_hint)
        binding.secondInputLayout.hint = getString(R.string.login_password_hint)
        binding.checkBox.text = getString(R.string.login_keep_signed_in)
        // The stored keep-signed-in choice is restored here, and the checkbox state is then passed
        // to every login call.
        binding.checkBox.isChecked = preferencesHelper.isKeepMeSignedIn
        binding.buttonText.text = getString(R.string.label_sign_in)
        binding.linkText.text = getString(R.string.login_forgot_password)
        binding.noteText.text = getString(R.string.label_join_now)
        // Called after the texts are set and before any click, so the screen starts in member mode
        // (isCorpLoginFlag is false).
        updateLoginMode()

        binding.buttonLayout.setOnClickListener(this)
        binding.buttonText.setOnClickListener(this)
        binding.linkText.setOnClickListener(this)
        binding.noteText.setOnClickListener(this)
        binding.messageText.setOnClickListener(this)
        binding.backImage.setOnClickListener(this)
        binding.closeImage.setOnClickListener(this)
        binding.listTitleText.setOnClickListener(this)

        // A membership value may be null and is passed through as null; a corporate reset response
        // is cast as non-null.
        presenter.membershipData.observe(this, FunctionObserver { onMembershipLoaded(it as MembershipInfoData?) })
        presenter.corpResetData.observe(this, FunctionObserver { onCorpPasswordReset(it as CorpResetPasswordRes) })
        // A password saved in the Credential Manager signs in at once; without one the form is used.
        presenter.loginWithCredential(binding.checkBox.isChecked)
    }

    /** The title and the switch text follow the chosen kind of account. */
    private fun updateLoginMode() {
        binding.titleText.text = getString(if (isCorpLoginFlag) R.string.login_corporate_title else R.string.label_sign_in)
        binding.messageText.text = getString(if (isCorpLoginFlag) R.string.login_member_switch else R.string.login_corporate_switch)
        binding.listTitleText.text = getString(R.string.login_with_fingerprint)
        // The fingerprint link is shown only when fingerprintAccount finds an enrolled account of
        // the chosen kind, and it is checked again each time the kind is switched.
        binding.listTitleText.visibility = if (fingerprintAccount() != null) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v) {
            // Tapping either the button container or its text starts the same signIn.
            binding.buttonLayout, binding.buttonText -> signIn()
            binding.linkText -> showResetPasswordDialog()
            binding.noteText -> {
                val intent = Intent(self, SignUpActivity::class.java)
                intent.putExtra("MoEngageFlow", moengageFlow)
                intent.putExtra("from_showtime", fromShowtime)
                intent.putExtra("from_dynamic_menu", fromDynamicMenu)
                intent.putExtra("dynamicMenuTitle", dynamicMenuTitle)
                startActivity(intent)
            }
            binding.messageText -> {
                // The kind must be switched before updateLoginMode runs, because fingerprintKeys
                // and the enrolment flag both depend on it.
                isCorpLoginFlag = !isCorpLoginFlag
                updateLoginMode()
            }
            binding.backImage, binding.closeImage -> finish()
            binding.listTitleText -> signInWithFingerprint()
        }
    }

    // ---- fingerprint sign-in ----

    /** The preference keys of the enrolled account of the chosen kind: user name, key name, cipher text, IV. */
    private fun fingerprintKeys(): List<String> =
        if (isCorpLoginFlag) listOf("BIOMETRIC_CORP_USERNAME", "CORP_LOGINFINGERPRINT", "CORP_CIPHER", "CORP_INITVECTOR")
        else listOf("BIOMETRIC_USERNAME", "LOGINFINGERPRINT", "CIPHER", "INITVECTOR")

    /** The email of the account of the chosen kind whose credentials the fingerprint unlocks, if one is enrolled. */
    private fun fingerprintAccount(): String? {
        val keys = fingerprintKeys()
        val enrolled = preferencesHelper.getEncryptedBooleanValue(if (isCorpLoginFlag) "CORP_ADDBIOMETRIC" else "ADDBIOMETRIC")
        val name = preferencesHelper.getEncryptedStringValue(keys[0])
        // An account counts as enrolled only when four things hold: strong biometrics are
        // available, the enrolled flag is set, the user name is not empty and the cipher text is
        // not empty. If any one fails, the result is null and the link stays hidden.
        return if (biometricAvailable && enrolled && !name.isNullOrEmpty() && !preferencesHelper.getStringValueOrEmpty(keys[2]).isNullOrEmpty()) name else null
    }

    /** The fingerprint unlocks the stored "email~~password", which then signs in as the form would. */
    private fun signInWithFingerprint() {
        val keys = fingerprintKeys()
        val helper = CipherHelperFactory.createCipherHelper()
        try {
            // Sets up the cipher with the stored key name and IV. Any exception thrown here, or
            // while building the prompt, lands in the catch below, which shows a generic error and
            // no prompt appears.
            val cipher = helper.initCipher(preferencesHelper.getEncryptedStringValue(keys[1]).toString(),
                Base64.decode(preferencesHelper.getStringValueOrEmpty(keys[3]), Base64.NO_WRAP))
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // Decrypts with the cipher that the prompt has just unlocked, not with the
                    // cipher variable created above.
                    val stored = helper.decryptToString(Base64.decode(preferencesHelper.getStringValueOrEmpty(keys[2]), Base64.NO_WRAP),
                        result.cryptoObject?.cipher!!)
                    binding.firstInput.setText(stored.substringBefore("~~"))
                    binding.passwordInput.setText(stored.substringAfter("~~"))
                    // The same validation and request path as the sign-in button, so fingerprint
                    // sign-in also sets isBiometricLoginPending.
                    signIn()
                }
            }
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_title))
                .setSubtitle(fingerprintAccount().toString())
                .setNegativeButtonText(getString(R.string.biometric_negative_button))
                .build()
            BiometricPrompt(this, ContextCompat.getMainExecutor(self), callback)
                .authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        } catch (e: Exception) {
            snackBarUtil.showErrorSnackbar(rootView, getString(R.string.something_went_wrong))
        }
    }

    /** Checks the form, then asks for a token with the email and password as Basic credentials. */
    private fun signIn() {
        // Stored in the field rather than a local variable, because showActivationDialog reads it
        // later.
        email = binding.firstInput.text.toString().trim()
        val password = binding.passwordInput.text.toString().trim()
        // Old errors are cleared first, and the when below shows only the first check that fails.
        binding.firstInputLayout.error = null
        binding.secondInputLayout.error = null
        when {
            email.isEmpty() -> binding.firstInputLayout.error = getString(R.string.email_required)
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> binding.firstInputLayout.error = getString(R.string.invalid_email)
            password.isEmpty() -> binding.secondInputLayout.error = getString(R.string.password_required)
            !Utils.isNetworkConnected(self) -> snackBarUtil.showErrorSnackbar(rootView, getString(R.string.noInternet))
            else -> {
                Loader.show(self)
                // Set before the request is sent; showLoginError and showResult clear it again
                // when the login fails.
                isBiometricLoginPending = true
                if (isCorpLoginFlag) presenter.loginCorpAsync(email, password, binding.checkBox.isChecked)
                else presenter.loginUserAsync(email, password, binding.checkBox.isChecked)
            }
        }
    }

    override fun onLoginSuccess(response: TokenResponseModel) {
        val data = response.data
        // Signed in with a saved password: the presenter has stored it; the form shows what signed in.
        if (binding.passwordInput.text.isNullOrEmpty()) {
            binding.firstInput.setText(data.email)
            binding.passwordInput.setText(preferencesHelper.getPasswordEncrypted())
        }
        // Read after the fill above, so a credential login stores the same password it signed in
        // with.
        val password = binding.passwordInput.text.toString().trim()
        Utils.userAgent = data.refreshToken
        Utils.errorMessage = "Bearer " + data.accessToken
        // The whole response is kept as JSON.
        preferencesHelper.setLoginTokenDataEncrypted(Gson().toJson(response))
        if (isCorpLoginFlag) {
            preferencesHelper.setCorpEmailEncrypted(data.email)
            preferencesHelper.setCorpPasswordEncrypted(password)
            preferencesHelper.setCorpFirstNameEncrypted(data.firstname)
            preferencesHelper.setCorpLastNameEncrypted(data.lastname)
            // The two login flags are always set as opposite values, so only one kind of account
            // counts as logged in.
            preferencesHelper.setCorpUserLogin(true)
            preferencesHelper.setUserLogin(false)
            // If the id is null or not a number, no user id is stored and no user info is loaded,
            // but the login still continues.
            data.id?.toIntOrNull()?.let {
                preferencesHelper.setCorpUserId(it)
                presenter.loadUserInfo(it)
            }
            // With a forced reset, the login waits in the dialog and continues only from
            // onCorpPasswordReset.
            if (data.forceResetPassword == true) showCorpResetPasswordDialog(data.email, password) else onMembershipLoaded(null)
        } else {
            preferencesHelper.setEmailDataEncrypted(data.email)
            preferencesHelper.setPasswordEncrypted(password)
            preferencesHelper.setFirstNameEncrypted(data.firstname)
            preferencesHelper.setLastNameEncrypted(data.lastname)
            preferencesHelper.setPhoneNumberEncrypted(data.phonenumber ?: "")
            preferencesHelper.setUserLogin(true)
            preferencesHelper.setCorpUserLogin(false)
            presenter.loadUserDetails(data.email)
            // The answer arrives through the membershipData observer set up in onCreate, which
            // calls onMembershipLoaded.
            presenter.loadMembership()
        }
    }

    /** Stores the membership (none for a corporate user), then goes on to biometric enrolment. */
    private fun onMembershipLoaded(data: MembershipInfoData?) {
        // The membership is saved off the main thread through Anko's doAsync, and the task is
        // given this activity.
        doAsync(task = SaveMembershipTask(data, self))
    }

    /** Where the login was asked for: the seat map, the dynamic menu, or home once the account's data is in. */
    fun proceedAfterBiometricLogin() {
        Loader.dismiss()
        // RESULT_OK tells whichever screen launched this one that the login succeeded, whatever
        // the next destination is.
        setResult(RESULT_OK)
        if (fromShowtime) {
            val intent = Intent(self, SeatActivity::class.java)
            intent.putExtra("log_in_as_guest", false)
            startActivity(intent)
            finish()
        } else if (fromDynamicMenu) {
            // The dynamic menu starts without a created order.
            preferencesHelper.setOrderCreated(false)
            val intent = Intent(self, DynamicMenuActivity::class.java)
            intent.putExtra("dynamicMenuTitle", dynamicMenuTitle)
            startActivity(intent)
            finish()
        } else {
            Loader.show(self)
            // Corporate users refresh all data and members refresh their account; the Loader stays
            // up until onFavFilmsUpdated or onContentReady opens home.
            if (preferencesHelper.isCorpUserLogin) refreshAllData() else refreshAccount()
        }
    }

    /** The user's content is stored: home opens with the account. */
    override fun onFavFilmsUpdated() {
        Loader.dismiss()
        startActivity(Intent(self, HomeActivityNew::class.java))
        finish()
    }

    override fun onContentReady() {
        onFavFilmsUpdated()
    }

    /** Offers fingerprint sign-in for [name]; accepting opens the enrolment screen. */
    fun showBiometricEnrollDialog(name: String) {
        // The dialog id routes the button taps back to onPositiveClick and onNegativeClick in this
        // activity.
        dialogUtils.showTwoButtonDialog(
            biometricDialogId, self, self, name + getString(R.string.biometric_name_suffix),
            getString(R.string.login_with_fingerprint)
        )
    }

    override fun onPositiveClick(dialogId: Int) {
        if (dialogId == biometricDialogId) {
            dialogUtils.dismissDialog()
            val intent = Intent(self, BiometricAuthenticationActivity::class.java)
            intent.putExtra("from_showtime", fromShowtime)
            intent.putExtra("from_dynamic_menu", fromDynamicMenu)
            intent.putExtra("dynamicMenuTitle", dynamicMenuTitle)
            // The result is set before finishing, so the caller still sees a successful login even
            // though enrolment takes over.
            setResult(RESULT_OK)
            startActivity(intent)
            finish()
        } else super.onPositiveClick(dialogId)
    }

    override fun onNegativeClick(dialogId: Int) {
        if (dialogId == biometricDialogId) {
            dialogUtils.dismissDialog()
            // Declining skips enrolment and continues to the same destination as a login without
            // the offer.
            proceedAfterBiometricLogin()
        }
    }

    // ---- forgot password and activation ----

    private fun showResetPasswordDialog() {
        val dialogBinding: SearchBarBinding = DataBindingUtil.inflate(layoutInflater, LayoutIds.popup_reset_password, null, false)
        dialogBinding.hintText.text = getString(R.string.forgot_password_title)
        dialogBinding.queryInput.hint = getString(R.string.login_email_hint)
        // Prefilled with whatever is in the email field; an empty field fails the email check
        // below.
        dialogBinding.queryInput.setText(binding.firstInput.text.toString().trim())
        dialogBinding.submitButton2.text = getString(R.string.forgot_password_send)
        dialogBinding.clearButton.text = getString(R.string.dialog_cancel)
        dialogBinding.submitButton2.setOnClickListener {
            val resetEmail = dialogBinding.queryInput.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(resetEmail).matches()) {
                dialogBinding.resultLabel.text = getString(R.string.invalid_email)
            } else {
                Loader.show(self)
                // The step value comes back through openNextStep, which dismisses this dialog.
                if (isCorpLoginFlag) presenter.corpForgotPassword(resetEmail, STEP_RESET_SENT)
                else presenter.forgotPassword(resetEmail, STEP_RESET_SENT)
            }
        }
        dialogBinding.clearButton.setOnClickListener { resetDialog?.dismiss() }
        dialogBinding.backIcon.setOnClickListener { resetDialog?.dismiss() }
        // Kept in a field so that openNextStep can dismiss the dialog once the email has been
        // sent.
        resetDialog = showPopup(dialogBinding.root)
    }

    private fun showActivationDialog() {
        val dialogBinding: ActionCardBinding = DataBindingUtil.inflate(layoutInflater, LayoutIds.popup_resend_activation, null, false)
        dialogBinding.titleText.text = getString(R.string.activation_required)
        dialogBinding.subtitleText.text = email
        dialogBinding.actionButton.text = getString(R.string.activation_resend)
        dialogBinding.actionButton.setOnClickListener {
            Loader.show(self)
            // Uses the email field set by the failed signIn, not anything typed into this dialog.
            presenter.resendActivation(email, STEP_ACTIVATION_SENT)
        }
        dialogBinding.iconImage.setOnClickListener { activationDialog?.dismiss() }
        activationDialog = showPopup(dialogBinding.root)
    }

    /** A corporate account that must change its password: current, new and confirmed new password. */
    private fun showCorpResetPasswordDialog(corpEmail: String, currentPassword: String) {
        // Hides the Loader left over from the login request, because the user now has to fill in
        // the form.
        Loader.hide()
        val form: DetailFormBinding = DataBindingUtil.inflate(layoutInflater, LayoutIds.popup_resetpwd_corp_deals, null, false)
        form.headerLabel.text = getString(R.string.corp_reset_password_title)
        form.inputOne.hint = getString(R.string.enter_current_password)
        form.inputTwo.hint = getString(R.string.enter_new_password)
        form.inputThree.hint = getString(R.string.confirm_new_password)
        form.submitButton.text = getString(R.string.label_ok)
        form.submitButton.setOnClickListener {
            val old = form.inputOne.text.toString().trim()
            val new = form.inputTwo.text.toString().trim()
            val confirm = form.inputThree.text.toString().trim()
            // The label shows the first failing check, or an empty string once the request is
            // sent. For example, an old and new password both "a1" shows the same-as-old message.
            form.labelOne.text = when {
                old.isEmpty() || new.isEmpty() -> getString(R.string.password_required)
                // The current password is checked against the one that just signed in, before any
                // request is made.
                old != currentPassword -> getString(R.string.wrong_current_password)
                new == old -> getString(R.string.new_password_same_as_old_corp)
                confirm.isEmpty() -> getString(R.string.confirm_password_required)
                new != confirm -> getString(R.string.password_mismatch)
                else -> {
                    Loader.show(self)
                    presenter.corpResetPassword(CorpResetPasswordReq(corpEmail, old, new))
                    ""
                }
            }
        }
        corpResetForm = form
        corpResetDialog = showPopup(form.root)
        // Not cancelable, so Back cannot skip the forced reset; the login continues only through
        // onCorpPasswordReset.
        corpResetDialog?.setCancelable(false)
    }

    /** The new corporate password is in: it is kept as the account's password and the login goes on. */
    private fun onCorpPasswordReset(response: CorpResetPasswordRes) {
        // Read from the form before it is dismissed, so this is the value that was sent with the
        // request.
        val newPassword = corpResetForm?.inputTwo?.text.toString().trim()
        corpResetDialog?.dismiss()
        Toast.makeText(self, response.data.message, Toast.LENGTH_LONG).show()
        preferencesHelper.setCorpPasswordEncrypted(newPassword)
        binding.passwordInput.setText(newPassword)
        // From here the login continues the same way as a corporate login that needed no reset.
        onMembershipLoaded(null)
    }

    private fun showPopup(content: View): Dialog {
        // A full-screen translucent dialog; the setLayout call below stretches its window to fill
        // the screen.
        val dialog = Dialog(self, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(content)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }

    override fun showProgress(show: Boolean) {
        if (show) Loader.show(self) else Loader.hide()
    }

    override fun showMessage(message: String) {
        Loader.hide()
        snackBarUtil.showErrorSnackbar(rootView, message)
    }

    override fun openNextStep(nextStep: Int) {
        Loader.hide()
        when (nextStep) {
            // STEP_RESET_SENT is the value passed by showResetPasswordDialog for either kind of
            // account.
            STEP_RESET_SENT -> {
                resetDialog?.dismiss()
                Toast.makeText(self, getString(R.string.forgot_password_sent), Toast.LENGTH_LONG).show()
            }
            STEP_ACTIVATION_SENT -> {
                activationDialog?.dismiss()
                Toast.makeText(self, getString(R.string.activation_sent), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun showResult(result: Int, email: String) {
        Loader.hide()
        isBiometricLoginPending = false
        // A result of 0 opens the resend-activation dialog; any other value shows the failure
        // message with the email.
        if (result == 0) showActivationDialog()
        else Toast.makeText(self, getString(R.string.forgot_password_failed, email), Toast.LENGTH_LONG).show()
    }

    override fun showLoginError(message: String) {
        Loader.hide()
        isBiometricLoginPending = false
        // Every login failure is shown under the password field.
        binding.secondInputLayout.error = message
    }

    /** Any other failure of a request from this screen. */
    override fun showErrorMessage(message: String) {
        // Any other failure from this screen is shown in the same place as a login failure and
        // also clears isBiometricLoginPending.
        showLoginError(message)
    }

    /** An "Unauthorized" answer: shown, and the screen closes when asked to. */
    override fun showAlert(message: String, closeScreen: Boolean) {
        Loader.hide()
        Toast.makeText(self, message, Toast.LENGTH_LONG).show()
        if (closeScreen) finish()
    }

    companion object {
        /**
         * The two step values only need to differ, because openNextStep matches on them.
         */
        private const val STEP_RESET_SENT = 1
        private const val STEP_ACTIVATION_SENT = 2
        /**
         * The value only has to differ from the ids of other dialogs, because onPositiveClick and
         * onNegativeClick use it to recognise the enrolment dialog.
         */
        private const val biometricDialogId = 301
    }
}
