/*
 * Drives the food-and-beverage order screen: each load method sends one API request and routes the
 * outcome to a callback on the attached DirectFnbOrderView. Every request is made only while a
 * navigator is attached, runs on the io scheduler and reports back on the main thread through an
 * ApiResponseObserver built from that navigator. Menu and rewards responses are also kept in two
 * LiveData fields that callers read through the getters. Most calls come in pairs: the plain one
 * carries a single currency string, and the ForSession one carries a session id and a list of
 * CinemasCurrency and calls the matching ForSession view method. checkFnbSettings is the only
 * method that starts another request itself, and the loader dialog is hidden on most error paths
 * but on only two success paths.
 */
package app.fnb

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.util.ApiResponseObserver
import loader.Loader
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.CheckFnbSettingsReq
import com.zentenia.amc.network.datamodel.CinemasCurrency
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.RewardsSeatsReq
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBRewardsResp
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesResp
import com.zentenia.amc.network.datamodel.paymentType.PaymentBookingSuccessData
import com.zentenia.amc.network.datamodel.seat.FnbsSettingsResp
import com.zentenia.amc.utils.Utils

class BookingPresenter(context: Context)  : AmcBaseViewModel<DirectFnbOrderView>(context){

    /**
     * Menu from the latest successful getFoodAndBeverages call, whether loadFoodAndBeverages or
     * loadFoodAndBeveragesForSession made it; whichever response arrives last overwrites the
     * other, and the value is null until the first success.
     */
    private val fnbLiveData = MutableLiveData<FoodAndBeveragesResp>()
    /**
     * Rewards list from the latest successful getRewardsFnbs call of either rewards loader; a
     * failed request leaves the earlier value, or null, in place.
     */
    private val rewardsFnbLiveData = MutableLiveData<FnBRewardsResp>()

