/*
 * Lets a first-launch user pick Arabic or English, stores the choice under the "lang" tag, then
 * moves on to OnboardingActivity. onCreate skips straight to onboarding when the first-launch flag
 * is false; Continue sets that flag to false and a back press sets it to true. Continue shows a
 * loading indicator and blocks back presses through isLanguageReady until the hand-off. The Arabic
 * path refreshes the token and data and waits for onContentReady, while the English path runs the
 * same steps after a fixed delay. Location and notification permissions are requested on entry.
 */
package com.zentenia.amc.ui.splash

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.base.BaseUtils
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Utils
import app.ui.binding.FilterBaseBinding
import app.content.MaintenanceView
import app.content.SplashViewModel
import com.permissionx.guolindev.PermissionX
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import com.zentenia.amc.network.datamodel.token.RefreshTokenRequestModel

class LanguageActivity : BaseActivity<FilterBaseBinding, MaintenanceView, SplashViewModel>(),
    MaintenanceView, View.OnClickListener {

    /**
     * When neither option was tapped, the English path of Continue uses these defaults.
     */
    private var languageCode2 = "Eng"
    private var languageName = "English"
    private val self = this
    /**
     * This is false from the Continue press until the hand-off to onboarding, and back presses are
     * ignored while it is false.
     */
    private var isLanguageReady = true
    override fun getLayoutId(): Int = LayoutIds.activity_language
    override val bindingVariable: Int
        get() = 13

    /**
     * This and the other empty MaintenanceView callbacks have no effect on this screen.
     */
    override fun showMaintenance(maintanenceurl: String) {

    }

    override fun showTokenError() {
    }

    override fun setProgressVisible(showProgress: Boolean) {
    }

    override fun showForceUpdate(ConnectionFlag: Boolean) {
    }

    override val mainViewModel: SplashViewModel
        get() {
            // The local lazy is rebuilt on each access, but the provider returns the
            // SplashViewModel it cached for this activity after the factory first creates it.
            val splashViewModel by lazy {
                ViewModelProvider(
                    this,
                    LanguageViewModelFactory(this)
                )[SplashViewModel::class.java]
            }
            return splashViewModel
        }

    override fun getView(): MaintenanceView {
        return self
    }

    class LanguageViewModelFactory(private val mActivity: LanguageActivity) :
        ViewModelProvider.Factory {
        /**
         * The unchecked cast holds only when SplashViewModel is requested, which is the one class
         * mainViewModel asks for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SplashViewModel(mActivity) as T
        }

    }

    override fun onBackPressed() {
        if (isLanguageReady) {
            super.onBackPressed()
            // Setting the flag back to true makes onCreate show this screen again on the next
            // start instead of skipping to onboarding.
            firstLaunchPreferences!!.isFirstTimeLaunchLanguage = true
            finish()
        }
    }

    override fun onClick(v: View?) {
        // Arabic drives firstRadio and firstLayout, and English drives secondRadio and
        // thirdLayout; secondLayout is Continue. The "lang" tag is stored at once, before Continue
        // is pressed.
        if (v == viewDataBinding.firstLayout || v == viewDataBinding.firstRadio) {
            languageCode2 = "ar"
            languageName = "Arabic"
            tinyDB.putString("lang", "ar-SA")
            viewDataBinding.secondRadio.isChecked = false
            viewDataBinding.firstRadio.isChecked = true
            viewDataBinding.firstLayout.setBackgroundResource(DrawableRes.layout_lang_selected)
            viewDataBinding.thirdLayout.setBackgroundResource(DrawableRes.layout_lang_unselected)
            viewDataBinding.firstLabel.setTextColor(
                ContextCompat.getColor(
                    self, ColorRes.selectedText
                )
            )
            viewDataBinding.thirdLabel.setTextColor(
                ContextCompat.getColor(
                    self, ColorRes.unselectedText
                )
            )
        } else if (v == viewDataBinding.thirdLayout || v == viewDataBinding.secondRadio) {
            languageName = "English"
            languageCode2 = "Eng"
            tinyDB.putString("lang", "en-US")
            viewDataBinding.secondRadio.isChecked = true
            viewDataBinding.firstRadio.isChecked = false
            viewDataBinding.firstLayout.setBackgroundResource(DrawableRes.layout_lang_unselected)
            viewDataBinding.thirdLayout.setBackgroundResource(DrawableRes.layout_lang_selected)
            viewDataBinding.firstLabel.setTextColor(
                ContextCompat.getColor(
                    self, ColorRes.unselectedText
                )
            )
            viewDataBinding.thirdLabel.setTextColor(
                ContextCompat.getColor(
                    self, ColorRes.selectedText
                )
            )
        } else if (v == viewDataBinding.secondLayout) {
            // Clearing the flag here sends later starts of this activity straight to onboarding.
            firstLaunchPreferences!!.isFirstTimeLaunchLanguage = false
            firstLaunchPreferences!!.isSeatmapShown = false
            viewDataBinding.secondLabel.visibility = View.GONE
            viewDataBinding.loadingIndicator.visibility = View.VISIBLE
            isLanguageReady = false
            // The branch follows the stored tag rather than the last tap, so an "ar-SA" tag kept
            // from before still takes the Arabic path; any other value falls through to English.
            if (tinyDB.getString("lang") == "ar-SA") {
                languageCode2 = "ar"
                languageName = "Arabic"
                tinyDB.putString("lang", "ar-SA")
                Utils.setAppLanguage(this@LanguageActivity, languageCode2)
                BaseUtils.LANGUAGE = tinyDB.getString("lang")
                // The loading state set above holds until onContentReady clears it and opens
                // onboarding.
                mainViewModel.refreshToken(RefreshTokenRequestModel("900", Utils.firstRun, Utils.userAgent), Utils.baseAuth)
                refreshAllData()
            } else {
                // The tag is rewritten even when it was never set, so after this branch it is
                // always "en-US".
                tinyDB.putString("lang", "en-US")
                Utils.setAppLanguage(this@LanguageActivity, languageCode2)
                BaseUtils.LANGUAGE = tinyDB.getString("lang")
                // Posted to the main looper, this runs the same finishing steps as onContentReady
                // after 1000 ms, without waiting for any network call.
                Handler(Looper.getMainLooper()).postDelayed(
                    {

                        viewDataBinding.secondLabel.visibility = View.VISIBLE
                        viewDataBinding.loadingIndicator.visibility = View.GONE
                        isLanguageReady = true
                        AnalyticsEvents.trackLanguagePreference(self, moEHelper, languageName)
                        val intent = Intent(self, OnboardingActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        finishAffinity()
                    }, 1000
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finishAffinity does not end onCreate, so it returns before the listener setup and
        // permission request below.
        if (!firstLaunchPreferences!!.isFirstTimeLaunchLanguage) {
            val intent = Intent(self, OnboardingActivity::class.java)
            startActivity(intent)
            finishAffinity()
            return
        }
        // Each option's row and its radio button lead to the same onClick branch.
        viewDataBinding.thirdLayout.setOnClickListener(self)
        viewDataBinding.secondRadio.setOnClickListener(self)
        viewDataBinding.firstLayout.setOnClickListener(self)
        viewDataBinding.firstRadio.setOnClickListener(self)
        viewDataBinding.secondLayout.setOnClickListener(self)
        requestLocationPermissions()
    }

    override fun onPause() {
        // Stopping is guarded by the same permission check that onResume uses before starting.
        if (hasLocationPermission()) {
            currentLocation.stop()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (hasLocationPermission() && currentLocation.isEnabled()) {
            currentLocation.start()
        }
    }

    override fun showOptionalUpdate(ConnectionFlag: Boolean) {
    }

    /**
     * Restores the Continue label and back handling and records the chosen languageName. It then
     * opens onboarding with CLEAR_TOP, and finishAffinity closes this activity and those below it
     * in the task that share its affinity.
     */
    override fun onContentReady() {
        viewDataBinding.secondLabel.visibility = View.VISIBLE
        viewDataBinding.loadingIndicator.visibility = View.GONE
        isLanguageReady = true
        AnalyticsEvents.trackLanguagePreference(self, moEHelper, languageName)

        val intent = Intent(self, OnboardingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finishAffinity()
    }


    override fun requestLocationPermissions() {
        // Location and notification permissions are asked for in one request.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS
            )
            .request { allGranted, granted, denied ->
                run {
                    // The location update runs only when both location permissions are granted;
                    // the notification result does not affect this branch. Otherwise, including
                    // when just one location permission is granted, the share link and subject are
                    // cleared to empty strings.
                    when { // it has the basic location permissions
                        (granted.contains(Manifest.permission.ACCESS_COARSE_LOCATION) && granted.contains(
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )) -> {
                            updateLocationIfGranted()
                        }

                        else -> {
                            Utils.shareLink = ""
                            Utils.shareSubject = ""
                        }
                    }
                }
            }
    }
}
