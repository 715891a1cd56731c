/*
 * Runs the login screen's sign-in paths in Robolectric. Each test starts from a new process
 * launched from the icon and walks the language and onboarding screens to the login screen. Tests
 * fill the form through signIn, then use follow to launch each activity the app starts until the
 * wanted one appears, declining fingerprint sign-in by default. Results are checked through the
 * screen's preferences helper, error texts, toasts and dialogs, and on the AmcServer backend,
 * which some tests set up or query with direct HTTP posts. Two tests swap in the SavedPasswords
 * and FingerprintSensor shadows through @Config; the state those shadows hold in their companion
 * objects must be set before the login screen asks for it.
 */
package com.zentenia.amc.ui.login

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.util.Base64
import android.view.View
import android.widget.TextView
import app.menu2.HomeMenu
import app.resources.ResourceIds
import app.resources.StringRes
import app.ui.binding.ActionCardBinding
import app.ui.binding.CarouselBinding
import app.ui.binding.DetailFormBinding
import app.ui.binding.SearchBarBinding
import androidx.databinding.DataBindingUtil
import com.zentenia.amc.ui.dynamicmenu.DynamicMenuActivity
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.profile.EditProfileActivity
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.ui.splash.LanguageActivity
import com.zentenia.amc.ui.splash.OnboardingActivity
import loader.Loader
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.AmcServer
import java.net.HttpURLConnection
import java.net.URL

