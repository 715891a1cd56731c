/*
 * LoginPresenter is a view model that runs the sign-in and account-recovery network calls and
 * passes their results to the attached navigator, to prefs and to LiveData. Each network method
 * returns early when no navigator is attached. Each one then subscribes on the io scheduler,
 * observes on the main thread and handles the outcome in an ApiResponseObserver subclass:
 * showError receives the failure, and handleSuccess casts the response to its concrete type. Login
 * starts in loginUserAsync, loginCorpAsync or loginAsyncWithToast. Each of these builds the token
 * request and the Basic header off the main thread, then calls login or corpLogin on the UI
 * thread. loginWithCredential reads a saved password through Credential Manager and passes it to
 * loginAsyncWithToast.
 */
package app.login

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.CorpResetPasswordReq
import com.zentenia.amc.network.datamodel.CorpResetPasswordRes
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.ProfileData
import com.zentenia.amc.network.datamodel.login.ResetRequestData
import com.zentenia.amc.network.datamodel.login.ResetResponseData
import com.zentenia.amc.network.datamodel.token.CorpResetRequestData
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenResponseModel
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.viewModelScope
import app.resources.R
import kotlinx.coroutines.launch
import okhttp3.Credentials
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import loader.Loader
import app.util.ApiResponseObserver

class LoginPresenter(context: Context) : AmcBaseViewModel<LoginView>(context) {
    /**
     * The lazy holder keeps the constructor context for the credential manager, for the string
     * lookup in login's error handling and for showing the loader.
     */
    private val contextHolder: Context by lazy { context }

    /**
     * The manager is created on first access, so it is only built once fetchCredential runs.
     */
    private val credentialManager: CredentialManager by lazy { CredentialManager.create(contextHolder) }

    /**
     * login and corpLogin publish the token response here after a 200 code. The type is Any, so
     * observers must cast it to TokenResponseModel.
     */
    val tokenData = MutableLiveData<Any>()
    private val userDetailsData = MutableLiveData<Any>()
    private val corpUserData = MutableLiveData<Any>()
    private val userInfoData = MutableLiveData<Any>()
    /**
     * Only loadMembership sets this, and only after a successful response.
     */
    val membershipData = MutableLiveData<Any>()
    private val profileData = MutableLiveData<Any>()
    /**
     * Outside code can observe this LiveData but cannot replace it. corpResetPassword sets it on
     * success.
     */
    var corpResetData = MutableLiveData<Any>()
        private set

    // Fetch a saved password credential from the password manager
    private suspend fun fetchCredential(): PasswordCredential? {
        // The three failure types are handled differently. A cancellation only logs and returns
        // null. NoCredentialException also calls navigator.showProgress(false) before returning
        // null. Any other GetCredentialException is
        // rethrown to the caller, where the catch in loginWithCredential handles it.
        try {
            // A default password option is the only option in the request, so only saved passwords
            // are offered.
            val getPasswordOption = GetPasswordOption()//Get the password option

            val getCredRequest = GetCredentialRequest(
                listOf(getPasswordOption)
            )//Create a GetCredentialRequest with the password option

            // This suspends the coroutine until the user picks a credential or the call fails with
            // one of the exceptions caught below.
            val result = credentialManager.getCredential(
                contextHolder,
                getCredRequest
            )//Make the call to get the Credentials
            val credential = result.credential

            // Only a PasswordCredential result is returned. Any other credential type yields null, so
            // loginWithCredential then starts no login.
            return if (credential is PasswordCredential) {
                // this is a password Credential!!
                credential
            } else null
        } catch (e: GetCredentialCancellationException) {
            Logger.logInfo("CredentialTest", "Error getting credential $e")
            return null
        } catch (e: NoCredentialException) {
            Logger.logInfo("CredentialTest", "Error getting credential $e")
            navigator.showProgress(false)
            return null
        } catch (e: GetCredentialException) {
            Logger.logInfo("CredentialTest", "Error getting credential $e")
            throw e
        }
    }

