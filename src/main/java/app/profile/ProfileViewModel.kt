/*
 * Backs the profile screens by calling profile, membership and password endpoints with RxJava.
 * Each request runs on the io scheduler and its result arrives on the Android main thread. Each
 * public method first checks for an attached navigator, then subscribes an ApiResponseObserver
 * subclass whose handleSuccess casts the BaseResponse to the expected type. The result goes either
 * into a private MutableLiveData exposed by a getter or straight to the navigator. Fetched
 * profiles are also stored in prefs as JSON. updateUserDetails chains into refreshProfile, and
 * downloadStaticContent hands its list to FileDownloadCallback, which writes shared Utils fields.
 */
package app.profile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.base.BaseRetrofitForJSON
import com.zentenia.amc.network.datamodel.CorpResetPasswordReq
import com.zentenia.amc.network.datamodel.CorpResetPasswordRes
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.ProfileData
import com.zentenia.amc.network.datamodel.ResetPasswordReq
import com.zentenia.amc.network.datamodel.ResetPasswordRes
import com.zentenia.amc.network.datamodel.profile.UpdateProfileData
import com.zentenia.amc.network.datamodel.profile.UpdateProfileResponse
import com.zentenia.amc.utils.Utils
import com.zentenia.amc.utils.Logger



import loader.Loader

