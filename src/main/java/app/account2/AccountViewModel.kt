/*
 * Loads account, membership, booking, saved-card, credit and food-and-beverage data for a
 * MembershipView through RxJava, and hands each result to the screen. Each network method returns
 * at once when no navigator is attached. Otherwise it runs the request on the io scheduler and
 * observes it on the Android main thread, so every handler may set LiveData.value directly.
 * Results reach the screen in two ways: plain loaders store the response in a LiveData field,
 * while the variants taking cinema, currency or session values pass the response and those values
 * to a MembershipView method. Some success handlers also write JSON copies of responses and flags
 * into prefs, which outlast this view model.
 */
package app.account2

import android.content.Context
import android.content.Intent
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import loader.Loader
import app.util.ApiResponseObserver
import com.google.gson.Gson
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.base.BaseRetrofitForJSON
import com.zentenia.amc.network.datamodel.BookingHistoryData
import com.zentenia.amc.network.datamodel.BookingHistoryResp
import com.zentenia.amc.network.datamodel.CancelBookingReq
import com.zentenia.amc.network.datamodel.CheckFnbSettingsReq
import com.zentenia.amc.network.datamodel.CorpUserDealsResponse
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.LoyaltyTiersResponse
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.ProfileData
import com.zentenia.amc.network.datamodel.RewardsSeatsReq
import com.zentenia.amc.network.datamodel.SavedCardsRespData
import com.zentenia.amc.network.datamodel.UserCreditBalanceResp
import com.zentenia.amc.network.datamodel.UserCreditSummaryResp
import com.zentenia.amc.network.datamodel.UserCreditTransactionsResp
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBRewardsResp
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesResp
import com.zentenia.amc.network.datamodel.profile.AvailableTicketsDataResponse
import com.zentenia.amc.network.datamodel.profile.DeleteFavData
import com.zentenia.amc.network.datamodel.profile.RemoveCorpSavedCardData
import com.zentenia.amc.network.datamodel.profile.UpdateProfileResponse
import com.zentenia.amc.network.datamodel.seat.FnbsSettingsResp
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils

/**
 * Takes the Context and passes it to AmcBaseViewModel; navigator, prefs, commonApi and talmeLiaApi
 * all come from that base class. Every observer casts navigator to MembershipView when the
 * response arrives, not when the request starts.
 */
class AccountViewModel(con: Context) : AmcBaseViewModel<MembershipView>(con) {

    private val loadingState = MutableLiveData<Any?>()
    private val errorState = MutableLiveData<Any?>()

    /**
     * Set only by loadBookingHistory. loadBookingHistoryForOrder makes the same request but sends
     * its result to the view, leaving this field unchanged.
     */
    val bookingHistory = MutableLiveData<BookingHistoryData?>()

    /**
     * Set only by MembershipInfoCallback when useSecondary is false. Nothing in this class clears
     * it, so it keeps the last successful response.
     */
    val membershipInfoPrimary = MutableLiveData<MembershipInfoData?>()

    /**
     * Set only by MembershipInfoCallback when useSecondary is true, just before the view is asked
     * to open the intent.
     */
    val membershipInfoSecondary = MutableLiveData<MembershipInfoData?>()

    /**
     * Set only by loadMembershipInfo. The cinema and session variants hit the same endpoint but
     * hand the response to the view and leave this field unchanged.
     */
    val membershipInfo3 = MutableLiveData<MembershipInfoData>()

    /**
     * Replaced by each successful loadUserCreditBalance; it holds no value until the first
     * success.
     */
    val userCreditBalance = MutableLiveData<UserCreditBalanceResp>()

    /**
     * Replaced by each successful loadUserCreditTransactions; it holds no value until the first
     * success.
     */
    val userCreditTransactions = MutableLiveData<UserCreditTransactionsResp>()

    /**
     * Replaced by each successful loadUserCreditSummary; it holds no value until the first
     * success.
     */
    val userCreditSummary = MutableLiveData<UserCreditSummaryResp>()