    /**
     * The email is sent in a ResetRequestData with Utils.baseAuth as the first argument.
     */
    fun resendActivation(email: String, nextStep: Int) {
        if (!isNavigatorAttached) return

            commonApi.putResendActivation(
                Utils.baseAuth,
                ResetRequestData(email)
            ).subscribeOn(Schedulers.io()
            )?.observeOn(AndroidSchedulers.mainThread()
            )?.subscribeWith(object : ApiResponseObserver(navigator) {
                override fun showError(message: String) {
                    Loader.hide()

                    navigator.showMessage(message)
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResetResponse(response as ResetResponseData)

                }
                fun handleResetResponse(response: ResetResponseData) {
                    // Only code 200 advances to nextStep. Any other code in a success response
                    // changes nothing on screen, and this handler does not hide the loader.
                    if (response.code.equals(200)){
                        navigator.openNextStep(nextStep)
                    }
                }
            })
    }

    /**
     * Any failure hides the loader and calls showResult(1, email) instead of showing the error
     * text. The caller's result view therefore gets the address that was submitted.
     */
    fun forgotPassword(email: String, nextStep: Int) {
        if (!isNavigatorAttached) return

        commonApi.putForgotPassword(
            Utils.baseAuth,
            ResetRequestData(email)
        ).subscribeOn(Schedulers.io()
        )?.observeOn(AndroidSchedulers.mainThread()
        )?.subscribeWith(object : ApiResponseObserver(navigator) {
            override fun showError(message: String) {
                Loader.hide()

                navigator.showResult(1, email)
            }

            override fun handleSuccess(response: BaseResponse) {
                handleResetResponse(response as ResetResponseData)

            }
            fun handleResetResponse(response: ResetResponseData) {
                if (response.code.equals(200)){
                    navigator.openNextStep(nextStep)
                }
            }
        })
    }

    /**
     * This has the same flow as forgotPassword but goes through talmeLiaApi with a
     * CorpResetRequestData. The success response is cast to ResetResponseData, as in the other
     * reset calls.
     */
    fun corpForgotPassword(email: String, nextStep: Int) {
        if (!isNavigatorAttached) return

        talmeLiaApi.getCorpUserForgotPassword(
            Utils.errorMessage,
            CorpResetRequestData(email)
        ).subscribeOn(Schedulers.io()
        )?.observeOn(AndroidSchedulers.mainThread()
        )?.subscribeWith(object : ApiResponseObserver(navigator) {
            override fun showError(message: String) {
                Loader.hide()

                navigator.showResult(1, email)
            }

            override fun handleSuccess(response: BaseResponse) {
                handleResetResponse(response as ResetResponseData)

            }

            fun handleResetResponse(response: ResetResponseData) {
                if (response.code.equals(200)){
                    navigator.openNextStep(nextStep)
                }
            }
        })
    }
    /**
     * auth_header is passed to getToken as it is. The async helpers build it with
     * Credentials.basic.
     */
    fun login(
        tokenRequestModel: TokenRequestModel, auth_header: String, auth_creds: Pair<String, String>
    ) {
        if (!isNavigatorAttached) return

        commonApi.getToken(
            auth_header, tokenRequestModel
        ).subscribeOn(
            Schedulers.io()
        )?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribeWith(object : ApiResponseObserver(navigator) {

            override fun showError(message: String) {
                Loader.hide()

                // A message equal to the user_not_register string resource goes to showResult(0, "")
                // instead of the login error display.
                if (message == contextHolder.getString(R.string.user_not_register)) {
                    navigator.showResult(0, "")
                } else if (message == "Password incorrect") {
                    navigator.showLoginError(message)
                } else {
                    navigator.showLoginError(message)

                }
            }

            override fun handleSuccess(response: BaseResponse) {
                handleTokenResponse(response as TokenResponseModel)

            }

            fun handleTokenResponse(response: TokenResponseModel) {
                // On 200, the order of steps is as follows. The token timestamp comes from
                // Utils.expiryTime. The access token is stored with the "Bearer " prefix, so "abc"
                // becomes "Bearer abc" and is ready to use as a header value. The refresh token is
                // stored unprefixed. tokenData is set before onLoginSuccess runs.
                if (response.code.equals(200)) {

                    Utils.lastSyncTime = Utils.expiryTime
                    prefs.tokenTimeStamp = Utils.lastSyncTime

                    prefs.accessTokenEncrypted =
                        "Bearer " + response.data.accessToken
                    prefs.refreshTokenEncrypted = response.data.refreshToken

                    // setValue must run on the main thread. The observeOn(mainThread) above
                    // ensures this. Active observers receive the response before the navigator is
                    // told.
                    tokenData.setValue(response)
                    navigator.onLoginSuccess(response)
                }
            }
        })
    }


