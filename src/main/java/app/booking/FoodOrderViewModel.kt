/*
 * Backs the food-and-beverage ordering screen. Each method makes one commonApi call on the io
 * scheduler, observes on the main thread, and handles the result in an ApiResponseObserver
 * subclass built from the attached navigator. Results go either straight to OrderFoodView methods
 * or into two LiveData fields for observers. Every method returns without a request when no
 * navigator is attached, since each observer casts navigator to OrderFoodView.
 */
package app.booking

import com.zentenia.amc.network.base.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.datamodel.ApplyOfferReq
import com.zentenia.amc.network.datamodel.CancelOrderResp
import com.zentenia.amc.network.datamodel.CheckFnbSettingsReq
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.RewardsSeatsReq
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBRewardsResp
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesResp
import com.zentenia.amc.network.datamodel.seat.FnbsSettingsResp
import com.zentenia.amc.utils.Utils
import loader.Loader
import app.util.ApiResponseObserver

class FoodOrderViewModel(context: Context) : AmcBaseViewModel<OrderFoodView>(context) {

    /**
     * Filled by loadRewardsFnbs. setValue is used because the result is delivered on the main
     * thread through observeOn.
     */
    val rewardsFnbData = MutableLiveData<FnBRewardsResp>()
    /**
     * Filled by a successful deleteSeatLock3 call.
     */
    val cancelOrderData = MutableLiveData<CancelOrderResp>()

    fun loadFoodAndBeverages(cinemaID: String) {
        if (!isNavigatorAttached()) return

        commonApi.getFoodAndBeverages(Utils.errorMessage, cinemaID).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as OrderFoodView) {
                override fun handleSuccess(response: BaseResponse) {
                    // The bare cast smart-casts response, so the next line can pass it as a
                    // FoodAndBeveragesResp. Every handleSuccess below follows the same pattern.
                    response as FoodAndBeveragesResp
                    (navigator as OrderFoodView).showFoodAndBeverages(response)
                }

                // A failed menu load hides the loader and sends the view to its retry path through
                // onRetry.
                override fun showError(errorMessage: String) {
                    Loader.hide()
                    (navigator as OrderFoodView).onRetry()
                }
            })
    }

    fun deleteSeatLock3(id: Long) {
        if (!isNavigatorAttached()) return

        commonApi.deleteSeatLock(Utils.errorMessage, id).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as OrderFoodView) {
                override fun handleSuccess(response: BaseResponse) {
                    response as CancelOrderResp
                    cancelOrderData.setValue(response)
                }

                // A failed seat-lock deletion leaves cancelOrderData unchanged, so its observers
                // are not notified; only the loader is hidden.
                override fun showError(errorMessage: String) {
                    Loader.hide()
                }
            })
    }

    fun loadRewardsFnbs(rewardsSeatsReq: RewardsSeatsReq) {
        if (!isNavigatorAttached()) return

        commonApi.getRewardsFnbs(Utils.errorMessage, rewardsSeatsReq).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as OrderFoodView) {
                // hideContent runs on both success and failure, so this request always ends by
                // hiding content.
                override fun handleSuccess(response: BaseResponse) {
                    response as FnBRewardsResp
                    rewardsFnbData.setValue(response)
                    (navigator as OrderFoodView).hideContent()
                }

                override fun showError(errorMessage: String) {
                    (navigator as OrderFoodView).hideContent()
                }
            })
    }

    /**
     * On success the view first gets onOrderResult with true, the guest flag and the offer title,
     * then the updated order. On failure only the loader is hidden.
     */
    fun applyOffer(orderId: String, offerId: String, applyOfferReq: ApplyOfferReq, isGuest: Boolean?, offerTitle: String, position: Int) {
        if (!isNavigatorAttached()) return
        commonApi.applyOfferById(Utils.errorMessage, orderId, offerId, applyOfferReq).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as OrderFoodView) {
                override fun handleSuccess(response: BaseResponse) {
                    response as OrderData
                    (navigator as OrderFoodView).onOrderResult(true, isGuest, offerTitle)
                    (navigator as OrderFoodView).showOrder(response)
                }

                override fun showError(errorMessage: String) {
                    Loader.hide()
                }
            })
    }

    /**
     * Follows the same flow as applyOffer, but passes false, a null guest flag and an empty title
     * to onOrderResult.
     */
    fun removeOffer(orderId: String, offerId: String, position: Int) {
        if (!isNavigatorAttached()) return
        commonApi.removeOfferById(Utils.errorMessage, orderId, offerId).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as OrderFoodView) {
                override fun handleSuccess(response: BaseResponse) {
                    response as OrderData
                    (navigator as OrderFoodView).onOrderResult(false, null, "")
                    (navigator as OrderFoodView).showOrder(response)
                }

                override fun showError(errorMessage: String) {
                    Loader.hide()
                }
            })
    }

    fun checkFnbSettings(checkFnbSettingsReq: CheckFnbSettingsReq) {
        if (!isNavigatorAttached()) return
        commonApi.getFnbsSettings(Utils.errorMessage, checkFnbSettingsReq).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as OrderFoodView) {
                override fun handleSuccess(response: BaseResponse) {
                    response as FnbsSettingsResp
                    // When disabled is true, the loader is hidden and setRefreshing(true) is
                    // called. When disabled is false, only setRefreshing(false) is called.
                    if(response.data.disabled){
                        Loader.hide()
                    }
                    (navigator as OrderFoodView).setRefreshing(response.data.disabled)
                }

                // A failed settings check calls setRefreshing(true), as a disabled response does,
                // but does not hide the loader.
                override fun showError(errorMessage: String) {
                    (navigator as OrderFoodView).setRefreshing(true)
                }
            })
    }
}
