/*
 * Runs the network calls behind sign-up and login. Each public method, when a navigator is
 * attached, starts an RxJava request on the IO scheduler, observes it on the Android main thread,
 * and handles the result in an anonymous ApiResponseObserver or NavigatingObserver. Results reach
 * the screen through navigator callbacks or the exposed MutableLiveData fields, and some are also
 * written to prefs or to shared lists on Utils. login builds Basic credentials on a background
 * thread, then calls fetchToken on the UI thread, which stores the returned tokens.
 */
package app.toggle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.base.BaseRetrofitForJSON
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.ProfileData
import com.zentenia.amc.network.datamodel.login.ResetRequestData
import com.zentenia.amc.network.datamodel.login.ResetResponseData
import com.zentenia.amc.network.datamodel.signUp.OtpVerificationRequestData
import com.zentenia.amc.network.datamodel.signUp.OtpVerificationResponseData
import com.zentenia.amc.network.datamodel.signUp.RegisterUserRequestData
import com.zentenia.amc.network.datamodel.signUp.RegisterUserResponseData
import com.zentenia.amc.network.datamodel.signUp.VerifyUserResponseData
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenResponseModel
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils
import okhttp3.Credentials
import loader.Loader
import app.util.ApiResponseObserver
import app.util.NavigatingObserver
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SignUpPresenter : AmcBaseViewModel<SignUpNavigator> {

    /**
     * Set only when a token response comes back with code 200.
     */
    val tokenLiveData = MutableLiveData<TokenResponseModel>()
    /**
     * Set after OTP verification succeeds, just before the navigator's onOtpVerified call.
     */
    val otpLiveData = MutableLiveData<OtpVerificationResponseData>()
    private val userDetailsLiveData = MutableLiveData<ProfileData>()
    /**
     * Filled by fetchMembershipInfo. Errors are ignored there, so a failed request leaves the
     * previous value in place.
     */
    val membershipLiveData = MutableLiveData<MembershipInfoData>()

    constructor(context: Context) : super(context)

    fun fetchToken(
        tokenRequestModel: TokenRequestModel,
        auth_header: String
    ) {
        // With no navigator attached, the call is skipped and no callback or LiveData update
        // happens.
        if (isNavigatorAttached) {
            commonApi.getToken(auth_header, tokenRequestModel)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {


                    @SuppressLint("NullSafeMutableLiveData")
                    override fun handleSuccess(t: BaseResponse) {
                        // The observer hands over a BaseResponse, and this cast assumes it is the
                        // token subtype that getToken returns.
                        val response = t as TokenResponseModel
                        Loader.hide()
                        // Only code 200 stores tokens and notifies the navigator. Any other code
                        // just hides the loader.
                        if (response.code == 200) {
                            Utils.lastSyncTime = Utils.expiryTime
                            prefs.tokenTimeStamp = Utils.lastSyncTime
                            // The access token is stored with the "Bearer " prefix already added,
                            // while the refresh token is stored as received.
                            prefs.accessTokenEncrypted = "Bearer " + response.data.accessToken
                            prefs.refreshTokenEncrypted = response.data.refreshToken
                            // setValue, not postValue, works here because observeOn puts this
                            // handler on the main thread.
                            tokenLiveData.setValue(response)
                            // The navigator is told last, so anything it triggers already finds
                            // the tokens in prefs and the LiveData.
                            navigator.onLoginSuccess()
                        }
                    }

                    override fun showError(error: String) {
                        Loader.hide()
                        // Only this exact message is forwarded to the navigator. Other errors only
                        // hide the loader.
                        if (error == "Password incorrect") {
                            navigator.showPasswordError(error)
                        }
                    }
                })
        }
    }

    fun loadStaticJson(staticUrl: String, type: Int) {
        if (isNavigatorAttached) {
            // Split into the base URL (ending in "/") and the last path segment
            val splitIndex = staticUrl.lastIndexOf("/") + 1
            val baseUrl = staticUrl.substring(0, splitIndex)
            val url = staticUrl.substring(splitIndex)
            Logger.logVerbose("Sign Up", "baseUrl == $baseUrl")
            Logger.logVerbose("Sign Up", "url == " + url)
            BaseRetrofitForJSON(baseUrl, false).buildRetrofit()
                .getJsonFromUrl(url)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : NavigatingObserver(navigator) {
                    override fun onData(t: Any) {
                        // Each branch copies the list into a new ArrayList, so the Utils list and
                        // the one given to the navigator are separate list objects.
                        val jsonArray = t as ArrayList<*>
                        // Type 0 caches the nationality list without notifying the navigator. Types
                        // other than 0, 1 and 2 are ignored.
                        when (type) {
                            0 -> {
                                Utils.nationalityList = ArrayList(jsonArray)
                            }
                            1 -> {
                                Utils.cityList = ArrayList(jsonArray)
                                navigator.onListLoaded(type, jsonArray)
                            }
                            2 -> {
                                Utils.districtList = ArrayList(jsonArray)
                                navigator.onListLoaded(type, jsonArray)
                            }
                        }
                    }
                })
        }
    }

    fun fetchMembershipInfo() {
        if (isNavigatorAttached) {
            // Every failure is swallowed by the empty showError, so the screen gets no signal that
            // membership info failed to load.
            commonApi.getMembershipInfo(Utils.errorMessage)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {

                    override fun handleSuccess(t: BaseResponse) {
                        val response = t as MembershipInfoData
                        membershipLiveData.setValue(response)
                    }

                    override fun showError(error: String) {
                        //do nothing
                    }
                })
        }
    }

    fun fetchUserDetails(email: String) {
        if (isNavigatorAttached) {
            commonApi.getUserDetails(Utils.errorMessage, email)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {

                    override fun handleSuccess(t: BaseResponse) {
                        val response = t as ProfileData
                        // On success, the profile is serialized with Gson and cached in prefs,
                        // then the profile-required flag is cleared. On error, nothing is stored.
                        prefs.setProfileJson(Gson().toJson(response))
                        prefs.setProfileRequired(false)
                    }

                    override fun showError(error: String) {
                    }

                })
        }
    }

    fun registerUser(data: RegisterUserRequestData) {
        if (isNavigatorAttached) {
            // Registration authenticates with Utils.baseAuth rather than the user's own
            // credentials.
            commonApi.registerUser(Utils.baseAuth, data)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {


                    @SuppressLint("NullSafeMutableLiveData")
                    override fun handleSuccess(t: BaseResponse) {
                        val response = t as RegisterUserResponseData
                        Loader.hide()
                        // On success the only effect is the navigator callback, and on error only
                        // the loader is hidden.
                        navigator.onRegisterSuccess()
                    }

                    override fun showError(error: String) {
                        Loader.hide()
                    }
                })
        }
    }

    fun resendActivation(email: String) {
        if (isNavigatorAttached) {
            // The resend request carries only the email, wrapped in ResetRequestData.
            val data = ResetRequestData(email)
            commonApi.putResendActivation(Utils.baseAuth, data)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {


                    @SuppressLint("NullSafeMutableLiveData")
                    override fun handleSuccess(t: BaseResponse) {
                        val response = t as ResetResponseData
                        Loader.hide()
                        // On success the navigator is notified, and on error the loader is hidden
                        // with no callback.
                        navigator.onResendSuccess()
                    }

                    override fun showError(error: String) {
                        Loader.hide()
                    }
                })
        }
    }

    fun login(str_email: String, str_password: String) {
        // Anko's doAsync runs this block on a background thread. Its uiThread step runs only if
        // this presenter is still reachable when the block finishes.
        doAsync {
            val model = TokenRequestModel("900", true, true)
            val authHeader = Credentials.basic(str_email, str_password)
            // Both flags are set before the token request starts, whatever its outcome, and this
            // method does not clear them.
            prefs.setLoginInProgress(true)
            Utils.firstRun = true
            // fetchToken runs on the main thread and does its own navigator-attached check, so
            // login itself never checks the navigator.
            uiThread { fetchToken(model, authHeader) }
        }

    }

    fun verifyOtp(otp: String, email: String, password: String) {
        if (isNavigatorAttached) {
            // OTP verification uses the user's email and password as Basic auth, unlike
            // registerUser and resendActivation, which use Utils.baseAuth.
            val authHeader = Credentials.basic(email, password)
            val data = OtpVerificationRequestData(email, otp)
            commonApi.otpVerification(authHeader, data)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {


                    override fun handleSuccess(t: BaseResponse) {
                        val response = t as OtpVerificationResponseData
                        Loader.hide()
                        // The LiveData is updated before onOtpVerified, so its observers have the
                        // response when the navigator reacts.
                        otpLiveData.setValue(response)
                        navigator.onOtpVerified()
                    }

                    override fun showError(error: String) {
                        Loader.hide()
                    }
                })

        }
    }

    fun verifyUser(token: String, resetRequestData: ResetRequestData) {
        if (isNavigatorAttached) {
            // The token string is passed to the API exactly as given.
            commonApi.verifyUser(token, resetRequestData)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {


                    override fun handleSuccess(t: BaseResponse) {
                        val response = t as VerifyUserResponseData
                        Loader.hide()
                        // Only the isUserExists flag from the response data reaches the navigator.
                        navigator.onUserExistsResult(response.data.isUserExists)
                    }

                    override fun showError(error: String) {
                        Loader.hide()
                        // Unlike the other calls here, errors are forwarded to the navigator with
                        // their message.
                        navigator.onVerifyUserError(error)
                    }
                })
        }
    }


}
