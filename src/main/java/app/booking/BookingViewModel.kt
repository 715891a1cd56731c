package app.booking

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
import fj.a_2
import ri.b_2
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
class BookingViewModel(context: Context) : AmcBaseViewModel(context) {

    // LiveData used to hold seat lock and order result
    private val orderResult = MutableLiveData<OrderData>()

    // LiveData used to hold cancel seat lock response
    private val cancelOrderResult = MutableLiveData<CancelOrderResp>()

    /**
     * These hold the last successful response, and nothing here resets them between calls.
     */
    private val fnbsResult = MutableLiveData<FoodAndBeveragesResp>()
    private val rewardsFnbsResult = MutableLiveData<FnBRewardsResp>()
    /**
     * Starts true; setMembershipVisible(false) blocks later getMembershipInfo calls.
     */
    private var isMembershipVisible = true

    /**
     * Calls API to cancel an already locked seat by seat lock ID.
     */
    fun cancelSeatLock(seatLockId: Long) {
        // With no navigator attached, no request is made. The observer casts navigator to
        // MembershipOffersView, so any other navigator type throws ClassCastException.
        if (!isNavigatorAttached()) return

        getCommonApi().deleteSeatLock(Utils.getErrorMessage(), seatLockId)
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<CancelOrderResp, MembershipOffersView>(navigator as MembershipOffersView) {
                // Failures are ignored: cancelOrderResult is not updated and the view is not told.
                override fun showError(message: String) {
                }

                override fun onSuccess(response: CancelOrderResp) {
                    // Emit success to LiveData
                    cancelOrderResult.o(response)
                }
            })
    }


    /**
     * This is the same request as cancelSeatLock. On success it selects the given page instead of
     * emitting to cancelOrderResult, and failures are ignored.
     */
    fun cancelSeatLockAt(seatLockId: Long, position: Int) {
        if (!isNavigatorAttached()) return

        getCommonApi().deleteSeatLock(Utils.getErrorMessage(), seatLockId)
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<CancelOrderResp,MembershipOffersView>(navigator as MembershipOffersView) {
                override fun showError(message: String) {}

                override fun onSuccess(response: CancelOrderResp) {
                    (navigator as MembershipOffersView).onPageSelected(position)
                }
            })
    }

    // ───── LiveData Accessors ─────────────────────────────────────────

    fun getCancelOrderResult(): MutableLiveData<CancelOrderResp> {
        return cancelOrderResult
    }

    /**
     * Checks the F&B settings
     */
    fun checkFnbSettings(checkFnbSettingsReq: CheckFnbSettingsReq) {
        if (!isNavigatorAttached()) return

        getCommonApi().getFnbsSettings(Utils.getErrorMessage(), checkFnbSettingsReq)
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<FnbsSettingsResp,MembershipOffersView>(navigator as MembershipOffersView) {
                // A failed check is reported to the view as disabled (true).
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).onFnbSettingsChecked(true)
                }

                override fun onSuccess(response: FnbsSettingsResp) {
                    // The loader is dismissed only when F&B is disabled; otherwise it is not
                    // dismissed here.
                    if (response.data.disabled) {
                        Loader.dismiss()
                    }
                    (navigator as MembershipOffersView).onFnbSettingsChecked(response.data.disabled)
                }
            })
    }

    /**
     * Fetches the list of Food & Beverage items for a cinema
     */
    fun getFoodAndBeverages(cinemaID: String) {
        if (!isNavigatorAttached()) return

        getCommonApi().getFoodAndBeverages(Utils.getErrorMessage(), cinemaID)
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<FoodAndBeveragesResp,MembershipOffersView>(navigator as MembershipOffersView) {
                // The loader is dismissed before the failure is reported.
                override fun showError(message: String) {
                    Loader.dismiss()
                    (navigator as MembershipOffersView).onRequestFailed()
                }

                override fun onSuccess(response: FoodAndBeveragesResp) {
                    // The response goes both to fnbsResult observers and directly to the view.
                    fnbsResult.o(response)
                    (navigator as MembershipOffersView).onFoodAndBeveragesLoaded(response.data)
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

        getCommonApi().getRewardsFnbs(Utils.getErrorMessage(), rewardsSeatsReq)
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<FnBRewardsResp,MembershipOffersView>(navigator as MembershipOffersView) {
                // Failure and success both call onRewardsFnbsLoaded. Only success updates
                // rewardsFnbsResult, so after a failure observers still hold the previous value.
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).onRewardsFnbsLoaded()
                }

                override fun onSuccess(response: FnBRewardsResp) {
                    rewardsFnbsResult.o(response)
                    (navigator as MembershipOffersView).onRewardsFnbsLoaded()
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
        // Returns without a request while membership is set invisible, or when no navigator is
        // attached.
        if (!isMembershipVisible || !isNavigatorAttached()) return

        getCommonApi().getMembershipInfo(Utils.getErrorMessage())
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<MembershipInfoData,MembershipOffersView>(navigator as MembershipOffersView) {
                // Failures are ignored and the view is not told.
                override fun showError(message: String) {}

                override fun onSuccess(response: MembershipInfoData) {
                    (navigator as MembershipOffersView).onMembershipInfoLoaded(response)
                }
            })
    }

    /**
     * Fetches offers applicable to the current order ID
     */
    fun getOffersByOrderId(orderId: String) {
        if (!isNavigatorAttached()) return

        getCommonApi().getOffersByOrderId(Utils.getErrorMessage(), orderId)
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<OffersListOfOrderResp,MembershipOffersView>(navigator as MembershipOffersView) {
                // Failure only turns off the loading state, and no error is passed on.
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).showLoading(false)
                }

                override fun onSuccess(response: OffersListOfOrderResp) {
                    (navigator as MembershipOffersView).onOffersOfOrderLoaded(response)
                }
            })
    }

    /**
     * Fetch the offers for the session
     */
    fun getOffersBySessionId(sessionId: String) {
        if (!isNavigatorAttached()) return

        getCommonApi().getOffersBySessionId(Utils.getErrorMessage(), sessionId)
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<OffersItemListResp,MembershipOffersView>(navigator as MembershipOffersView) {
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).showLoading(false)
                }

                override fun onSuccess(response: OffersItemListResp) {
                    (navigator as MembershipOffersView).onSessionOffersLoaded(response)
                }
            })
    }

    /**
     * Fetch the membership rewards
     */
    fun getMembershipRewards() {
        if (!isNavigatorAttached()) return

        getCommonApi().getMembershipRewards(Utils.getErrorMessage())
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<MembershipRewardsResp,MembershipOffersView>(navigator as MembershipOffersView) {
                override fun showError(message: String) {
                    // The loader is dismissed before the failure is reported.
                    Loader.dismiss()
                    (navigator as MembershipOffersView).onMembershipRewardsFailed()
                }

                override fun onSuccess(response: MembershipRewardsResp) {
                    (navigator as MembershipOffersView).onMembershipRewardsLoaded(response)
                }
            })
    }

    /**
     * Fetch the seat plan for rewards
     */
    fun getRewardsSeatPlan(rewardsSeatsReq: RewardsSeatsReq) {
        if (!isNavigatorAttached()) return

        getCommonApi().getRewardsSeatPlan(Utils.getErrorMessage(), rewardsSeatsReq)
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<RewardsSeatResp,MembershipOffersView>(navigator as MembershipOffersView) {
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).showLoading(false)
                }

                // Only the first data element is used. An empty data list makes first() throw
                // NoSuchElementException.
                override fun onSuccess(response: RewardsSeatResp) {
                    (navigator as MembershipOffersView).onSeatPlanLoaded(response.data.first().seatPlan, response.data.first().offerApplied)
                }
            })
    }

    /**
     * Fetch seat plan for the given session
     */
    fun getSeatPlan(sessionId: String) {
        if (!isNavigatorAttached()) return

        getCommonApi().getSeatPlan(Utils.getErrorMessage(), sessionId)
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<SeatResp,MembershipOffersView>(navigator as MembershipOffersView) {
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).showLoading(false)
                }

                // Passes true as the second argument, where the rewards path passes offerApplied.
                override fun onSuccess(response: SeatResp) {
                    (navigator as MembershipOffersView).onSeatPlanLoaded(response.data, true)
                }
            })
    }

    // ───── Seat Lock and Session Logic ─────────────────────────────────
    fun getOrderResult(): MutableLiveData<OrderData> {
        return orderResult
    }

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

        getCommonApi().getSessionsOfFilms(Utils.getErrorMessage(), filmId, showdate)
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<SessionByShowDate,MembershipOffersView>(navigator as MembershipOffersView) {
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).showLoading(false)
                }

                override fun onSuccess(response: SessionByShowDate) {
                    // Null or empty session data is not emitted and only hides loading, so
                    // observers keep the previous sessions.
                    if (!response.data.isNullOrEmpty()) {
                        sessionsResult.o(response)
                    } else {
                        (navigator as MembershipOffersView).showLoading(false)
                    }
                }
            })
    }

    /**
     * API call to lock seats
     */
    fun lockSeats(seatLock: SeatLockReq) {
        // The request is stored in Utils before the navigator check, so it is saved even when no
        // call is made.
        Utils.setSeatLockReq(seatLock)
        if (!isNavigatorAttached()) return

        getCommonApi().postSeatLock(Utils.getErrorMessage(), seatLock)
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<OrderData,MembershipOffersView>(navigator as MembershipOffersView) {
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).onRequestFailed()
                }

                override fun onSuccess(response: OrderData) {
                    // updateSeatLock emits to the same LiveData, so observers cannot tell a new
                    // lock from an update.
                    orderResult.o(response)
                }
            })
    }

    /**
     * API call to update the existing seat lock
     */
    fun updateSeatLock(seatLock: SeatLockReq) {
        // Stored before the navigator check, as in lockSeats.
        Utils.setSeatLockReq(seatLock)
        if (!isNavigatorAttached()) return

        getCommonApi().putSeatLock(Utils.getErrorMessage(), seatLock)
            ?.l(a_2.a())
            ?.g(b_2.c())
            ?.m(object : ApiResponseObserver<OrderData,MembershipOffersView>(navigator as MembershipOffersView) {
                override fun showError(message: String) {
                    (navigator as MembershipOffersView).onRequestFailed()
                }

                override fun onSuccess(response: OrderData) {
                    orderResult.o(response)
                }
            })
    }

    // Enables or disables the membership info request
    fun setMembershipVisible(isVisible: Boolean) {
        // Affects only later getMembershipInfo calls; a request already sent still delivers.
        isMembershipVisible = isVisible
    }
}