    /**
     * Written by both loadFoodAndBeverages and loadFoodAndBeveragesForSession. Whichever response
     * arrives last wins, whatever cinema it was asked for.
     */
    val foodAndBeverages3 = MutableLiveData<FoodAndBeveragesResp>()

    /**
     * Written by both loadRewardsFnbs and loadRewardsFnbsForSession, and only on success. Errors
     * leave the earlier value in place.
     */
    val rewardsFnbs3 = MutableLiveData<FnBRewardsResp>()

    /**
     * Replaced by each successful loadAvailableTickets response.
     */
    val availableTickets2 = MutableLiveData<AvailableTicketsDataResponse>()

    /**
     * Set by loadLoyaltyTiers after the same response has been stored as JSON in prefs.
     */
    val loyaltyTiers = MutableLiveData<LoyaltyTiersResponse>()

    val talmeLia2 = MutableLiveData<CorpUserDealsResponse>()

    /**
     * Starts at 0 and changes only when cancelBooking gets a response whose code is 200. It then
     * holds 200, and a second successful cancellation sets 200 again, which LiveData still sends
     * to observers.
     */
    val cancelStatus = MutableLiveData<Int>(0)

    private val bookingStatus = MutableLiveData<Any?>()

    /**
     * Replaced by each successful loadSavedCards, together with the cached JSON in prefs.
     */
    val savedCards = MutableLiveData<SavedCardsRespData>()

    /**
     * Set by loadCorpUserProfile before the profile and company fields are written to prefs.
     */
    val corpUserProfile = MutableLiveData<CorpUserProfileData>()

    /**
     * Shared by removeCorpSavedCard and removeSavedCard, so an observer cannot tell which removal
     * produced the value.
     */
    val updateProfileResult = MutableLiveData<UpdateProfileResponse>()

    val bookingFlag = MutableLiveData<Boolean>(false)

    val redirectFlag = MutableLiveData<Boolean>(false)

    private val filmSelection: ObservableList<Any?> = ObservableArrayList()

    private val seatSelection: ObservableList<Any?> = ObservableArrayList()

    /**
     * An ObservableArrayList, so data-binding list callbacks see each change. setFavFilms replaces
     * its whole contents.
     */
    val favFilms: ObservableList<Any?> = ObservableArrayList()

    /**
     * Updated only when a user-details response has a non-empty date of birth, so an empty or
     * missing one keeps the earlier value.
     */
    val dateOfBirth = MutableLiveData<String?>()

    /**
     * Sends data to talmeLiaApi.removeSavedCard. On success the response goes to
     * updateProfileResult. On error the loader is only dismissed, and updateProfileResult keeps
     * its old value.
     */
    fun removeCorpSavedCard(data: RemoveCorpSavedCardData) {
        if (!isNavigatorAttached) return
        talmeLiaApi.removeSavedCard(Utils.errorMessage, data)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver((navigator as MembershipView)) {

                override fun showError(message: String) {
                    Loader.dismiss()
                }

                // The cast assumes the response type for this endpoint. A different BaseResponse
                // subclass would throw ClassCastException, and every handler below follows the
                // same pattern.
                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as UpdateProfileResponse)
                }

