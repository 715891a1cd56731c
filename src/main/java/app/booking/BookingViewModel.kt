/*
 * Runs the booking screen's network requests (seat plans, seat locks and their cancellation, film
 * sessions, offers, membership data, and food and beverage lists) and sends each result either
 * into a LiveData field or straight to the attached MembershipOffersView. Every request method
 * follows one pattern: return early unless a navigator is attached, call a getCommonApi() method
 * with Utils.errorMessage, do the work on the io scheduler, and deliver callbacks on the Android
 * main thread to an ApiResponseObserver whose handleSuccess casts the BaseResponse to the expected
 * type. Because callbacks arrive on the main thread, the LiveData fields can be updated with
 * setValue, which LiveData only allows on that thread. Apart from the LiveData fields, the only
 * state is isMembershipVisible, which gates getMembershipInfo and is changed through
 * setMembershipVisible.
 */
package app.booking

import com.zentenia.amc.network.base.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.datamodel.CancelOrderResp
import com.zentenia.amc.network.datamodel.CheckFnbSettingsReq
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.OffersItemListResp
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.RewardsSeatResp
import com.zentenia.amc.network.datamodel.RewardsSeatsReq
import com.zentenia.amc.network.datamodel.SeatLockReq
import com.zentenia.amc.network.datamodel.SeatResp
import com.zentenia.amc.network.datamodel.SessionByShowDate
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBRewardsResp
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesResp
import com.zentenia.amc.network.datamodel.seat.FnbsSettingsResp
import com.zentenia.amc.utils.Utils
import loader.Loader
import app.util.ApiResponseObserver

/**
 * BookingViewModel
 *
 * ViewModel responsible for handling API interactions for seat selection,
 * membership offers, loyalty rewards, and order locking during booking process.
 *
 * Inherits from [AmcBaseViewModel] to manage navigation and common network calls.
 */
class BookingViewModel(context: Context) : AmcBaseViewModel<MembershipOffersView>(context) {

    // LiveData used to hold seat lock and order result
    private val orderResult = MutableLiveData<OrderData>()

    // LiveData used to hold cancel seat lock response
    private val cancelOrderResult = MutableLiveData<CancelOrderResp>()

    /**
     * Holds the last list from getFoodAndBeverages; it is written before the view's showOffers
     * call, so observers and the view get the same response.
     */
    private val fnbsResult = MutableLiveData<FoodAndBeveragesResp>()
    /**
     * Written only by a successful getRewardsFnbs, so it has no value until the first success.
     */
    private val rewardsFnbsResult = MutableLiveData<FnBRewardsResp>()
    /**
     * Starts true, so getMembershipInfo sends requests until setMembershipVisible(false) is
     * called.
     */
    private var isMembershipVisible = true