    /**
     * corpLogin uses talmeLiaApi instead of commonApi and has no user_not_register case. Every
     * error message goes to showLoginError.
     */
    fun corpLogin(
        tokenRequestModel: TokenRequestModel, auth_header: String
    ) {
        if (!isNavigatorAttached) return

        talmeLiaApi.getCorpUserToken(
            auth_header, tokenRequestModel
        ).subscribeOn(
            Schedulers.io()
        )?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribeWith(object : ApiResponseObserver(navigator) {

            override fun showError(message: String) {
                Loader.hide()

                 if (message == "Password incorrect") {
                    navigator.showLoginError(message)
                } else {
                    navigator.showLoginError(message)

                }
            }

            override fun handleSuccess(response: BaseResponse) {
                handleTokenResponse(response as TokenResponseModel)

            }

            fun handleTokenResponse(response: TokenResponseModel) {
                if (response.code.equals(200)) {

                    Utils.lastSyncTime = Utils.expiryTime
                    prefs.tokenTimeStamp = Utils.lastSyncTime

                    prefs.accessTokenEncrypted =
                        "Bearer " + response.data.accessToken
                    prefs.refreshTokenEncrypted = response.data.refreshToken

                    tokenData.setValue(response)
                    navigator.onLoginSuccess(response)
                }
            }
        })
    }

    /**
     * The numeric id is sent as a string. A failure only hides the loader, so the caller gets no
     * message.
     */
    fun loadUserInfo(userId: Int) {
        if (!isNavigatorAttached) return

        talmeLiaApi.getUserInfo(
            Utils.errorMessage, userId.toString()
        ).subscribeOn(
            Schedulers.io()
        )?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribeWith(object : ApiResponseObserver(navigator) {
            override fun showError(message: String) {
                Loader.hide()
            }

            override fun handleSuccess(response: BaseResponse) {
                handleCorpUserProfile(response as CorpUserProfileData)
            }

            fun handleCorpUserProfile(response: CorpUserProfileData) {
                // The full profile JSON is saved first. An empty response.data leaves the company
                // fields as they were.
                prefs.corpUserProfileDataEncrypted = Gson().toJson(response)
                response.data.firstOrNull()?.let { first ->
                    prefs.companyNameEncrypted = first.companyName
                    prefs.companyNameArabicEncrypted = first.altCompanyName
                    // A null logo is stored as an empty string. The two name fields are stored as
                    // they arrive.
                    prefs.companyLogoEncrypted = first.companyLogo ?: ""
                }
                // This flag is cleared after each successful profile save, as loadUserDetails also
                // does.
                prefs.refreshSavedCardsData = false
            }
        })
    }

    /**
     * The request object is sent as given. The result reaches the caller only through
     * corpResetData.
     */
    fun corpResetPassword(corpResetPasswordReq: CorpResetPasswordReq) {

        if (!isNavigatorAttached) return

        talmeLiaApi.getCorpUserResetPassword(
            Utils.errorMessage, corpResetPasswordReq
        ).subscribeOn(
            Schedulers.io()
        )?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribeWith(object : ApiResponseObserver(navigator) {
            // Errors hide the loader and show the message through the navigator.
            override fun showError(message: String) {
                Loader.hide()

                navigator.showMessage(message)
            }

            override fun handleSuccess(response: BaseResponse) {
                handleCorpResetResponse(response as CorpResetPasswordRes)
            }

            // The response is published whatever its code, so observers of corpResetData must
            // check it themselves.
            fun handleCorpResetResponse(response: CorpResetPasswordRes) {
                Loader.hide()

                corpResetData.setValue(response)
            }
        })
    }

    /**
     * An empty showError means a failure leaves the loader and the navigator untouched, and
     * membershipData is not updated.
     */
    fun loadMembership() {
        if (!isNavigatorAttached) return

        commonApi.getMembershipInfo(
            Utils.errorMessage
        ).subscribeOn(
            Schedulers.io()
        )?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribeWith(object : ApiResponseObserver(navigator) {
            override fun showError(message: String) {
            }

            override fun handleSuccess(response: BaseResponse) {

                handleMembershipResponse(response as MembershipInfoData)
            }

            fun handleMembershipResponse(response: MembershipInfoData) {

                membershipData.setValue(response)
            }
        })
    }