/** The sign-in jobs, from the app's start through the login screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        /**
         * Runs once before the class's tests; every test signs in against this backend.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.startBackend()
        }
    }

    /**
     * A getter, so each use asks AmcServer.get() again instead of holding one instance in the
     * test.
     */
    private val server get() = AmcServer.get()

    /** A first run from the app icon: English, then Sign In on onboarding. */
    private fun loginFromStart(): LoginActivity {
        // The new process comes before the icon launch, so each test walks the same first-run
        // screens.
        AppDriver.newProcess()
        var screen: Activity = AppDriver.launchFromIcon()
        while (screen !is LoginActivity) {
            // Each step waits up to 30 seconds for the next start; if none comes, the test fails
            // with the name of the screen it stopped on.
            screen = AppDriver.launch(AppDriver.runUntilStarted(30_000) ?: error("stopped on ${screen.javaClass.simpleName}"))
            AppDriver.run(1_000)
            // On the language screen, the third and then the second layout are clicked to choose
            // and go on; on onboarding, the carousel's top banner is the sign-in action.
            when (screen) {
                is LanguageActivity -> { screen.viewDataBinding.thirdLayout.performClick(); screen.viewDataBinding.secondLayout.performClick() }
                is OnboardingActivity -> (screen.binding3 as CarouselBinding).topBanner.performClick()
            }
        }
        return screen
    }

    private fun signIn(login: LoginActivity, email: String, password: String) {
        login.binding.firstInput.setText(email)
        login.binding.passwordInput.setText(password)
        login.binding.buttonLayout.performClick()
        // The 2 seconds let the sign-in request answer before the caller checks errors or follows
        // screens.
        AppDriver.run(2_000)
    }

    /**
     * Opens each screen the app starts until one of that type is reached (null if the app stops
     * first); fingerprint sign-in is declined when offered.
     */
    private fun <T : Activity> follow(type: Class<T>, onScreen: (Activity) -> Unit = { (it as? BiometricAuthenticationActivity)?.viewDataBinding?.contentLayout?.performClick() }): T? {
        while (true) {
            // Returns null instead of failing when nothing starts within 20 seconds, so each
            // caller decides whether that is an error.
            val next = AppDriver.runUntilStarted(20_000) ?: return null
            val screen = AppDriver.launch(next)
            AppDriver.run(1_000)
            if (type.isInstance(screen)) return type.cast(screen)
            // The default handler clicks the biometric screen's content layout to decline and lets
            // any other screen pass unchanged.
            onScreen(screen)
        }
    }

    /**
     * The dialog helpers below take the first child of this view's content frame as the dialog's
     * own layout and recover its data binding from it.
     */
    private fun latestDialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Decodes a JWT's middle segment, its claims, with URL-safe Base64 and parses it as JSON; a
     * token without a dot makes the [1] index throw.
     */
    private fun claims(jwt: String) = JSONObject(String(Base64.decode(jwt.split(".")[1], Base64.URL_SAFE)))

    @Test
    fun signInKeepingTheUserSignedInOpensHomeThenAndAtTheNextStart() {
        val login = loginFromStart()
        // Keep-me-signed-in must be stored as a flag and as a true keep claim in the refresh
        // token, and must let a new process skip the login screen.
        login.binding.checkBox.isChecked = true
        signIn(login, "sara@example.com", "Cinema#2024")

        assertTrue(follow(HomeActivityNew::class.java) != null)
        assertTrue(login.preferencesHelper.isUserLogin)
        assertTrue(login.preferencesHelper.isKeepMeSignedIn)
        assertTrue(claims(login.preferencesHelper.refreshTokenEncrypted!!).getBoolean("keep"))
        // The app started again (a new process, its data kept): the splash goes on to Home.
        AppDriver.newProcess()
        AppDriver.launchFromIcon()
        assertTrue(follow(HomeActivityNew::class.java) != null)
    }

    @Test
    fun emptyFieldsAndARefusedPasswordShowTheirMessages() {
        val login = loginFromStart()
        // An empty email is reported before the password, so the second attempt fills the email to
        // reach the password message.
        signIn(login, "", "")
        assertEquals("Please enter your email", login.binding.firstInputLayout.error)
        signIn(login, "sara@example.com", "")
        assertEquals("Please enter your password", login.binding.secondInputLayout.error)
        signIn(login, "sara@example.com", "Wrong#2024")
        assertEquals("Password incorrect", login.binding.secondInputLayout.error)
        // Three failed attempts must start no screen and leave the user signed out.
        assertNull(shadowOf(AppDriver.app).nextStartedActivity)
        assertFalse(login.preferencesHelper.isUserLogin)
    }

    @Test
    fun signInAskedForByTheDynamicMenuReturnsToIt() {
        loginFromStart()
        // The login screen loginFromStart reaches is unused; a second one is launched with the
        // dynamic-menu extras, and sign-in there must return to that menu.
        val intent = Intent(AppDriver.app, LoginActivity::class.java)
            .putExtra("from_dynamic_menu", true).putExtra("dynamicMenuTitle", "Vouchers")
        signIn(AppDriver.launch(intent) as LoginActivity, "sara@example.com", "Cinema#2024")

        val menu = follow(DynamicMenuActivity::class.java)!!
        assertTrue(AppDriver.visibleTexts(menu).contains("Vouchers"))
    }

    @Test
    fun corporateSignInStoresTheCompanyAndOpensHome() {
        val login = loginFromStart()
        // The message text switches the form to corporate sign-in, which the title confirms.
        login.binding.messageText.performClick()
        assertEquals("Corporate sign in", login.binding.titleText.text)
        signIn(login, "omar@corp.example.com", "Corp#2024")

        assertTrue(follow(HomeActivityNew::class.java) != null)
        assertTrue(login.preferencesHelper.isCorpUserLogin)
        assertEquals(41, login.preferencesHelper.getCorpUserId())
        assertEquals("Example Trading", login.preferencesHelper.companyNameEncrypted)
    }

    @Test
    fun corporateAccountAskedToResetSetsANewPasswordFirst() {
        // The corporate account is registered before the app starts, so that its sign-in asks for
        // a new password before going on.
        server.signIn.registerCorpUser("lina@corp.example.com", "Start#2024", 42, true)
        val login = loginFromStart()
        login.binding.messageText.performClick()
        signIn(login, "lina@corp.example.com", "Start#2024")

        // !! fails if the dialog's first content child carries no DetailFormBinding.
        val form = DataBindingUtil.getBinding<DetailFormBinding>((latestDialogView().findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))!!
        assertEquals("Set a new password", form.headerLabel.text)
        fun submit(old: String, new: String, confirm: String) {
            // Fields are filled in the order current, new, confirm; both error cases below show in
            // labelOne.
            form.inputOne.setText(old); form.inputTwo.setText(new); form.inputThree.setText(confirm)
            form.submitButton.performClick()
            AppDriver.run(2_000)
        }
        submit("Other#2024", "Fresh#2025", "Fresh#2025")
        assertEquals("The current password is wrong", form.labelOne.text)
        submit("Start#2024", "Fresh#2025", "Fresh#2026")
        assertEquals("The passwords do not match", form.labelOne.text)
        submit("Start#2024", "Fresh#2025", "Fresh#2025")

        assertTrue(follow(HomeActivityNew::class.java) != null)
        assertEquals("Fresh#2025", login.preferencesHelper.getCorpPasswordEncrypted())
        // The backend is asked directly: the old password is now refused with 400 and the new one
        // accepted with 200, so the change reached the server and not only local storage.
        assertEquals(400, post("corp/v1/users/login", basic("lina@corp.example.com", "Start#2024")))
        assertEquals(200, post("corp/v1/users/login", basic("lina@corp.example.com", "Fresh#2025")))
    }

    @Test
    fun forgottenPasswordsAndActivationAreSentFromTheLoginScreen() {
        val login = loginFromStart()
        fun askReset(email: String) {
            // Each call opens the reset dialog from the link, submits one email and waits for the
            // request; the toast carries the outcome.
            login.binding.linkText.performClick()
            val form = DataBindingUtil.getBinding<SearchBarBinding>((latestDialogView().findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))!!
            form.queryInput.setText(email)
            form.submitButton2.performClick()
            AppDriver.run(2_000)
        }
        askReset("sara@example.com")
        assertEquals("We have sent you an email to reset your password", ShadowToast.getTextOfLatestToast())
        askReset("nobody@example.com")
        assertEquals("We could not send a reset email to nobody@example.com", ShadowToast.getTextOfLatestToast())
        // The corporate switch is tapped before the corporate email and again after it.
        login.binding.messageText.performClick()
        askReset("omar@corp.example.com")
        assertEquals("We have sent you an email to reset your password", ShadowToast.getTextOfLatestToast())
        login.binding.messageText.performClick()

        // An account signed up but not activated: its sign-in offers to resend the activation.
        val body = """{"email":"nina@example.com","username":"nina@example.com","password":"Nina#2024","firstname":"Nina","lastname":"Roy"}"""
        // The account is created through the register API with the client credential, so the
        // account exists but is not activated; its first activation code is read before the
        // sign-in attempt.
        assertEquals(200, post("user/v2/register", server.clientCredential, body))
        val firstCode = server.activationCodeFor("nina@example.com")
        signIn(login, "nina@example.com", "Nina#2024")
        val card = DataBindingUtil.getBinding<ActionCardBinding>((latestDialogView().findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))!!
        assertEquals("Your account is not activated yet", card.titleText.text)
        card.actionButton.performClick()
        AppDriver.run(2_000)
        assertEquals("Activation email sent", ShadowToast.getTextOfLatestToast())
        assertTrue(server.activationCodeFor("nina@example.com") != null && firstCode != null)
    }

    @Test
    @Config(shadows = [SavedPasswords::class])
    fun aSavedPasswordSignsInAndWithoutOneTheFormIsUsed() {
        // The shadow's password lives in a companion field, so it is set to null explicitly before
        // the first login screen reads it.
        SavedPasswords.password = null
        val login = loginFromStart()
        // Without a saved password the form stays usable, no loader shows and no screen is
        // started.
        assertTrue(login.binding.buttonLayout.isShown)
        assertFalse(Loader.isShowing())
        assertNull(shadowOf(AppDriver.app).nextStartedActivity)

        SavedPasswords.password = "sara@example.com" to "Cinema#2024"
        // A new login screen reads the saved pair and signs in without any typing.
        AppDriver.launch(Intent(AppDriver.app, LoginActivity::class.java))
        assertTrue(follow(HomeActivityNew::class.java) != null)
        assertTrue(login.preferencesHelper.isUserLogin)
        assertEquals("Cinema#2024", login.preferencesHelper.getPasswordEncrypted())
    }

    @Test
    @Config(shadows = [FingerprintSensor::class])
    fun fingerprintEnrolledAfterSignInSignsInNextTime() {
        val biometrics = Shadow.extract<ShadowBiometricManager>(AppDriver.app.getSystemService(BiometricManager::class.java))
        // Robolectric's biometric manager is made to report that a strong biometric can
        // authenticate, so the app may offer enrolment after sign-in.
        biometrics.setCanAuthenticate(true)
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        val login = loginFromStart()
        // Before enrolment, the fingerprint sign-in link must not be visible.
        assertTrue(login.binding.listTitleText.visibility != View.VISIBLE)
        signIn(login, "sara@example.com", "Cinema#2024")

        val enrol = follow(BiometricAuthenticationActivity::class.java)!!
        // The submit button shows the prompt; FingerprintSensor.touch must come after it, because
        // its !! fails when no prompt is waiting.
        enrol.viewDataBinding.submitButton.performClick()
        AppDriver.run(500)
        FingerprintSensor.touch()
        AppDriver.run(500)
        val home = follow(HomeActivityNew::class.java)!!
        assertEquals("sara@example.com", home.preferencesHelper.getEncryptedStringValue("BIOMETRIC_USERNAME"))

        // After logout a fresh login screen must offer fingerprint sign-in because of the stored
        // biometric user; tapping the offer asks for the finger.
        home.logout(false)
        val again = AppDriver.launch(Intent(AppDriver.app, LoginActivity::class.java)) as LoginActivity
        assertTrue(again.binding.listTitleText.isShown)
        again.binding.listTitleText.performClick()
        AppDriver.run(500)
        FingerprintSensor.touch()
        AppDriver.run(2_000)
        val signedIn = follow(HomeActivityNew::class.java)!!
        assertTrue(again.preferencesHelper.isUserLogin)
        assertEquals("sara@example.com", again.preferencesHelper.getEmailDataEncrypted())

        // Edit profile turns fingerprint sign-in off: the login screen no longer offers it.
        val entry = HomeMenu.entries(signedIn).first { it.first.name == "Edit profile" }
        // The entry is opened through HomeMenu.open with both parts of the pair, without tapping
        // the drawer.
        HomeMenu.open(signedIn, entry.first, entry.second)
        val profile = AppDriver.launch(shadowOf(AppDriver.app).nextStartedActivity) as EditProfileActivity
        AppDriver.run(3_000)
        assertTrue(profile.viewDataBinding.thirdRow.isShown)
        profile.viewDataBinding.thirdRow.performClick()
        // The confirm dialog's action button must carry biometric_dialog_message, and clicking it
        // hides the profile's biometric row.
        val turnOff = ShadowDialog.getLatestDialog().findViewById<TextView>(ResourceIds.actionButton)
        assertEquals(profile.getString(StringRes.biometric_dialog_message), turnOff.text.toString())
        turnOff.performClick()
        assertFalse(profile.viewDataBinding.thirdRow.isShown)
        signedIn.logout(false)
        val last = AppDriver.launch(Intent(AppDriver.app, LoginActivity::class.java)) as LoginActivity
        assertFalse(last.binding.listTitleText.isShown)
    }

    private fun basic(user: String, password: String) = okhttp3.Credentials.basic(user, password)

    /** A request straight to the stand-in (for what the test sets up or checks); its HTTP status. */
    private fun post(path: String, auth: String, body: String = """{"accessTokenExpiry":"900"}"""): Int {
        // Posts the body with the given Authorization header and returns only the status;
        // getResponseCode does not throw on 4xx, so refusals come back as numbers.
        val connection = URL(server.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", auth)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.responseCode
    }
}