    fun loadFoodAndBeverages(cinemaID : String, currency: String) {
        // With no navigator attached nothing is requested and no view callback runs; every
        // callback casts the navigator to DirectFnbOrderView, so it must be that type or the cast
        // throws.
        if (isNavigatorAttached) {
            // Subscribing on io and observing on the main thread matters beyond the UI: the
            // handlers assign LiveData.value, which must be set on the main thread.
            commonApi.getFoodAndBeverages(Utils.errorMessage, cinemaID)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(
                    navigator as DirectFnbOrderView
                ) {

                    // A failed menu load only hides the loader; the view gets no callback and
                    // fnbLiveData keeps what it held before.
                    override fun showError(error: String) {
                        Loader.dialogHelper.hide()
                    }

                    override fun handleSuccess(result: BaseResponse) {
                        // The result arrives typed as BaseResponse; a response of any other
                        // subtype makes this cast throw ClassCastException.
                        result as FoodAndBeveragesResp
                        handleResponse(result)
                    }

                    private fun handleResponse(fnbResp: FoodAndBeveragesResp) {
                        // The LiveData is updated before the view callback, so active observers
                        // already hold this response when showFoodAndBeverages runs.
                        fnbLiveData.value = fnbResp
                        (navigator as DirectFnbOrderView).showFoodAndBeverages(cinemaID, currency,fnbResp.data)
                    }
                })
        }
    }

    /**
     * Asks whether food and beverages are offered for the session in checkFnbSettingsReq, and ends
     * in one of three ways: disabled, handed to the view, or chained into a menu request by this
     * presenter.
     */
    fun checkFnbSettings(checkFnbSettingsReq: CheckFnbSettingsReq, cinemaId: String, currency: ArrayList<CinemasCurrency>, showSessionFnb : Boolean) {
        if (isNavigatorAttached) {
            commonApi.getFnbsSettings(Utils.errorMessage, checkFnbSettingsReq)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(
                    navigator as DirectFnbOrderView
                ) {

                    override fun showError(error: String) {
                        // On error the loader is hidden and no view method runs, so the flow stops
                        // here.
                        Loader.dialogHelper.hide()
                    }

                    override fun handleSuccess(result: BaseResponse) {
                        result as FnbsSettingsResp
                        handleResponse(result)
                    }

                    private fun handleResponse(fnbSettingsResp: FnbsSettingsResp) {
                        // Disabled is a terminal outcome, so the loader is hidden before the view
                        // is told.
                        if(fnbSettingsResp.data.disabled) {
                            Loader.dialogHelper.hide()
                            (navigator as DirectFnbOrderView).showFnbDisabled()
                        } else {
                            // When showSessionFnb is true, the view gets the session id and does
                            // its own loading. Otherwise this presenter issues the menu request at
                            // once, and the loader stays up across both requests because neither
                            // success handler hides it.
                            if(showSessionFnb) {
                                (navigator as DirectFnbOrderView).showFnbForSession(checkFnbSettingsReq.sessionid, cinemaId, currency)
                            } else {
                                loadFoodAndBeveragesForSession(checkFnbSettingsReq.sessionid, cinemaId, currency)
                            }
                        }
                    }
                })
        }
    }



    /**
     * Same menu request as loadFoodAndBeverages, but the session id and full currency list pass
     * through to showFoodAndBeveragesForSession; checkFnbSettings calls it after an enabled
     * settings check.
     */
    fun loadFoodAndBeveragesForSession(sessionId : String, cinemaID : String, currency: ArrayList<CinemasCurrency>) {
        if (isNavigatorAttached) {
            commonApi.getFoodAndBeverages(Utils.errorMessage, cinemaID)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(
                    navigator as DirectFnbOrderView
                ) {

                    override fun showError(error: String) {
                        Loader.dialogHelper.hide()
                    }

                    override fun handleSuccess(result: BaseResponse) {
                        result as FoodAndBeveragesResp
                        handleResponse(result)
                    }

                    private fun handleResponse(fnbResp: FoodAndBeveragesResp) {
                        // Writes the same fnbLiveData as loadFoodAndBeverages, so observers cannot
                        // tell which of the two loaded it.
                        fnbLiveData.value = fnbResp
                        (navigator as DirectFnbOrderView).showFoodAndBeveragesForSession(sessionId, cinemaID,currency,fnbResp.data)
                    }
                })
        }
    }

    /**
     * Hands out the mutable instance itself, so callers can write to it as well as observe it.
     */
    fun getFnbLiveData(): MutableLiveData<FoodAndBeveragesResp> {
        return fnbLiveData
    }


    // ---------------------- Rewards Food and Beverages ---------------------

    fun loadRewardsFnbs(rewardsSeatsReq: RewardsSeatsReq, cinemaId: String, currency : String) {
        // A rewards failure does not end the flow: the error handler calls the same
        // showRewardsFnbs as success and leaves the loader up. The view then goes on with whatever
        // rewardsFnbLiveData already holds, which is null if no earlier load succeeded.
        if (isNavigatorAttached) {
            commonApi.getRewardsFnbs(Utils.errorMessage, rewardsSeatsReq)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(
                    navigator as DirectFnbOrderView
                ) {

                    override fun showError(error: String) {
                        (navigator as DirectFnbOrderView).showRewardsFnbs(cinemaId,currency)
                    }

                    override fun handleSuccess(result: BaseResponse) {
                        result as FnBRewardsResp
                        handleResponse(result)
                    }

                    private fun handleResponse(fnbResp: FnBRewardsResp) {
                        // Stored before the view is called, so the view can read the new rewards
                        // through getRewardsFnbLiveData inside showRewardsFnbs.
                        rewardsFnbLiveData.value = fnbResp
                        (navigator as DirectFnbOrderView).showRewardsFnbs(cinemaId,currency)
                    }
                })
        }
    }

    fun loadRewardsFnbsForSession(rewardsSeatsReq: RewardsSeatsReq, sessionId : String, cinemaId: String, currency: ArrayList<CinemasCurrency>) {
        // Session counterpart of loadRewardsFnbs with the same fallback: success and failure both
        // end in showRewardsFnbsForSession.
        if (isNavigatorAttached) {
            commonApi.getRewardsFnbs(Utils.errorMessage, rewardsSeatsReq)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(
                    navigator as DirectFnbOrderView
                ) {

                    override fun showError(error: String) {
                        (navigator as DirectFnbOrderView).showRewardsFnbsForSession(sessionId, cinemaId,currency)
                    }

                    override fun handleSuccess(result: BaseResponse) {
                        result as FnBRewardsResp
                        handleResponse(result)
                    }

                    private fun handleResponse(fnbResp: FnBRewardsResp) {
                        rewardsFnbLiveData.value = fnbResp
                        (navigator as DirectFnbOrderView).showRewardsFnbsForSession(sessionId, cinemaId, currency)
                    }
                })
        }
    }

    /**
     * Like getFnbLiveData, returns the writable instance.
     */
    fun getRewardsFnbLiveData(): MutableLiveData<FnBRewardsResp> {
        return rewardsFnbLiveData
    }


    fun loadGuestBookingInfo(email: String, bookingId : String) {
        // Guest booking lookup by email and booking id; both outcomes end the loading, so both
        // hide the loader.
        if (isNavigatorAttached) {
            commonApi.getGuestBookingInfo(Utils.errorMessage, email, bookingId)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(
                    navigator as DirectFnbOrderView
                ) {

                    // The error text from ApiResponseObserver is passed unchanged to the view.
                    override fun showError(error: String) {
                        Loader.dialogHelper.hide()
                        (navigator as DirectFnbOrderView).showGuestBookingError(error)
                    }

                    override fun handleSuccess(result: BaseResponse) {
                        result as PaymentBookingSuccessData
                        handleResponse(result)
                    }

                    private fun handleResponse(resp: PaymentBookingSuccessData) {
                        // Only the data part of the response reaches the view.
                        Loader.dialogHelper.hide()
                        (navigator as DirectFnbOrderView).showGuestBookingInfo(resp.data)
                    }
                })
        }
    }


    fun loadMembershipInfo(cinemaId: String, currency: String) {
        if (isNavigatorAttached) {
            // The membership request takes no arguments besides Utils.errorMessage; cinemaId and
            // currency are only carried through to the callbacks.
            commonApi.getMembershipInfo(Utils.errorMessage)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(
                    navigator as DirectFnbOrderView
                ) {

                    // On failure the flow goes on without rewards, as when the rewards request fails.
                    override fun showError(error: String) {
                        Loader.dialogHelper.hide()
                        (navigator as DirectFnbOrderView).showMembershipRewards(cinemaId, currency)
                    }

                    override fun handleSuccess(result: BaseResponse) {
                        result as MembershipInfoData
                        handleResponse(result)
                    }

                    // The whole MembershipInfoData goes to the view, and the loader is not hidden
                    // on this path.
                    private fun handleResponse(resp: MembershipInfoData) {
                        (navigator as DirectFnbOrderView).showMembershipInfo(resp,cinemaId,currency)
                    }
                })
        }
    }

    fun loadMembershipInfoForSession(sessionId : String, cinemaId: String, currency: ArrayList<CinemasCurrency>) {
        if (isNavigatorAttached) {
            // Session counterpart of loadMembershipInfo; its failure lands in
            // showMembershipRewardsForSession, the same callback loadMembershipRewardsForSession
            // uses when its own request fails.
            commonApi.getMembershipInfo(Utils.errorMessage)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(
                    navigator as DirectFnbOrderView
                ) {

                    override fun showError(error: String) {
                        Loader.dialogHelper.hide()
                        (navigator as DirectFnbOrderView).showMembershipRewardsForSession(sessionId, cinemaId, currency)
                    }

                    override fun handleSuccess(result: BaseResponse) {
                        result as MembershipInfoData
                        handleResponse(result)
                    }

                    private fun handleResponse(resp: MembershipInfoData) {
                        (navigator as DirectFnbOrderView).showMembershipInfoForSession(resp, sessionId, cinemaId, currency)
                    }
                })
        }
    }


    fun loadMembershipRewards(cinemaId : String, currency : String) {
        if (isNavigatorAttached) {
            // Success passes the whole MembershipRewardsResp to showMembershipRewardsData. Failure
            // hides the loader and calls showMembershipRewards, the same entry point
            // loadMembershipInfo falls back to.
            commonApi.getMembershipRewards(Utils.errorMessage)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(
                    navigator as DirectFnbOrderView
                ) {

                    override fun showError(error: String) {
                        Loader.dialogHelper.hide()
                        (navigator as DirectFnbOrderView).showMembershipRewards(cinemaId,currency)
                    }

                    override fun handleSuccess(result: BaseResponse) {
                        result as MembershipRewardsResp
                        handleResponse(result)
                    }

                    // As with membership info, success leaves the loader showing.
                    private fun handleResponse(resp: MembershipRewardsResp) {
                        (navigator as DirectFnbOrderView).showMembershipRewardsData(resp, cinemaId, currency)
                    }
                })
        }
    }

    fun loadMembershipRewardsForSession(sessionId : String, cinemaId : String, currency: ArrayList<CinemasCurrency>) {
        if (isNavigatorAttached) {
            // Session counterpart of loadMembershipRewards, passing the session id and currency
            // list through unchanged.
            commonApi.getMembershipRewards(Utils.errorMessage)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(
                    navigator as DirectFnbOrderView
                ) {

                    override fun showError(error: String) {
                        Loader.dialogHelper.hide()
                        (navigator as DirectFnbOrderView).showMembershipRewardsForSession(sessionId, cinemaId, currency)
                    }

                    override fun handleSuccess(result: BaseResponse) {
                        result as MembershipRewardsResp
                        handleResponse(result)
                    }

                    private fun handleResponse(resp: MembershipRewardsResp) {
                        (navigator as DirectFnbOrderView).showMembershipRewardsDataForSession(resp, sessionId, cinemaId, currency)
                    }
                })
        }
    }



}