    /**
     * On success the full profile is saved as JSON and verifyDetails is recomputed. A failure only
     * hides the loader.
     */
    fun loadUserDetails(email: String) {
        if (!isNavigatorAttached) return

        commonApi.getUserDetails(
            Utils.errorMessage,
            email
        ).subscribeOn(
            Schedulers.io()
        )?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribeWith(object : ApiResponseObserver(navigator) {
            override fun showError(message: String) {
                Loader.hide()
            }

            override fun handleSuccess(response: BaseResponse) {
                handleUserDetails(response as ProfileData)
            }

            fun handleUserDetails(response: ProfileData) {
                prefs.profileDataEncrypted = Gson().toJson(response)
                prefs.refreshSavedCardsData = false
                // Check if specific fields are null or empty
                val isCityNull = response.data.additionaldetails.city.isNullOrEmpty()
                val isDistrictNull = response.data.additionaldetails.district.isNullOrEmpty()
                val isCountryNull = response.data.additionaldetails.country.isNullOrEmpty()
                val isDateOfBirthNull = response.data.dateofbirth.isNullOrEmpty()

                // Details need verifying if any of them is missing
                prefs.verifyDetails =
                    isCityNull || isDistrictNull || isCountryNull || isDateOfBirthNull

            }


        })
    }
    /**
     * The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared. The
     * credential id is used as the login email.
     */
    fun loginWithCredential(keepMeSignedIn: Boolean) {
        viewModelScope.launch {
            // This catch gets the GetCredentialException rethrown by fetchCredential and any other exception. It
            // only logs and sets Utils.newUser to false; no error reaches the navigator.
            try {
                val credential = fetchCredential()

                // Success case: use username and password
                if (credential != null) {

                    loginAsyncWithToast(credential.id, credential.password, keepMeSignedIn)
                    // loginAsyncWithToast only schedules background work. The password is
                    // therefore saved before the token request finishes, whether or not the login
                    // later succeeds.
                    prefs.passwordEncrypted = credential.password
                }
            } catch (e: Exception) {
                Utils.newUser = false
                Logger.logInfo("CredentialTest", "Error getting credential $e")
            }
        }

    }
    /**
     * doAsync builds the request on a background thread. uiThread then calls corpLogin on the main
     * thread, which subscribes it there. keepMeSignedIn is copied to both prefs.keepMeSignedIn and
     * Utils.firstRun before any network call is made.
     */
    fun loginCorpAsync(str_email: String, str_password: String, keepMeSignedIn: Boolean) {
        doAsync {
            val tokenRequestModel = TokenRequestModel("900", keepMeSignedIn, true)
            // Authorization header built from the credentials
            val authHeader = Credentials.basic(str_email, str_password)
            prefs.keepMeSignedIn = keepMeSignedIn
            Utils.firstRun = keepMeSignedIn
            uiThread { corpLogin(tokenRequestModel, authHeader) }
        }
    }

    /**
     * This is the same preparation as loginCorpAsync, but it calls login and also passes the email
     * and password as a pair.
     */
    fun loginUserAsync(str_email: String, str_password: String, keepMeSignedIn: Boolean) {
        doAsync {
            val tokenRequestModel = TokenRequestModel("900", keepMeSignedIn, true)
            // Authorization header built from the credentials
            val authHeader = Credentials.basic(str_email, str_password)
            prefs.keepMeSignedIn = keepMeSignedIn
            Utils.firstRun = keepMeSignedIn
            uiThread { login(tokenRequestModel, authHeader, Pair(str_email, str_password)) }
        }
    }

    /**
     * This is used by loginWithCredential. It shows the loader before login starts and passes an
     * empty pair instead of the credentials.
     */
    fun loginAsyncWithToast(str_email: String, str_password: String, keepMeSignedIn: Boolean) {
        doAsync {
            val tokenRequestModel = TokenRequestModel("900", keepMeSignedIn, true)
            // Authorization header built from the credentials
            val authHeader = Credentials.basic(str_email, str_password)
            prefs.keepMeSignedIn = keepMeSignedIn
            Utils.firstRun = keepMeSignedIn
            uiThread {
                // The isShowing check keeps a second loader from opening over one that is already
                // visible. The error paths of login hide it.
                if (!Loader.isShowing) {
                    Loader.show(contextHolder)
                }
                login(tokenRequestModel, authHeader, Pair("", ""))
            }
        }
    }
}