import app.util.ApiResponseObserver
import app.util.NavigatingObserver

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProfileViewModel(context: Context) : AmcBaseViewModel<ProfileView>(context) {

    /**
     * refreshProfile sets both this and updatedProfileResult to the same response object, while
     * profileDetailsResult is set only by fetchUserProfileForEdit.
     */
    private val profileResult = MutableLiveData<ProfileData>()
    private val updatedProfileResult = MutableLiveData<ProfileData>()
    private val profileDetailsResult = MutableLiveData<ProfileData>()
    private val membershipResult = MutableLiveData<MembershipInfoData>()
    /**
     * Declared var, but the getters hand out the current instance, so reassigning it would leave
     * earlier observers watching the old LiveData.
     */
    private var resetPasswordResult = MutableLiveData<ResetPasswordRes>()
    private var corpResetPasswordResult = MutableLiveData<CorpResetPasswordRes>()

    fun corpResetPassword(model: CorpResetPasswordReq) {
        // With no navigator attached the method returns at once, so no request is made and no
        // LiveData or callback fires.
        if (!isNavigatorAttached()) return

        talmeLiaApi.getCorpUserResetPassword(Utils.errorMessage, model)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator) {

                override fun handleSuccess(response: BaseResponse) {
                    // handleSuccess receives the base type, so this cast relies on the endpoint
                    // producing a CorpResetPasswordRes.
                    onCorpReset(response as CorpResetPasswordRes)
                }

                fun onCorpReset(response: CorpResetPasswordRes) {
                    Loader.hide()
                    corpResetPasswordResult.value = response
                }
                override fun showError(error: String) {
                    Loader.hide()
                    this@ProfileViewModel.navigator.showErrorMessage(error)
                }
            })
    }
    /**
     * These getters return the MutableLiveData itself, so callers can both observe it and write to
     * it.
     */
    fun getMembershipResult() = membershipResult

    fun getProfileResult() = profileResult

    fun getResetPasswordResult() = resetPasswordResult

    fun getCorpResetPasswordResult() = corpResetPasswordResult
    fun getUpdatedProfileResult() = updatedProfileResult

    fun getProfileDetailsResult() = profileDetailsResult

    fun refreshProfile(email: String) {
        if (!isNavigatorAttached()) return

        commonApi.getUserDetails(Utils.errorMessage, email)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator) {

                override fun handleSuccess(response: BaseResponse) {
                    onProfile(response as ProfileData)
                }

                fun onProfile(response: ProfileData) {
                    profileResult.value = response
                    updatedProfileResult.value = response
                    // The full response is kept in prefs as Gson JSON, and the login-with-refresh
                    // flag is cleared on every successful fetch.
                    prefs.setUserProfile(Gson().toJson(response))
                    prefs.setLoginWithRefresh(false)

                    // The details flag becomes true as soon as any of city, district, country or
                    // date of birth is null or empty, checked in that order. Example: city "A"
                    // with an empty district stops at the district branch with true, and only all
                    // four present gives false.
                    if(response.data.additionaldetails.city.isNullOrEmpty()){
                        prefs.setrefreshProfileDetails(true)
                    }else if(response.data.additionaldetails.district.isNullOrEmpty()){
                        prefs.setrefreshProfileDetails(true)
                    }else if(response.data.additionaldetails.country.isNullOrEmpty()){
                        prefs.setrefreshProfileDetails(true)
                    }else if(response.data.dateofbirth.isNullOrEmpty()){
                        prefs.setrefreshProfileDetails(true)
                    }else{
                        prefs.setrefreshProfileDetails(false)
                    }
                    Loader.hide()
                    // The navigator is notified after both LiveData values and prefs are updated,
                    // so its handler can read either.
                    this@ProfileViewModel.navigator.onProfileRefreshed()
                }

                override fun showError(error: String) {
                    // On failure only the loader is hidden, and no message goes to the navigator.
                    Loader.hide()
                }
            })
    }

    fun fetchMembershipInfo() {
        if (!isNavigatorAttached()) return

        // getMembershipInfo is followed by ?., so a null Observable skips the subscription
        // entirely.
        commonApi.getMembershipInfo(Utils.errorMessage)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator) {

                override fun handleSuccess(response: BaseResponse) {
                    onMembership(response as MembershipInfoData)
                }

                fun onMembership(response: MembershipInfoData) {
                    membershipResult.value = response
                }

                // Errors are dropped, and membershipResult keeps its previous value.
                override fun showError(error: String) {
                }
            })
    }

    fun downloadStaticContent(url: String, option: Int) {
        if (!isNavigatorAttached()) return

        // Base URL keeps everything up to and including the last slash
        val separator = url.lastIndexOf("/")
        // Example: for "a/b/c.json" the last slash is at index 3, so baseUrl is "a/b/" and
        // replacedUrl is "c.json".
        val baseUrl = url.substring(0, separator + 1)
        val replacedUrl = url.substring(separator + 1)

        Logger.logVerbose("Edit profile", "baseUrl == $baseUrl")
        Logger.logVerbose("Edit profile", "url == $replacedUrl")

        // A new Retrofit instance is built for each call against the derived base URL, and option
        // is passed unchanged to FileDownloadCallback to pick which list is filled.
        BaseRetrofitForJSON(baseUrl, false).buildRetrofit()
            .getJsonFromUrl(replacedUrl)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(FileDownloadCallback(option, navigator))
    }

    /**
     * Makes the same request and prefs update as refreshProfile, but publishes only to
     * profileDetailsResult and does not call onProfileRefreshed.
     */
    fun fetchUserProfileForEdit(email: String) {
        if (!isNavigatorAttached()) return

        commonApi.getUserDetails(Utils.errorMessage, email)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator) {

                override fun handleSuccess(response: BaseResponse) {
                    onProfile(response as ProfileData)
                }

                fun onProfile(response: ProfileData) {
                    prefs.setUserProfile(Gson().toJson(response))
                    prefs.setLoginWithRefresh(false)

                    if(response.data.additionaldetails.city.isNullOrEmpty()) {
                        prefs.setrefreshProfileDetails(true)
                    } else if(response.data.additionaldetails.district.isNullOrEmpty()) {
                        prefs.setrefreshProfileDetails(true)
                    } else if(response.data.additionaldetails.country.isNullOrEmpty()) {
                        prefs.setrefreshProfileDetails(true)
                    } else if(response.data.dateofbirth.isNullOrEmpty()) {
                        prefs.setrefreshProfileDetails(true)
                    } else {
                        prefs.setrefreshProfileDetails(false)
                    }
                    Loader.hide()
                    // The LiveData is set after the prefs writes, so observers reading prefs see
                    // this profile.
                    profileDetailsResult.value = response
                }

                override fun showError(error: String) {
                    Loader.hide()
                }
            })
    }

    fun updateUserDetails(email: String, firstName: String, lastName: String, gender: String, mobile: String, dob: String, optin: Boolean, city: String, district: String, country: String) {
        // The request body is built before the navigator check, but it is only sent when a
        // navigator is attached.
        val subDetails =  UpdateProfileData.Additionaldetails(gender, optin, city, district, country)
        val details = UpdateProfileData(dob, firstName, lastName, mobile, subDetails)

        if (!isNavigatorAttached()) return

        commonApi.putUserDetails(Utils.errorMessage, email, details)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator) {

                override fun handleSuccess(response: BaseResponse) {
                    // UpdateProfileResponse's contents are not read. Only success matters, since
                    // the profile is fetched again afterwards.
                    onUpdated(response as UpdateProfileResponse)
                }

                fun onUpdated(response: UpdateProfileResponse) {
                    // A successful update re-fetches the profile. refreshProfile then stores it in
                    // prefs, publishes it and hides the loader, so the loader stays up until that
                    // second call completes.
                    refreshProfile(email)
                }

                override fun showError(error: String) {
                    // Only the failed update path hides the loader here. The success path leaves
                    // that to refreshProfile.
                    Loader.hide()
                }
            })
    }

    fun updatePassword(model:ResetPasswordReq){
        if (!isNavigatorAttached()) return

        commonApi.updatePassword(Utils.errorMessage,model)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator) {

                override fun handleSuccess(response: BaseResponse) {
                    onReset(response as ResetPasswordRes)
                }

                fun onReset(response: ResetPasswordRes) {
                    // The response is published whatever it contains, so observers must check it
                    // themselves.
                    resetPasswordResult.value = response
                }

                // Errors are dropped, and resetPasswordResult is not updated.
                override fun showError(error: String) {
                }
            })
    }

    /**
     * Inner so it can reach the enclosing navigator and viewModelScope. mode is the option passed
     * to downloadStaticContent.
     */
    inner class FileDownloadCallback(private val mode: Int, navigator: ProfileView) : NavigatingObserver(navigator) {

        override fun onData(data: Any) {
            // The payload is cast to ArrayList<*> without checking its element type.
            handleFiles(data as ArrayList<*>)
        }

        fun handleFiles(response: ArrayList<*>) {
            // Mode 0 only stores the nationalities, with no navigator callback and no loader hide.
            // Values other than 0, 1 and 2 are ignored.
            when (mode) {
                // ArrayList(response) copies the list, so the Utils field does not share storage
                // with the response.
                0 -> Utils.nationalityList = ArrayList(response)
                1 -> {
                    Utils.cityList = ArrayList(response)
                    this@ProfileViewModel.navigator.onStaticContentLoaded(1, response)
                }
                2 -> {
                    Utils.districtList = ArrayList(response)
                    this@ProfileViewModel.navigator.onStaticContentLoaded(2, response)

                    // The loader is hidden 500 ms after the districts are delivered. If the
                    // ViewModel is cleared first, viewModelScope cancels the coroutine and hide
                    // does not run.
                    viewModelScope.launch {
                        delay(500)
                        Loader.hide()
                    }
                }
            }
        }
    }
}
