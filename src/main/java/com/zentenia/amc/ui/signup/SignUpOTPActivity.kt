/*
 * Collects a six-digit sign-up code and sends it to a SignUpPresenter, which answers through the
 * SignUpNavigator callbacks this activity implements. Typing runs afterTextChanged, which arms the
 * submit button only at six characters. A click then runs verifyOtp behind ensureValidToken.
 * onCreate must attach the navigator and read the launch extras first, because onOtpVerified
 * passes those extras on to the success screen.
 */
package com.zentenia.amc.ui.signup

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.util.ConnectionListener
import app.util.DialogCallback
import com.zentenia.amc.base.BaseActivity
import app.ui.binding.OtpVerifyBinding
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.StringRes
import app.toggle.SignUpPresenter
import app.toggle.SignUpNavigator

class SignUpOTPActivity : BaseActivity<OtpVerifyBinding, SignUpNavigator, SignUpPresenter>(), SignUpNavigator,
    ConnectionListener, View.OnClickListener, TextWatcher {

    private val self: SignUpOTPActivity = this
    private var moEngageFlow = ""

    private var fromShowtime: Boolean = false
    private var fromDynamicMenu = false
    private var dynamicMenuTitle : String = ""

    override fun getLayoutId(): Int = LayoutIds.activity_sign_up_otp

    override val bindingVariable: Int
        get() = 3

    /**
     * The snackbar is shown only when none is already up, so repeated connection failures do not
     * stack messages.
     */
    override fun onFailure() {
        if (!snackBarUtil.isSnackbarShown()) {
            snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.noInternet))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onVerifyUserError(message: String) {
        // Clearing the field runs afterTextChanged again with length 0, which disables submit; the
        // dialog then uses fixed resource strings.
        viewDataBinding.otpView.text?.clear()

        dialogUtils.showTitledInfo(
            this@SignUpOTPActivity,
            resources.getString(StringRes.errorTitle),
            resources.getString(StringRes.errorMessage)
        )
    }

    override fun afterTextChanged(s: Editable?) {
        // The click listener is attached only here, not in bindClickListeners, so submit cannot
        // fire before a full code exists; after a deletion it stays attached but isEnabled blocks
        // clicks. Example: five digits give the inactive drawable and a disabled button, and the
        // sixth digit arms and enables it.
        if (s!!.length == 6) {
            viewDataBinding.submitButton.setOnClickListener(this)
        }
        viewDataBinding.submitButton.background = resources.getDrawable(
            if (s.length == 6) DrawableRes.otpbuttonnormal else DrawableRes.otpbuttonnormalinactive
        )
        viewDataBinding.submitButton.isEnabled = s.length == 6
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override val mainViewModel: SignUpPresenter
        get() = getPresenter()

    /**
     * The lazy is local, so the provider is asked on every call, but it returns the presenter it
     * cached for this activity once the factory has built it.
     */
    private fun getPresenter(): SignUpPresenter {
        val signUpViewModel by lazy {
            ViewModelProvider(
                this,
                SignUpOTPViewModelFactory(this)
            )[SignUpPresenter::class.java]
        }
        return signUpViewModel
    }

    override fun getView(): SignUpNavigator {
        return self
    }

    private fun verifyOtp() {

        val otp = viewDataBinding.otpView.text.toString()

        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                // Prefixing with "" turns a null email or password preference into the text
                // "null".
                getPresenter().verifyOtp(otp, "" + preferencesHelper.memberEmail, "" + preferencesHelper.passwordEncrypted)
            }

            override fun onFailure() {
                snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.noInternet))
            }
        })

        getPresenter().otpLiveData.observe(this) { }
    }

    /**
     * The back image is shared into the next screen under the name "imageViewMobile", and the
     * extras read in onCreate are passed on unchanged.
     */
    override fun onOtpVerified() {
        val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
            self, viewDataBinding.backImage, "imageViewMobile"
        )
        val intent = Intent(self, SignUpSuccessActivity::class.java)
        intent.putExtra("MoEngageFlow", moEngageFlow)
        intent.putExtra("from_showtime", fromShowtime)
        intent.putExtra("from_dynamic_menu", fromDynamicMenu)
        intent.putExtra("dynamicMenuTitle", dynamicMenuTitle)
        startActivity(intent, transitionActivityOptions.toBundle())
        window.exitTransition = null
        // Only entries from showtime or the dynamic menu close this screen; otherwise it stays on
        // the back stack below the success screen.
        if (fromShowtime || fromDynamicMenu) {
            finish()
        }
    }

    private fun bindClickListeners() {
        viewDataBinding.resendText.setOnClickListener(self)
        viewDataBinding.logoImage.setOnClickListener(self)
        viewDataBinding.otpView.addTextChangedListener(self)
    }

    override fun onClick(view: View?) {
        if (view == viewDataBinding.submitButton) {
            verifyOtp()
        }
        else if (view == viewDataBinding.resendText) {
            ensureValidToken(object : DialogCallback {
                override fun onSuccess() {
                    getPresenter().resendActivation("" + preferencesHelper.memberEmail)
                }

                override fun onFailure() {
                    snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.noInternet))
                }
            })
        }
        else if (view == viewDataBinding.logoImage) {
            finish()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached first so that it can call back into this activity, and this
        // activity is registered as the connection listener.
        getPresenter().attachNavigator(self)
        connectionListener = self
        val extras = intent.extras
        if (extras != null) {
            // A missing flow extra becomes the text "null" because toString is called on a
            // nullable value; the title falls back to an empty string.
            moEngageFlow = extras.getString("MoEngageFlow").toString()
            fromShowtime = extras.getBoolean("from_showtime", false)
            fromDynamicMenu = extras.getBoolean("from_dynamic_menu", false)
            dynamicMenuTitle = extras.getString("dynamicMenuTitle", "")

        }
        bindClickListeners()
    }


    class SignUpOTPViewModelFactory(private val mActivity: SignUpOTPActivity) :
        ViewModelProvider.Factory {
        /**
         * modelClass is ignored, so the unchecked cast holds only when SignUpPresenter is
         * requested, as getPresenter does.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SignUpPresenter(mActivity) as T
        }
    }
}
