/*
 * Decides where the login screen goes once sign-in has succeeded, reading flags, form text and
 * stored preferences from the LoginActivity it wraps. If biometrics are unavailable or not
 * pending, it just calls proceedAfterBiometricLogin. Otherwise the isCorpLoginFlag branch and the
 * other branch run the same decision tree with different preference keys. Each path either
 * proceeds, opens BiometricAuthenticationActivity and finishes the login screen, or shows the
 * enroll dialog. Every path except proceeding first stores the trimmed password text. As a
 * (LoginActivity) -> Unit it can be posted as a UI-thread callback.
 */
package com.zentenia.amc.ui.login

import android.content.Intent

import loader.Loader

internal class BiometricNavigation(private val activity: LoginActivity) : (LoginActivity) -> Unit {
    /**
     * The loginActivity argument is never read; every lookup goes through the activity given to
     * the constructor.
     */
    fun navigateToBiometric(loginActivity: LoginActivity) {
        if (activity.biometricAvailable) {
            if (activity.isBiometricLoginPending) {
                // This branch uses the CORP_ADDBIOMETRIC, BIOMETRIC_CORP_USERNAME and
                // BIOMETRIC_CORP_PASSWORD keys and compares against getCorpEmailEncrypted.
                if (activity.isCorpLoginFlag) {
                    // When the CORP_ADDBIOMETRIC flag is false, the user goes straight to the
                    // biometric setup screen.
                    if (!activity.preferencesHelper.getEncryptedBooleanValue("CORP_ADDBIOMETRIC")) {


                        // The password is written before the screen change, so it is already
                        // stored when this activity finishes.
                        activity.preferencesHelper.putEncryptedString(
                            "BIOMETRIC_CORP_PASSWORD",
                            activity.binding.passwordInput.text.toString().trim())

                        // The loader is dismissed before leaving, so it does not stay on screen
                        // over the next activity.
                        Loader.dismiss()
                        val intent = Intent(activity.self, BiometricAuthenticationActivity::class.java)
                        // These extras carry the login screen's origin flags and menu title on to
                        // the biometric screen.
                        intent.putExtra("from_showtime", activity.fromShowtime)
                        intent.putExtra("from_dynamic_menu", activity.fromDynamicMenu)
                        intent.putExtra("dynamicMenuTitle", activity.dynamicMenuTitle)
                        activity.startActivity(intent)
                        // Finishing removes the login screen, so back from the biometric screen
                        // does not return here.
                        activity.finish()
                    } else if (activity.preferencesHelper.getEncryptedStringValue("BIOMETRIC_CORP_USERNAME")
                            .isNullOrEmpty()
                    ) {
                        // With the flag set but no stored username (null or empty), the same
                        // setup-screen path is taken as when the flag is false.
                        activity.preferencesHelper.putEncryptedString(
                            "BIOMETRIC_CORP_PASSWORD", activity.binding.passwordInput.text.toString().trim())

                        Loader.dismiss()
                        val intent = Intent(activity.self, BiometricAuthenticationActivity::class.java)
                        intent.putExtra("from_showtime", activity.fromShowtime)
                        intent.putExtra("from_dynamic_menu", activity.fromDynamicMenu)
                        intent.putExtra("dynamicMenuTitle", activity.dynamicMenuTitle)
                        activity.startActivity(intent)
                        activity.finish()

                    } else if (activity.preferencesHelper.getEncryptedStringValue("BIOMETRIC_CORP_USERNAME") == activity.preferencesHelper.getCorpEmailEncrypted()) {
                        // The stored username equals the current email: proceed directly unless
                        // isBiometricDialogShown is true, in which case the password is stored and
                        // the enroll dialog is shown.
                        if (!activity.isBiometricDialogShown) {
                            activity.proceedAfterBiometricLogin()
                        } else {
                            activity.preferencesHelper.putEncryptedString(
                                "BIOMETRIC_CORP_PASSWORD",
                                activity.binding.passwordInput.text.toString().trim())
                            // The trim at the dialog call drops the joining space when a part is
                            // empty, e.g. first name "Ann" and empty last name give "Ann".
                            val biometricName = activity.preferencesHelper.corpFirstNameEncrypted + " " + activity.preferencesHelper.corpLastNameEncrypted

                            Loader.dismiss()
                            activity.showBiometricEnrollDialog(biometricName.trim())
                        }
                    } else {

                        // The stored username belongs to a different email, so the password is
                        // stored and the enroll dialog shown without proceeding.
                        activity.preferencesHelper.putEncryptedString(
                            "BIOMETRIC_CORP_PASSWORD",
                            activity.binding.passwordInput.text.toString().trim())
                        val biometricName = activity.preferencesHelper.corpFirstNameEncrypted + " " + activity.preferencesHelper.corpLastNameEncrypted

                        Loader.dismiss()
                        activity.showBiometricEnrollDialog(biometricName.trim())
                    }
                } else {
                    // This is the same tree for the other branch, using the ADDBIOMETRIC,
                    // BIOMETRIC_USERNAME and BIOMETRIC_PASSWORD keys and comparing against
                    // emailDataEncrypted.
                    if (!activity.preferencesHelper.getEncryptedBooleanValue("ADDBIOMETRIC")) {


                        activity.preferencesHelper.putEncryptedString(
                            "BIOMETRIC_PASSWORD",
                            activity.binding.passwordInput.text.toString().trim())

                        Loader.dismiss()
                        val intent = Intent(activity.self, BiometricAuthenticationActivity::class.java)
                        intent.putExtra("from_showtime", activity.fromShowtime)
                        intent.putExtra("from_dynamic_menu", activity.fromDynamicMenu)
                        intent.putExtra("dynamicMenuTitle", activity.dynamicMenuTitle)
                        activity.startActivity(intent)
                        activity.finish()
                    } else if (activity.preferencesHelper.getEncryptedStringValue("BIOMETRIC_USERNAME")
                            .isNullOrEmpty()
                    ) {
                        activity.preferencesHelper.putEncryptedString(
                            "BIOMETRIC_PASSWORD", activity.binding.passwordInput.text.toString().trim())

                        Loader.dismiss()
                        val intent = Intent(activity.self, BiometricAuthenticationActivity::class.java)
                        intent.putExtra("from_showtime", activity.fromShowtime)
                        intent.putExtra("from_dynamic_menu", activity.fromDynamicMenu)
                        intent.putExtra("dynamicMenuTitle", activity.dynamicMenuTitle)
                        activity.startActivity(intent)
                        activity.finish()

                    } else if (activity.preferencesHelper.getEncryptedStringValue("BIOMETRIC_USERNAME") == activity.preferencesHelper.emailDataEncrypted) {
                        // This matches the branch at the corresponding corp check: proceed unless
                        // isBiometricDialogShown is set.
                        if (!activity.isBiometricDialogShown) {
                            activity.proceedAfterBiometricLogin()
                        } else {
                            activity.preferencesHelper.putEncryptedString(
                                "BIOMETRIC_PASSWORD",
                                activity.binding.passwordInput.text.toString().trim())
                            // The last name comes from getEncryptedLastName here, not from a
                            // property as in the corp branch.
                            val biometricName =
                                activity.preferencesHelper.firstNameEncrypted + " " + activity.preferencesHelper.getEncryptedLastName()

                            Loader.dismiss()
                            activity.showBiometricEnrollDialog(biometricName.trim())
                        }
                    } else {
                        // A stored username that differs from emailDataEncrypted leads to the
                        // enroll dialog after the password is saved.
                        activity.preferencesHelper.putEncryptedString(
                            "BIOMETRIC_PASSWORD", activity.binding.passwordInput.text.toString().trim())
                        val biometricName =
                            activity.preferencesHelper.firstNameEncrypted + " " + activity.preferencesHelper.getEncryptedLastName()

                        Loader.dismiss()
                        activity.showBiometricEnrollDialog(biometricName.trim())
                    }
                }
            } else {
                // Biometrics are available but no biometric login is pending, so login continues
                // normally.
                activity.proceedAfterBiometricLogin()
            }
        } else {
            // Without biometric support, no password is stored and login continues normally.
            activity.proceedAfterBiometricLogin()
        }
    }

    /**
     * invoke lets an instance be passed wherever a (LoginActivity) -> Unit is expected, such as
     * Anko's uiThread.
     */
    override fun invoke(loginActivity: LoginActivity) {
        navigateToBiometric(loginActivity)
    }
}