    /**
     * Calls API to cancel an already locked seat by seat lock ID.
     */
    fun cancelSeatLock(seatLockId: Long) {
        // Without an attached navigator nothing is sent and no LiveData changes; every request
        // method in this class has the same guard, since each observer is built from navigator
        // cast to MembershipOffersView.
        if (!isNavigatorAttached()) return

        // Because of the safe-call chain, a null return from the API method ends the call quietly
        // with no subscription and no callback.
        getCommonApi().deleteSeatLock(Utils.errorMessage, seatLockId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                // A failed cancellation is ignored here: cancelOrderResult keeps its previous
                // value and the view gets no callback from this method.
                override fun showError(message: String) {
                }

                override fun handleSuccess(response: BaseResponse) {
                    // The cast throws ClassCastException if the response has another type; the
                    // same holds for every handleSuccess in this class.
                    response as CancelOrderResp
                    // Emit success to LiveData
                    cancelOrderResult.setValue(response)
                }
            })
    }


    /**
     * This is the same request as cancelSeatLock. On success it selects the given page instead of
     * emitting to cancelOrderResult, and on failure it asks the view to retry.
     */
    fun cancelSeatLockAt(seatLockId: Long, position: Int) {
        if (!isNavigatorAttached()) return

        getCommonApi().deleteSeatLock(Utils.errorMessage, seatLockId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                // A failure asks the view to retry, where cancelSeatLock ignores it.
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).onRetry()
                }

                // On success the view selects the caller's position; cancelOrderResult is not
                // touched, so observers of getCancelOrderResult see nothing from this path.
                override fun handleSuccess(response: BaseResponse) {
                    response as CancelOrderResp
                    (navigator as MembershipOffersView).onPageSelected(position)
                }
            })
    }

    // ───── LiveData Accessors ─────────────────────────────────────────

    fun getCancelOrderResult(): MutableLiveData<CancelOrderResp> {
        // Returned as MutableLiveData, so callers can write to it as well as observe it.
        return cancelOrderResult
    }

    /**
     * Checks the F&B settings
     */
    fun checkFnbSettings(checkFnbSettingsReq: CheckFnbSettingsReq) {
        if (!isNavigatorAttached()) return

        getCommonApi().getFnbsSettings(Utils.errorMessage, checkFnbSettingsReq)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                // A failed settings check leaves the view refreshing, the same state as a disabled
                // result.
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).setRefreshing(true)
                }

                override fun handleSuccess(response: BaseResponse) {
                    response as FnbsSettingsResp
                    // Worked cases: disabled true dismisses the loader and calls
                    // setRefreshing(true); disabled false leaves the loader as it is and calls
                    // setRefreshing(false).
                    if (response.data.disabled) {
                        Loader.dismiss()
                    }
                    (navigator as MembershipOffersView).setRefreshing(response.data.disabled)
                }
            })
    }

    /**
     * Fetches the list of Food & Beverage items for a cinema
     */
    fun getFoodAndBeverages(cinemaID: String) {
        if (!isNavigatorAttached()) return

        getCommonApi().getFoodAndBeverages(Utils.errorMessage, cinemaID)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                // On failure the loader is dismissed before onRetry, and fnbsResult keeps its
                // previous value.
                override fun showError(message: String) {
                    Loader.dismiss()
                    (navigator as MembershipOffersView).onRetry()
                }

                override fun handleSuccess(response: BaseResponse) {
                    response as FoodAndBeveragesResp
                    fnbsResult.setValue(response)
                    (navigator as MembershipOffersView).showOffers(response.data)
                }
            })
    }

    // Getter for F&B result LiveData

    fun getFnbsResult(): MutableLiveData<FoodAndBeveragesResp> {
        return fnbsResult
    }

    /**
     * Fetches F&B items for rewards
     */
    fun getRewardsFnbs(rewardsSeatsReq: RewardsSeatsReq) {
        if (!isNavigatorAttached()) return

        getCommonApi().getRewardsFnbs(Utils.errorMessage, rewardsSeatsReq)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                // Failure and success both call hideContent. Only success updates
                // rewardsFnbsResult, so after a failure observers still hold the previous value.
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).hideContent()
                }

                override fun handleSuccess(response: BaseResponse) {
                    response as FnBRewardsResp
                    rewardsFnbsResult.setValue(response)
                    (navigator as MembershipOffersView).hideContent()
                }
            })
    }
    // Getter for rewards-based F&B result

    fun getRewardsFnbResult(): MutableLiveData<FnBRewardsResp> {
        return rewardsFnbsResult
    }

    /**
     * Fetch membership details
     */
    fun getMembershipInfo() {
        // When membership is hidden, the method returns before any request, so no view callback
        // follows; both this flag and the navigator check must pass.
        if (!isMembershipVisible || !isNavigatorAttached()) return

        getCommonApi().getMembershipInfo(Utils.errorMessage)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                // Failures are dropped; the view is called only on success.
                override fun showError(message: String) {}

                override fun handleSuccess(response: BaseResponse) {
                    response as MembershipInfoData
                    (navigator as MembershipOffersView).showMembershipInfo(response)
                }
            })
    }

    /**
     * Fetches offers applicable to the current order ID
     */
    fun getOffersByOrderId(orderId: String) {
        if (!isNavigatorAttached()) return

        getCommonApi().getOffersByOrderId(Utils.errorMessage, orderId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                // A failure only ends the loading state; showOrders is not called.
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).setLoading(false)
                }

                override fun handleSuccess(response: BaseResponse) {
                    response as OffersListOfOrderResp
                    (navigator as MembershipOffersView).showOrders(response)
                }
            })
    }

    /**
     * Fetch the offers for the session
     */
    fun getOffersBySessionId(sessionId: String) {
        if (!isNavigatorAttached()) return

        getCommonApi().getOffersBySessionId(Utils.errorMessage, sessionId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                // A failure ends the loading state without calling showOfferItems.
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).setLoading(false)
                }

                override fun handleSuccess(response: BaseResponse) {
                    response as OffersItemListResp
                    (navigator as MembershipOffersView).showOfferItems(response)
                }
            })
    }

    /**
     * Fetch the membership rewards
     */
    fun getMembershipRewards() {
        if (!isNavigatorAttached()) return

        getCommonApi().getMembershipRewards(Utils.errorMessage)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                // A failure dismisses the loader and shows the empty state, unlike the offer
                // requests, which only turn off loading.
                override fun showError(message: String) {
                    Loader.dismiss()
                    (navigator as MembershipOffersView).showEmpty()
                }

                override fun handleSuccess(response: BaseResponse) {
                    response as MembershipRewardsResp
                    (navigator as MembershipOffersView).showMembershipRewards(response)
                }
            })
    }

    /**
     * Fetch the seat plan for rewards
     */
    fun getRewardsSeatPlan(rewardsSeatsReq: RewardsSeatsReq) {
        if (!isNavigatorAttached()) return

        getCommonApi().getRewardsSeatPlan(Utils.errorMessage, rewardsSeatsReq)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).setLoading(false)
                }

                // Only the first data element is used. An empty data list only turns off the
                // loading state.
                override fun handleSuccess(response: BaseResponse) {
                    response as RewardsSeatResp
                    val firstItem = response.data.firstOrNull()
                    if (firstItem == null) {
                        (navigator as MembershipOffersView).setLoading(false)
                        return
                    }
                    (navigator as MembershipOffersView).showItems(firstItem.seatPlan, firstItem.offerApplied)
                }
            })
    }

    /**
     * Fetch seat plan for the given session
     */
    fun getSeatPlan(sessionId: String) {
        if (!isNavigatorAttached()) return

        getCommonApi().getSeatPlan(Utils.errorMessage, sessionId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).setLoading(false)
                }

                // All of the SeatResp data goes to showItems with a fixed true as the second
                // argument, where getRewardsSeatPlan passes the first item's offerApplied.
                override fun handleSuccess(response: BaseResponse) {
                    response as SeatResp
                    (navigator as MembershipOffersView).showItems(response.data, true)
                }
            })
    }

    // ───── Seat Lock and Session Logic ─────────────────────────────────
    fun getOrderResult(): MutableLiveData<OrderData> {
        // Both lockSeats and updateSeatLock write here, so an observer cannot tell from the value
        // which request produced it.
        return orderResult
    }

    /**
     * Declared among the methods but, like the fields above, initialized in declaration order
     * during construction.
     */
    private val sessionsResult = MutableLiveData<SessionByShowDate>()

    /**
     * LiveData holding the sessions of a film
     */
    fun getSessionsResult(): MutableLiveData<SessionByShowDate> {
        return sessionsResult
    }

    /**
     * Get session listing for a film on a specific date
     */
    fun getSessionsOfFilms(filmId: String, showdate: String) {
        if (!isNavigatorAttached()) return

        getCommonApi().getSessionsOfFilms(Utils.errorMessage, filmId, showdate)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).setLoading(false)
                }

                override fun handleSuccess(response: BaseResponse) {
                    response as SessionByShowDate
                    // Null or empty data is not emitted: sessionsResult keeps its previous value
                    // and only the loading state ends. For example, a response whose data is an
                    // empty list leads only to setLoading(false).
                    if (!response.data.isNullOrEmpty()) {
                        sessionsResult.setValue(response)
                    } else {
                        (navigator as MembershipOffersView).setLoading(false)
                    }
                }
            })
    }

    /**
     * API call to lock seats
     */
    fun lockSeats(seatLock: SeatLockReq) {
        // The request is stored in Utils.seatLockReq before the navigator check, so it is saved
        // even when nothing is sent.
        Utils.seatLockReq = seatLock
        if (!isNavigatorAttached()) return

        getCommonApi().postSeatLock(Utils.errorMessage, seatLock)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                // A failure asks the view to retry and leaves orderResult unchanged.
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).onRetry()
                }

                override fun handleSuccess(response: BaseResponse) {
                    response as OrderData
                    orderResult.setValue(response)
                }
            })
    }

    /**
     * API call to update the existing seat lock
     */
    fun updateSeatLock(seatLock: SeatLockReq) {
        // As in lockSeats, the request is stored before the navigator check; this one is sent with
        // putSeatLock instead of postSeatLock.
        Utils.seatLockReq = seatLock
        if (!isNavigatorAttached()) return

        getCommonApi().putSeatLock(Utils.errorMessage, seatLock)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as MembershipOffersView) {
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).onRetry()
                }

                override fun handleSuccess(response: BaseResponse) {
                    response as OrderData
                    orderResult.setValue(response)
                }
            })
    }

    // Enables or disables the membership info request
    fun setMembershipVisible(isVisible: Boolean) {
        // Affects only later getMembershipInfo calls; a request already sent still delivers its
        // result to the view.
        isMembershipVisible = isVisible
    }
}
