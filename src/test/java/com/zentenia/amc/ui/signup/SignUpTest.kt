/*
 * Drives sign-up end to end under Robolectric through AppDriver, against the AmcServer started
 * once for the class. signUpFromStart walks from the launcher through the language and onboarding
 * screens to SignUpActivity and waits for its lists to load. stepOne fills and submits the first
 * form, and pick and pickBirthday answer the second step's dialogs. One test follows the emailed
 * activation code on SignUpOTPActivity, refuses a wrong code, accepts the right one and follows
 * the new member to Home and the profile. The other feeds one bad field per submit and reads each
 * alert. Each helper expects the screen the previous one left.
 */
package com.zentenia.amc.ui.signup

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CarouselBinding
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.login.BiometricAuthenticationActivity
import com.zentenia.amc.ui.profile.EditProfileActivity
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.ui.splash.LanguageActivity
import com.zentenia.amc.ui.splash.OnboardingActivity
import com.zentenia.amc.utils.Utils
import loader.Loader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.AmcServer

/** Sign-up from the app's start: both steps, the code sent to the phone, and the first sign-in. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Runs once for the class; the returned server is not kept, and the tests reach it
            // through AmcServer.get() instead.
            AppDriver.startBackend()
        }
    }

    /** A first run from the app icon: English, then Join Now on onboarding; the lists are loaded. */
    private fun signUpFromStart(): SignUpActivity {
        // newProcess resets the other Utils state but leaves these three lists and their URLs
        // alone, hence the extra resets below.
        AppDriver.newProcess()
        // A new process starts without the lists and reads their URLs (the stand-in's, from the key
        // library) anew; this JVM may hold those of an earlier test's stand-in on another port.
        listOf(Utils.cityList, Utils.districtList, Utils.nationalityList).forEach { it.clear() }
        Utils.citiesListUrl = AmcServer.get().url + "static/cities.json"
        Utils.districtsListUrl = AmcServer.get().url + "static/districts.json"
        Utils.nationalityListUrl = AmcServer.get().url + "static/nationalities.json"
        // Follows each activity the app starts until SignUpActivity. If nothing starts within 30
        // s, error() ends the test with the name of the screen it stopped on rather than a bare
        // null failure. Screens other than the two handled are only launched and left to move on
        // by themselves.
        var screen: Activity = AppDriver.launchFromIcon()
        while (screen !is SignUpActivity) {
            screen = AppDriver.launch(AppDriver.runUntilStarted(30_000) ?: error("stopped on ${screen.javaClass.simpleName}"))
            AppDriver.run(1_000)
            when (screen) {
                is LanguageActivity -> { screen.viewDataBinding.thirdLayout.performClick(); screen.viewDataBinding.secondLayout.performClick() }
                is OnboardingActivity -> (screen.binding3 as CarouselBinding).bottomBanner.performClick()
            }
        }
        // Waits at most 100 × 200 ms = 20 s of app time for the districts to arrive and the loader
        // to close; once both hold, the remaining iterations skip the run and cost nothing.
        repeat(100) { if (Utils.districtList.isEmpty() || Loader.isShowing()) AppDriver.run(200) }
        return screen
    }

    /**
     * The name fields are fixed. The password goes into bodyInput and its confirmation into
     * zipInput; primaryButton submits, and the 2 s wait lets validation or the server's answer
     * arrive.
     */
    private fun stepOne(screen: SignUpActivity, email: String, password: String, confirm: String, phone: String) {
        screen.viewDataBinding.nameInput.setText("Maya")
        screen.viewDataBinding.titleInput.setText("Noor")
        screen.viewDataBinding.emailInput.setText(email)
        screen.viewDataBinding.bodyInput.setText(password)
        screen.viewDataBinding.zipInput.setText(confirm)
        screen.viewDataBinding.phoneInput.setText(phone)
        screen.viewDataBinding.primaryButton.performClick()
        AppDriver.run(2_000)
    }

    /**
     * True if any visible text of the screen or its dialogs equals text exactly. The latest dialog
     * is dismissed either way, so the next stepOne starts with no alert over the form.
     */
    private fun alertShown(screen: Activity, text: String): Boolean =
        AppDriver.visibleTexts(screen).contains(text).also { ShadowDialog.getLatestDialog()?.dismiss() }

    /** Picks the row showing text in the list dialog that panel opens. */
    private fun pick(panel: View, text: String) {
        // The panels answer again a moment after the previous list closes.
        repeat(30) { if (!panel.hasOnClickListeners()) AppDriver.run(100) }
        panel.performClick()
        AppDriver.run(500)
        // Takes the last RecyclerView among the showing dialogs, which is the list dialog opened
        // last; first throws NoSuchElementException if no row's text matches exactly.
        val list = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .flatMap { AppDriver.views(it.window!!.decorView) }.filterIsInstance<RecyclerView>().last()
        val row = AppDriver.views(list).first { it is TextView && it.text == text }
        var target: View = row
        // The matched text view often has no listener itself, so the walk climbs to the nearest
        // ancestor that has one; a non-View parent would end it with a ClassCastException.
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        AppDriver.run(1_500)
    }

    private fun pickBirthday(screen: SignUpActivity) {
        screen.viewDataBinding.panelFour.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at 0, so month index 4 is the fifth month.
        picker.updateDate(1990, 4, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.run(300)
    }

    @Test
    fun signUpVerifiesTheCodeAndSignsTheNewMemberIn() {
        val screen = signUpFromStart()
        stepOne(screen, "maya@example.com", "Maya2024x", "Maya2024x", "501234567")
        // rowTwo turning visible shows that step one passed and the second step is on screen.
        assertEquals(View.VISIBLE, screen.viewDataBinding.rowTwo.visibility)

        pick(screen.viewDataBinding.panelOne, "Jeddah")
        pick(screen.viewDataBinding.panelTwo, "Al Hamra")
        pick(screen.viewDataBinding.panelThree, "Egyptian")
        pickBirthday(screen)
        screen.viewDataBinding.radioTwo.isChecked = true
        screen.viewDataBinding.checkBoxTwo.isChecked = true
        // secondaryButton submits step two; the next activity started must be the OTP screen, or
        // the cast fails.
        screen.viewDataBinding.secondaryButton.performClick()

        val otp = AppDriver.launch(AppDriver.runUntilStarted(20_000)!!) as SignUpOTPActivity
        // The server must hold a code before the resend (first not null) and a six-digit code
        // after it.
        val first = AmcServer.get().activationCodeFor("maya@example.com")
        otp.viewDataBinding.resendText.performClick()
        AppDriver.run(2_000)
        val code = AmcServer.get().activationCodeFor("maya@example.com")!!
        assertTrue(first != null && code.length == 6)
        // The wrong code is guaranteed to differ from the real one: all zeros, unless the real
        // code is all zeros, then all ones.
        val wrong = if (code == "000000") "111111" else "000000"
        otp.viewDataBinding.otpView.setText(wrong)
        otp.viewDataBinding.submitButton.performClick()
        AppDriver.run(2_000)
        // A rejected code starts no activity, shows "Invalid OTP" and leaves the server's code
        // unchanged, so it can still be used next.
        assertNull(shadowOf(AppDriver.app).nextStartedActivity)
        assertTrue("Invalid OTP" in AppDriver.visibleTexts(otp))
        assertEquals(code, AmcServer.get().activationCodeFor("maya@example.com"))

        otp.viewDataBinding.otpView.setText(code)
        otp.viewDataBinding.submitButton.performClick()
        // The right code leads to SignUpSuccessActivity, then to the biometric offer, where
        // tapping contentLayout declines it.
        val success = AppDriver.launch(AppDriver.runUntilStarted(20_000)!!)
        assertTrue(success is SignUpSuccessActivity)
        // Signed in at once; fingerprint sign-in is offered and declined, then Home opens.
        val offer = AppDriver.launch(AppDriver.runUntilStarted(20_000)!!) as BiometricAuthenticationActivity
        offer.viewDataBinding.contentLayout.performClick()
        assertEquals(HomeActivityNew::class.java.name, AppDriver.runUntilStarted(20_000)?.component?.className)
        assertTrue((success as SignUpSuccessActivity).preferencesHelper.isUserLogin)
        assertEquals("maya@example.com", success.preferencesHelper.getEmailDataEncrypted())
        // The password is kept in the encrypted store alone, none in the plain one.
        assertEquals("", success.preferencesHelper.getPassword())
        // Once used, the code is no longer held by the server for that email.
        assertNull(AmcServer.get().activationCodeFor("maya@example.com"))
        // No other dial code was picked: the phone went out with the market's (+966), as the profile shows.
        val profile = AppDriver.launch(Intent(AppDriver.app, EditProfileActivity::class.java).putExtra("for_edit_profile", true)) as EditProfileActivity
        AppDriver.run(3_000)
        // eighthText and emailInput are joined with one space to compare against the expected dial
        // code and number.
        assertEquals("+966 501234567", "${profile.viewDataBinding.eighthText.text} ${profile.viewDataBinding.emailInput.text}")
    }

    @Test
    fun signUpChecksEachFieldAndAnExistingEmail() {
        val screen = signUpFromStart()
        // Each call changes one field of a valid set, so each alert belongs to that field: an
        // email without @, lower-case passwords (one with an underscore), a confirmation that
        // differs and a four-digit phone.
        stepOne(screen, "maya.example.com", "Maya2024x", "Maya2024x", "501234567")
        assertTrue(alertShown(screen, "Please enter a valid email"))
        stepOne(screen, "new@example.com", "maya2024x", "maya2024x", "501234567")
        assertTrue(alertShown(screen, "The password does not meet the rules"))
        stepOne(screen, "new@example.com", "maya_2024x", "maya_2024x", "501234567")
        assertTrue(alertShown(screen, "The password does not meet the rules"))
        stepOne(screen, "new@example.com", "Maya2024x", "Maya2024y", "501234567")
        assertTrue(alertShown(screen, "The passwords do not match"))
        stepOne(screen, "new@example.com", "Maya2024x", "Maya2024x", "5012")
        assertTrue(alertShown(screen, "Please enter a valid mobile number"))
        // Valid fields, but an email the server already has an account for, must show the
        // user_exists string.
        stepOne(screen, "sara@example.com", "Maya2024x", "Maya2024x", "501234567")
        assertTrue(alertShown(screen, screen.getString(com.bellevik.cinemas.ksa.R.string.user_exists)))

        // Panels one to three are left unpicked, so submitting step two must stop at the city
        // alert.
        stepOne(screen, "new@example.com", "Maya2024x", "Maya2024x", "501234567")
        assertEquals(View.VISIBLE, screen.viewDataBinding.rowTwo.visibility)
        pickBirthday(screen)
        screen.viewDataBinding.radioOne.isChecked = true
        screen.viewDataBinding.checkBoxTwo.isChecked = true
        screen.viewDataBinding.secondaryButton.performClick()
        assertTrue(alertShown(screen, "Please choose your city"))
    }
}