                fun handleResponse(response: UpdateProfileResponse) {
                    Loader.dismiss()
                    updateProfileResult.value = response
                }
            })
    }

    /**
     * Deletes filmId on the server and, on success, tells the view to deselect tab tabIndex. The
     * success path does not dismiss the loader, and the error path does nothing else.
     */
    fun deleteFavFilm(tabIndex: Int, filmId: String) {
        if (!isNavigatorAttached) return
        commonApi.deleteFavFilm(Utils.errorMessage, filmId)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver((navigator as MembershipView)) {
                override fun showError(message: String) {
                    Loader.dismiss()
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as DeleteFavData)
                }

                // The DeleteFavData content is not read; getting any success response is enough to
                // deselect the tab.
                fun handleResponse(response: DeleteFavData) {
                    (navigator as MembershipView).setTabSelected(tabIndex, false)
                }
            })
    }

    /**
     * Does the same as removeCorpSavedCard but goes through commonApi.putRemoveCard with only the
     * card id. A success lands in the same updateProfileResult field.
     */
    fun removeSavedCard(savedCardId: String) {
        if (!isNavigatorAttached) return
        commonApi.putRemoveCard(Utils.errorMessage, savedCardId)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver((navigator as MembershipView)) {

                override fun showError(message: String) {
                    Loader.dismiss()
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as UpdateProfileResponse)
                }

                fun handleResponse(response: UpdateProfileResponse) {
                    Loader.dismiss()
                    updateProfileResult.value = response
                }
            })
    }

    /**
     * Both paths dismiss the loader. An error only logs, and cancelStatus changes only on a
     * response with code 200.
     */
    fun cancelBooking(cancelBookingReq: CancelBookingReq) {
        if (!isNavigatorAttached) return
        commonApi.cancelBooking(Utils.errorMessage, cancelBookingReq)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver((navigator as MembershipView)) {

                override fun showError(message: String) {
                    Loader.dismiss()
                    Logger.logInfo("cancelBooking", "error")
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as BookingHistoryResp)
                }

                fun handleResponse(response: BookingHistoryResp) {
                    Loader.dismiss()
                    // Example: code 200 sets cancelStatus to 200. A response with code 400 is
                    // treated as success by the observer, but cancelStatus stays at 0 or at its
                    // previous value.
                    if (response.code == 200) {
                        Logger.logInfo("cancelBooking", "success200")
                        cancelStatus.value = response.code
                    }
                }
            })
    }

    /**
     * The safe call after getAvailableTickets means that if the call returns null, no subscription
     * happens and the loader is not dismissed here.
     */
    fun loadAvailableTickets() {
        if (!isNavigatorAttached) return
        talmeLiaApi.getAvailableTickets(Utils.errorMessage)
            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver((navigator as MembershipView)) {

                override fun showError(message: String) {
                    Loader.dismiss()
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as AvailableTicketsDataResponse)
                }

                fun handleResponse(response: AvailableTicketsDataResponse) {
                    Loader.dismiss()
                    availableTickets2.value = response
                }
            })
    }

    /**
     * Both paths leave the loader alone, and an error leaves bookingHistory unchanged with nothing
     * shown.
     */
    fun loadBookingHistory() {
        if (!isNavigatorAttached) return
        commonApi.getBookingHistoryData(Utils.errorMessage)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver((navigator as MembershipView)) {
                override fun showError(message: String) {
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as BookingHistoryData)
                }

                fun handleResponse(response: BookingHistoryData) {
                    bookingHistory.value = response
                }
            })
    }

    /**
     * Uses the same booking-history request as loadBookingHistory. BookingHistoryCallback picks
     * the view method, and bookingHistory is never written.
     */
    fun loadBookingHistoryForOrder(fromDirectOrder: Boolean, cinemaIdFromDirectOrder: String, selectedCinemaCurrency: String) {
        if (!isNavigatorAttached) return
        commonApi.getBookingHistoryData(Utils.errorMessage)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(BookingHistoryCallback(fromDirectOrder,
                this,
                cinemaIdFromDirectOrder,selectedCinemaCurrency,
                (navigator as MembershipView)))
    }

    /**
     * Keeps the view model so it can read the current navigator when the response arrives. The
     * view passed in goes only to ApiResponseObserver. An error is ignored, so the view gets
     * neither call.
     */
    private class BookingHistoryCallback(
        private val fromDirectOrder: Boolean,
        private val viewModel: AccountViewModel,
        private val cinemaId: String,
        private val currency: String,
        view: MembershipView
    ) : ApiResponseObserver(view) {
        override fun showError(message: String) {
        }

        override fun handleSuccess(response: BaseResponse) {
            handleBookingHistory(response as BookingHistoryData)
        }

        fun handleBookingHistory(response: BookingHistoryData) {
            // With fromDirectOrder true, only the response goes to showBookingDetail and cinemaId
            // and currency are ignored. With false, all three go to showBookingHistory.
            if (fromDirectOrder) {
                (viewModel.navigator as MembershipView).showBookingDetail(response)
            } else {
                (viewModel.navigator as MembershipView).showBookingHistory(response, cinemaId,currency)
            }
        }
    }

    /**
     * The safe call after getTalmeLia skips the subscription if the call returns null. An error
     * only dismisses the loader, leaving talmeLia2 as it was.
     */
    fun loadTalmeLia(page: Int, pageSize: Int) {
        if (!isNavigatorAttached) return
        // page and pageSize are passed through unchecked. Each response replaces talmeLia2 rather
        // than adding to it.
        talmeLiaApi.getTalmeLia(Utils.errorMessage, page, pageSize)
            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver((navigator as MembershipView)) {

                override fun showError(message: String) {
                    Loader.dismiss()
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as CorpUserDealsResponse)
                }

                fun handleResponse(response: CorpUserDealsResponse) {
                    Loader.dismiss()
                    talmeLia2.value = response
                }

            })
    }

    /**
     * The numeric userId is sent as its decimal string. An error only dismisses the loader, and
     * the success path does not dismiss it.
     */
    fun loadCorpUserProfile(userId: Int) {
        if (!isNavigatorAttached) return
        talmeLiaApi.getUserInfo(Utils.errorMessage, userId.toString())
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver((navigator as MembershipView)) {

                override fun showError(message: String) {
                    Loader.dismiss()
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as CorpUserProfileData)
                }

                fun handleResponse(response: CorpUserProfileData) {
                    corpUserProfile.value = response
                    // The whole response is cached as JSON before the company fields, so prefs
                    // holds the full profile even when data is empty.
                    prefs.CorpUserProfileDataEncrypted = Gson().toJson(response)
                    // The company fields all come from the last entry of data. An empty list
                    // leaves them as they were.
                    response.data.lastOrNull()?.let { last ->
                        prefs.CompanyNameEncrypted = last.companyName
                        prefs.CompanyNameArabicEncrypted = last.altCompanyName
                        // A null companyLogo is stored as an empty string. The two company names
                        // are assigned as they come.
                        prefs.CompanyLogoEncrypted = last.companyLogo ?: ""
                    }

                    // Cleared here and in loadSavedCards, so either a successful profile load or a
                    // saved-cards load resets this flag.
                    prefs.RefreshSavedCardsData = false
                }
            })
    }

    /**
     * On success the response is stored and its data is passed to showAddresses with the given
     * cinemaID and currency. On error the loader is dismissed and the view gets no call.
     */
    fun loadFoodAndBeverages(cinemaID: String, currency: String) {
        if (!isNavigatorAttached) return
        commonApi.getFoodAndBeverages(Utils.errorMessage, cinemaID)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                override fun showError(message: String) {
                   Loader.dismiss()
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as FoodAndBeveragesResp)
                }

                fun handleResponse(response: FoodAndBeveragesResp) {
                    foodAndBeverages3.value = response
                    (navigator as MembershipView).showAddresses(cinemaID, currency, response.data)
                }
            })
    }

    /**
     * Asks whether food and beverages are disabled for the request. If they are, the flow stops;
     * if not, it continues to showCarBookings with the session from the request. An error only
     * dismisses the loader.
     */
    fun checkFnbSettings(checkFnbSettingsReq: CheckFnbSettingsReq, cinemaId: String, currency: ArrayList<Any>, mDeliverySeatsValue: String) {
        if (!isNavigatorAttached) return
        commonApi.getFnbsSettings(Utils.errorMessage, checkFnbSettingsReq)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                override fun showError(message: String) {
                    Loader.dismiss()
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as FnbsSettingsResp)
                }

                fun handleResponse(response: FnbsSettingsResp) {
                    // Example: disabled true dismisses the loader and hides progress. Disabled
                    // false leaves the progress showing and calls showCarBookings with
                    // checkFnbSettingsReq.sessionid, cinemaId, currency and mDeliverySeatsValue.
                    if (response.data.disabled) {
                        Loader.dismiss()
                        (navigator as MembershipView).hideProgress()
                    } else {
                        (navigator as MembershipView).showCarBookings(checkFnbSettingsReq.sessionid, cinemaId, currency, mDeliverySeatsValue)
                    }
                }
            })
    }

    /**
     * Does the same fetch as loadFoodAndBeverages, keyed by cinemaID, but passes the session
     * values and response.data on to showPendingBookings. An error only dismisses the loader.
     */
    fun loadFoodAndBeveragesForSession(sessionId: String, cinemaID: String, currency: ArrayList<Any>, mDeliverySeatsValue: String) {
        if (!isNavigatorAttached) return
        commonApi.getFoodAndBeverages(Utils.errorMessage, cinemaID)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                override fun showError(message: String) {
                    Loader.dismiss()
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as FoodAndBeveragesResp)
                }

                fun handleResponse(response: FoodAndBeveragesResp) {
                    foodAndBeverages3.value = response
                    (navigator as MembershipView).showPendingBookings(
                        sessionId, cinemaID, currency,
                        mDeliverySeatsValue, response.data
                    )
                }
            })
    }

    /**
     * Both paths call showMessage with the same cinemaId and currency, so the view goes on whether
     * or not the rewards request works. Only success updates rewardsFnbs3.
     */
    fun loadRewardsFnbs(rewardsSeatsReq: RewardsSeatsReq, cinemaId: String, currency: String) {
        if (!isNavigatorAttached) return
        commonApi.getRewardsFnbs(Utils.errorMessage, rewardsSeatsReq)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                override fun showError(message: String) {
                    (navigator as MembershipView).showMessage(cinemaId,currency)
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as FnBRewardsResp)
                }

                fun handleResponse(response: FnBRewardsResp) {
                    rewardsFnbs3.value = response
                    (navigator as MembershipView).showMessage(cinemaId,currency)
                }
            })
    }

    /**
     * Both paths go on to showHotelBookings with the same arguments. A failed rewards lookup does
     * not stop the flow, and only success updates rewardsFnbs3.
     */
    fun loadRewardsFnbsForSession(rewardsSeatsReq: RewardsSeatsReq, sessionId: String, cinemaId: String, currency: ArrayList<Any>, mDeliverySeatsValue: String) {
        if (!isNavigatorAttached) return
        commonApi.getRewardsFnbs(Utils.errorMessage, rewardsSeatsReq)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                override fun showError(message: String) {
                    (navigator as MembershipView).showHotelBookings(
                        sessionId, cinemaId,
                        currency, mDeliverySeatsValue
                    )
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as FnBRewardsResp)
                }

                fun handleResponse(response: FnBRewardsResp) {
                    rewardsFnbs3.value = response
                    (navigator as MembershipView).showHotelBookings(
                        sessionId, cinemaId,
                        currency, mDeliverySeatsValue
                    )
                }
            })
    }

    fun loadLoyaltyTiers(benefitsUrl: String) {
        if (!isNavigatorAttached) return
        // Split after the last '/' into the base URL and the relative path
        val lastIndex = benefitsUrl.lastIndexOf("/")
        // Example: "a/b/c" gives baseUrl "a/b/" and url "c". With no '/', lastIndex is -1, so
        // baseUrl is empty and url is the whole string.
        val baseUrl = benefitsUrl.substring(0, lastIndex + 1)
        val url = benefitsUrl.substring(lastIndex + 1, benefitsUrl.length)
        Logger.logVerbose("Loyalty", "baseUrl == $baseUrl")
        Logger.logVerbose("Loyalty", "url == $url")
        // A new BaseRetrofitForJSON client is built for baseUrl on every call, and url is passed
        // as the relative path of the request.
        BaseRetrofitForJSON(baseUrl, false).buildRetrofit().getLoyaltyTierDetails(url)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                override fun showError(message: String) {
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as LoyaltyTiersResponse)
                }

                fun handleResponse(response: LoyaltyTiersResponse) {
                    // Each success overwrites LoyaltyTierDetailsData in prefs. An error is
                    // ignored, so both prefs and loyaltyTiers keep their previous values.
                    prefs.LoyaltyTierDetailsData = Gson().toJson(response)
                    loyaltyTiers.value = response
                }
            })
    }

    /**
     * An error is ignored, so membershipInfo3 is replaced only by a successful response.
     */
    fun loadMembershipInfo() {
        if (!isNavigatorAttached) return
        commonApi.getMembershipInfo(Utils.errorMessage)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                override fun showError(message: String) {
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as MembershipInfoData)
                }

                fun handleResponse(response: MembershipInfoData) {
                    membershipInfo3.value = response
                }
            })
    }

    /**
     * Sends the response, cinemaId and currency to showMembershipDetail. An error is ignored, so
     * the view gets no call at all.
     */
    fun loadMembershipInfoForCinema(cinemaId: String, currency: String) {
        if (!isNavigatorAttached) return
        commonApi.getMembershipInfo(Utils.errorMessage)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                override fun showError(message: String) {
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as MembershipInfoData)
                }

                fun handleResponse(response: MembershipInfoData) {
                    (navigator as MembershipView).showMembershipDetail(response, cinemaId, currency)
                }
            })
    }

    /**
     * Sends the response and the session values to showMembershipInfo. An error is ignored and the
     * view is not called.
     */
    fun loadMembershipInfoForSession(sessionId: String, cinemaId: String, currency: ArrayList<Any>, mDeliverySeatsValue: String) {
        if (!isNavigatorAttached) return
        commonApi.getMembershipInfo(Utils.errorMessage)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                override fun showError(message: String) {
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as MembershipInfoData)
                }

                fun handleResponse(response: MembershipInfoData) {
                    (navigator as MembershipView).showMembershipInfo(
                        response, sessionId, cinemaId,
                        currency, mDeliverySeatsValue)
                }
            })
    }

    /**
     * MembershipInfoCallback decides which LiveData field gets the response and whether the intent
     * is opened.
     */
    fun loadMembershipInfoForIntent(useSecondary: Boolean, intent: Intent?) {
        if (!isNavigatorAttached) return
        commonApi.getMembershipInfo(Utils.errorMessage)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(MembershipInfoCallback(useSecondary,
                this,intent,
                (navigator as MembershipView)))
    }

    /**
     * Named observer class that carries useSecondary and the intent to the response. Errors only
     * dismiss the loader, so neither field changes and no intent is opened.
     */
    private class MembershipInfoCallback(
        private val useSecondary: Boolean,
        private val viewModel: AccountViewModel,
        private val intent: Intent?,
        view: MembershipView
    ) : ApiResponseObserver(view) {
        override fun showError(message: String) {
            Loader.dismiss()
        }

        override fun handleSuccess(response: BaseResponse) {
            handleMembershipInfo(response as MembershipInfoData)
        }

        fun handleMembershipInfo(response: MembershipInfoData) {
            // With useSecondary true, the response goes to membershipInfoSecondary and the intent,
            // which may be null, is passed to openIntent unchanged. With false, only
            // membershipInfoPrimary is set and the intent is ignored.
            if (useSecondary) {
                viewModel.membershipInfoSecondary.value = response
                (viewModel.navigator as MembershipView).openIntent(intent)
            } else {
                viewModel.membershipInfoPrimary.value = response
            }
        }
    }

    /**
     * Both paths dismiss the loader. The only field read from the profile is the date of birth.
     */
    fun loadUserDetails(email: String) {
        if (!isNavigatorAttached) return
        commonApi.getUserDetails(Utils.errorMessage, email)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver((navigator as MembershipView)) {

                override fun showError(message: String) {
                    Loader.dismiss()
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as ProfileData)
                }

                fun handleResponse(response: ProfileData) {
                    Loader.dismiss()
                    if (response.data != null) {
                        if (!response.data.dateofbirth.isNullOrEmpty()) {
                            // isNullOrEmpty above has already excluded null here.
                            dateOfBirth.value = response.data.dateofbirth!!
                        }
                    }
                }
            })
    }

    /**
     * An error dismisses the loader and calls the view's showError with cinemaId and currency. A
     * success goes to showRewardsDetail, and nothing is stored in this view model.
     */
    fun loadMembershipRewards(cinemaId: String, currency: String) {
        if (!isNavigatorAttached) return
        commonApi.getMembershipRewards(Utils.errorMessage)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                override fun showError(message: String) {
                    Loader.dismiss()
                    (navigator as MembershipView).showError(cinemaId, currency)
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as MembershipRewardsResp)
                }

                fun handleResponse(response: MembershipRewardsResp) {
                    (navigator as MembershipView).showRewardsDetail(response, cinemaId, currency)
                }
            })
    }

    /**
     * An error dismisses the loader and falls back to showFlightBookings without rewards. A
     * success passes the rewards to showRewards, so the view goes on either way.
     */
    fun loadMembershipRewardsForSession(sessionId: String, cinemaId: String, currency: ArrayList<Any>, mDeliverySeatsValue: String) {
        if (!isNavigatorAttached) return
        commonApi.getMembershipRewards(Utils.errorMessage)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                override fun showError(message: String) {
                    Loader.dismiss()
                    (navigator as MembershipView).showFlightBookings(
                        sessionId, cinemaId,
                        currency, mDeliverySeatsValue)
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as MembershipRewardsResp)
                }

                fun handleResponse(response: MembershipRewardsResp) {
                    (navigator as MembershipView).showRewards(
                        response, sessionId, cinemaId,
                        currency, mDeliverySeatsValue
                    )
                }
            })
    }

    /**
     * On success it stores the cards in savedCards, caches them as JSON in prefs and clears
     * RefreshSavedCardsData.
     */
    fun loadSavedCards() {
        if (!isNavigatorAttached) return
        commonApi.getSavedCards(Utils.errorMessage)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                // Errors are ignored, so savedCards, the cached JSON and the refresh flag all
                // keep their old values.
                override fun showError(message: String) {
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as SavedCardsRespData)
                }

                fun handleResponse(response: SavedCardsRespData) {
                    savedCards.value = response
                    prefs.SavedCardsData = Gson().toJson(response)
                    prefs.RefreshSavedCardsData = false
                }
            })
    }

    /**
     * Fetches the credit balance; only a success reaches userCreditBalance.
     */
    fun loadUserCreditBalance() {
        if (!isNavigatorAttached) return
        commonApi.getUserCreditBalance(Utils.errorMessage)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                // Errors are ignored, so userCreditBalance is only ever replaced by a successful
                // response.
                override fun showError(message: String) {
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as UserCreditBalanceResp)
                }

                fun handleResponse(response: UserCreditBalanceResp) {
                    userCreditBalance.value = response
                }
            })
    }

    /**
     * Fetches the credit summary; only a success reaches userCreditSummary.
     */
    fun loadUserCreditSummary() {
        if (!isNavigatorAttached) return
        commonApi.getUserCreditSummary(Utils.errorMessage)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                // Errors are ignored, so userCreditSummary is only ever replaced by a successful
                // response.
                override fun showError(message: String) {
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as UserCreditSummaryResp)
                }

                fun handleResponse(response: UserCreditSummaryResp) {
                    userCreditSummary.value = response
                }
            })
    }

    /**
     * Fetches the credit transactions; only a success reaches userCreditTransactions.
     */
    fun loadUserCreditTransactions() {
        if (!isNavigatorAttached) return
        commonApi.getUserCreditTransactions(Utils.errorMessage)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipView) {
                // Errors are ignored, so userCreditTransactions is only ever replaced by a
                // successful response.
                override fun showError(message: String) {
                }

                override fun handleSuccess(response: BaseResponse) {
                    handleResponse(response as UserCreditTransactionsResp)
                }

                fun handleResponse(response: UserCreditTransactionsResp) {
                    userCreditTransactions.value = response
                }
            })
    }

    /**
     * Replaces the contents rather than the list, so bindings that hold favFilms keep working.
     * Clearing and adding send separate change events. Passing favFilms itself would leave it
     * empty, because it is cleared before the copy.
     */
    fun setFavFilms(favfilmsList: List<*>) {
        favFilms.clear()
        favFilms.addAll(favfilmsList)
    }
}
