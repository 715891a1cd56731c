package app.fnb

import app.base.BaseListener
import com.zentenia.amc.network.datamodel.CinemasCurrency
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.PaymentSuccessData
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesRespItem

/**
 * The direct food and drinks order screen, as BookingPresenter reports to it. The "ForSession"
 * forms answer the requests made for a booked session (the booking's currencies); the others those
 * made for a cinema.
 */
interface DirectFnbOrderView : BaseListener {

    fun showFoodAndBeverages(cinemaId: String, currency: String, items: List<FoodAndBeveragesRespItem>)

    fun showFoodAndBeveragesForSession(sessionId: String, cinemaId: String, currency: ArrayList<CinemasCurrency>, items: List<FoodAndBeveragesRespItem>)

    /** F&B is disabled for the session. */
    fun showFnbDisabled()

    /** F&B is enabled for the session: its menu may be loaded. */
    fun showFnbForSession(sessionId: String, cinemaId: String, currency: ArrayList<CinemasCurrency>)

    /** The rewards F&B arrived (read through getRewardsFnbLiveData). */
    fun showRewardsFnbs(cinemaId: String, currency: String)

    fun showRewardsFnbsForSession(sessionId: String, cinemaId: String, currency: ArrayList<CinemasCurrency>)

    fun showGuestBookingInfo(bookings: List<PaymentSuccessData>)

    fun showGuestBookingError(message: String)

    fun showMembershipInfo(info: MembershipInfoData, cinemaId: String, currency: String)

    fun showMembershipInfoForSession(info: MembershipInfoData, sessionId: String, cinemaId: String, currency: ArrayList<CinemasCurrency>)

    /** The membership rewards request failed: go on without rewards. */
    fun showMembershipRewards(cinemaId: String, currency: String)

    fun showMembershipRewardsForSession(sessionId: String, cinemaId: String, currency: ArrayList<CinemasCurrency>)

    fun showMembershipRewardsData(rewards: MembershipRewardsResp, cinemaId: String, currency: String)

    fun showMembershipRewardsDataForSession(rewards: MembershipRewardsResp, sessionId: String, cinemaId: String, currency: ArrayList<CinemasCurrency>)
}
