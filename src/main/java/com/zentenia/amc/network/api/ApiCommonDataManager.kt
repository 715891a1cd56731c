/*
 * Gives callers one ApiCommonService object whose requests all go through a single
 * ApiCommonNetworkProvider. A call here passes its arguments on to the matching provider method,
 * and the caller subscribes to the Observable that comes back. Every method except
 * getVersionCheckInfo, getJsonFromUrl and getLoyaltyTierDetails takes a token as its first
 * argument and passes it on. No token is stored or refreshed here, so the token each caller
 * supplies is the only one used. Apart from the provider reference, no state is kept between
 * calls. Nothing catches exceptions, so a throw while the provider builds an Observable reaches
 * the caller directly, and emitted errors reach the subscriber.
 */
package com.zentenia.amc.network.api

import android.content.Context

import com.zentenia.amc.network.datamodel.AddRemoveVoucherReq
import com.zentenia.amc.network.datamodel.AppVersionCheckData
import com.zentenia.amc.network.datamodel.ApplyBankOfferReq
import com.zentenia.amc.network.datamodel.ApplyOfferReq
import com.zentenia.amc.network.datamodel.BookingHistoryData
import com.zentenia.amc.network.datamodel.BookingHistoryResp
import com.zentenia.amc.network.datamodel.BundleOrderData
import com.zentenia.amc.network.datamodel.CancelBookingReq
import com.zentenia.amc.network.datamodel.CancelOrderResp
import com.zentenia.amc.network.datamodel.CheckFnbSettingsReq
import com.zentenia.amc.network.datamodel.CreateConcessionReq
import com.zentenia.amc.network.datamodel.CreateSessionReq
import com.zentenia.amc.network.datamodel.DirectFnbLockReq
import com.zentenia.amc.network.datamodel.DynamicMenuItemListResp
import com.zentenia.amc.network.datamodel.FavFilmData
import com.zentenia.amc.network.datamodel.FavLocationData
import com.zentenia.amc.network.datamodel.HomeFilmListData
import com.zentenia.amc.network.datamodel.InitiatePaymentRequestData
import com.zentenia.amc.network.datamodel.LoyaltyTiersResponse
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.OffersItemListResp
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.PlatformSettingsResponse
import com.zentenia.amc.network.datamodel.ProfileData
import com.zentenia.amc.network.datamodel.ResetPasswordReq
import com.zentenia.amc.network.datamodel.ResetPasswordRes
import com.zentenia.amc.network.datamodel.RewardsSeatResp
import com.zentenia.amc.network.datamodel.RewardsSeatsReq
import com.zentenia.amc.network.datamodel.SavedCardsRespData
import com.zentenia.amc.network.datamodel.SeatLockReq
import com.zentenia.amc.network.datamodel.SeatResp
import com.zentenia.amc.network.datamodel.SessionByExperienceData
import com.zentenia.amc.network.datamodel.SessionByShowDate
import com.zentenia.amc.network.datamodel.StaticJsonData
import com.zentenia.amc.network.datamodel.UserCreditBalanceResp
import com.zentenia.amc.network.datamodel.UserCreditSummaryResp
import com.zentenia.amc.network.datamodel.UserCreditTransactionsResp
import com.zentenia.amc.network.datamodel.contents.CinemasDistListResponse
import com.zentenia.amc.network.datamodel.contents.CinemasFnbDisabledListResponse
import com.zentenia.amc.network.datamodel.contents.CinemasListResponse
import com.zentenia.amc.network.datamodel.contents.ExperiencesListResponse
import com.zentenia.amc.network.datamodel.contents.RatingsListResponse
import com.zentenia.amc.network.datamodel.foodAndBeverages.FNBSuggestionsResponse
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBDeliveryTimingsResp
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBRewardsResp
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesResp
import com.zentenia.amc.network.datamodel.home.AddFavFilmRequestData
import com.zentenia.amc.network.datamodel.home.SettingsResponse
import com.zentenia.amc.network.datamodel.home.TicketSettingsResponse
import com.zentenia.amc.network.datamodel.login.ResetRequestData
import com.zentenia.amc.network.datamodel.login.ResetResponseData
import com.zentenia.amc.network.datamodel.paymentType.CreateSessionData
import com.zentenia.amc.network.datamodel.paymentType.InitiatePaymentResponseData
import com.zentenia.amc.network.datamodel.paymentType.PaymentBookingSuccessData
import com.zentenia.amc.network.datamodel.paymentType.PaymentTypeResponseData
import com.zentenia.amc.network.datamodel.paymentType.ZeroOrderPaymentData
import com.zentenia.amc.network.datamodel.profile.DeleteFavData
import com.zentenia.amc.network.datamodel.profile.UpdateProfileData
import com.zentenia.amc.network.datamodel.profile.UpdateProfileResponse
import com.zentenia.amc.network.datamodel.seat.AddFavLocationRequest
import com.zentenia.amc.network.datamodel.seat.AddFavLocationResponse
import com.zentenia.amc.network.datamodel.seat.FnbsSettingsResp
import com.zentenia.amc.network.datamodel.signUp.OtpVerificationRequestData
import com.zentenia.amc.network.datamodel.signUp.OtpVerificationResponseData
import com.zentenia.amc.network.datamodel.signUp.RegisterUserRequestData
import com.zentenia.amc.network.datamodel.signUp.RegisterUserResponseData
import com.zentenia.amc.network.datamodel.signUp.VerifyUserResponseData
import com.zentenia.amc.network.datamodel.token.RefreshTokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenResponseModel

import java.util.ArrayList

import io.reactivex.Observable

/**
 * Implements ApiCommonService by forwarding every call to apiCommonNetworkProvider and returning
 * its Observable unchanged, with no caching, retry or mapping here. By default the provider is
 * built from the same baseUrl, isDebug, platformCode and context given to this class. A provider
 * passed in is used as given, so its own settings apply instead of these.
 */
class ApiCommonDataManager(
    private val baseUrl: String,
    private val isDebug: Boolean,
    private val platformCode: String,
    private val context: Context,
    private val apiCommonNetworkProvider: ApiCommonNetworkProvider = ApiCommonNetworkProvider(
        baseUrl,
        isDebug, platformCode, context
    )
) : ApiCommonService {

    /**
     * The platformCode parameter shadows the constructor property of the same name. So the value
     * passed to this call, not the one given when this manager was built, goes to the provider.
     * Like the two URL-based calls further down, this one takes no token.
     */
    override fun getVersionCheckInfo(
        platformCode: String,
        appVersion: String
    ): Observable<AppVersionCheckData> {
        return apiCommonNetworkProvider.getVersionCheckInfo(platformCode, appVersion)
    }

    /**
     * Argument order flips on the way through. Callers pass the token first, but the provider's
     * getToken receives the TokenRequestModel first and the token second. This keeps the interface
     * token-first like every other authenticated method here.
     */
    override fun getToken(
        token: String,
        tokenRequestModel: TokenRequestModel
    ): Observable<TokenResponseModel> {
        return apiCommonNetworkProvider.getToken(tokenRequestModel, token)
    }

    /**
     * Same swap as getToken: the RefreshTokenRequestModel goes first and the token second. Both
     * token calls yield TokenResponseModel, so a caller can handle a new token and a refreshed one
     * in the same way.
     */
    override fun getTokenFromRefreshToken(
        token: String,
        tokenRequestModel: RefreshTokenRequestModel
    ): Observable<TokenResponseModel> {
        return apiCommonNetworkProvider.getTokenFromRefreshToken(tokenRequestModel, token)
    }


    /**
     * Forwarded to the provider's register method. Only the method name differs; the
     * token-then-data order is kept.
     */
    override fun registerUser(
        token: String,
        data: RegisterUserRequestData
    ): Observable<RegisterUserResponseData> {
        return apiCommonNetworkProvider.register(token, data)
    }

    /**
     * verifyUser, putResendActivation and putForgotPassword all send the same ResetRequestData
     * body and differ only in which provider method receives it. verifyUser alone returns
     * VerifyUserResponseData instead of ResetResponseData.
     */
    override fun verifyUser(
        token: String,
        resetRequestData: ResetRequestData
    ): Observable<VerifyUserResponseData> {
        return apiCommonNetworkProvider.verifyUser(token, resetRequestData)
    }

    override fun otpVerification(
        token: String,
        data: OtpVerificationRequestData
    ): Observable<OtpVerificationResponseData> {
        return apiCommonNetworkProvider.otpVerification(token, data)
    }

    override fun putResendActivation(
        token: String,
        resetRequestData: ResetRequestData
    ): Observable<ResetResponseData> {
        return apiCommonNetworkProvider.putResendActivation(token, resetRequestData)
    }

    override fun putForgotPassword(
        token: String,
        resetRequestData: ResetRequestData
    ): Observable<ResetResponseData> {
        return apiCommonNetworkProvider.putForgotPassword(token, resetRequestData)
    }

    /**
     * The username travels with the token, so this value, not anything held in this class, picks
     * the profile that putUserDetails below will also address.
     */
    override fun getUserDetails(token: String, username: String): Observable<ProfileData> {
        return apiCommonNetworkProvider.getUserDetails(token, username)
    }

    override fun putUserDetails(
        token: String,
        username: String,
        updateProfileData: UpdateProfileData
    ): Observable<UpdateProfileResponse> {
        return apiCommonNetworkProvider.putUserDetails(token, username, updateProfileData)
    }


    override fun getFavFilms(token: String): Observable<FavFilmData> {
        return apiCommonNetworkProvider.getFavFilms(token)
    }

    /**
     * The parameter named filmId is an AddFavFilmRequestData body, and it goes to the provider's
     * doFavFilm. The result is the same DeleteFavData type that deleteFavFilm and
     * deleteFavLocation return.
     */
    override fun addFavFilm(
        token: String,
        filmId: AddFavFilmRequestData
    ): Observable<DeleteFavData> {
        return apiCommonNetworkProvider.doFavFilm(token, filmId)
    }

    /**
     * Both film-list methods call the provider's getFilmList and differ only in the Boolean flag:
     * true here, false in getFilmListComingSoon. Both produce HomeFilmListData, so a caller can
     * tell the two lists apart only by which method it called.
     */
    override fun getFilmListNowShowing(token: String): Observable<HomeFilmListData> {
        return apiCommonNetworkProvider.getFilmList(token, true)
    }

    override fun getFilmListComingSoon(token: String): Observable<HomeFilmListData> {
        return apiCommonNetworkProvider.getFilmList(token, false)
    }

    override fun getSettings(token: String): Observable<SettingsResponse> {
        return apiCommonNetworkProvider.getSettings(token)
    }

    override fun getTicketSettings(token: String): Observable<TicketSettingsResponse> {
        return apiCommonNetworkProvider.getTicketSettings(token)
    }

    /**
     * Latitude and longitude arrive as strings and are forwarded unparsed. No range or format
     * check happens here, so whatever text the caller builds reaches the provider as is.
     */
    override fun getCinemasDistanceList(
        token: String,
        latitude: String,
        longitude: String
    ): Observable<CinemasDistListResponse> {
        return apiCommonNetworkProvider.getCinemasDistanceList(token, latitude, longitude)
    }

    override fun getCinemasList(token: String): Observable<CinemasListResponse> {
        return apiCommonNetworkProvider.getCinemasList(token)
    }

    override fun getFnbDisabledCinemasList(token: String): Observable<CinemasFnbDisabledListResponse> {
        return apiCommonNetworkProvider.getFnbDisabledCinemasList(token)
    }

    override fun getExperiencesList(token: String): Observable<ExperiencesListResponse> {
        return apiCommonNetworkProvider.getExperiencesList(token)
    }

    /**
     * The session id is a plain String here, as in getSeatPlan, getOffersBySessionId and the offer
     * apply and remove calls.
     */
    override fun getFnBSuggestions(
        token: String,
        sessionId: String
    ): Observable<FNBSuggestionsResponse> {
        return apiCommonNetworkProvider.getFnBSuggestions(token, sessionId)
    }

    override fun getRatingsList(token: String): Observable<RatingsListResponse> {
        return apiCommonNetworkProvider.getRatingsList(token)
    }

    /**
     * Forwarded to the provider's getFoodAndBeveragesProvider, whose name differs from this
     * method's. The cinemaId string passes through unchanged.
     */
    override fun getFoodAndBeverages(
        token: String,
        cinemaId: String
    ): Observable<FoodAndBeveragesResp> {
        return apiCommonNetworkProvider.getFoodAndBeveragesProvider(token, cinemaId)
    }


    /**
     * The CheckFnbSettingsReq body is the only input besides the token, and the FnbsSettingsResp
     * comes back unmodified.
     */
    override fun getFnbsSettings(
        token: String,
        checkFnbSettingsReq: CheckFnbSettingsReq
    ): Observable<FnbsSettingsResp> {
        return apiCommonNetworkProvider.getFnbsSettings(token, checkFnbSettingsReq)

    }

    /**
     * The lowercase sessionid parameter is passed straight through as the provider's second
     * argument.
     */
    override fun getSeatPlan(token: String, sessionid: String): Observable<SeatResp> {
        return apiCommonNetworkProvider.getSeatPlan(token, sessionid)
    }

    /**
     * getSessionsOfCinemas and getSessionsOfFilms take the same filmId and showdate strings in the
     * same order and return the same SessionByShowDate type. Only the provider method differs, so
     * calling one in place of the other would still compile.
     */
    override fun getSessionsOfCinemas(
        token: String,
        filmId: String,
        showdate: String
    ): Observable<SessionByShowDate> {
        return apiCommonNetworkProvider.getSessionsOfCinemas(token, filmId, showdate)
    }

    /**
     * Here showdate comes before offerId. In the film and cinema session calls, the id comes first
     * and the date second. The order is kept as is for the provider.
     */
    override fun getSessionsOfOffers(
        token: String,
        showdate: String,
        offerId: String
    ): Observable<SessionByShowDate> {
        return apiCommonNetworkProvider.getSessionsOfOffers(token, showdate, offerId)
    }

    override fun getOffersBySessionId(
        token: String,
        sessionId: String
    ): Observable<OffersItemListResp> {
        return apiCommonNetworkProvider.getOffersBySessionId(token, sessionId)
    }

    /**
     * The second argument, named sessionId, is forwarded unchanged to the provider's
     * getOffersByOrderId. The result is OffersListOfOrderResp, not the OffersItemListResp that
     * getOffersBySessionId returns.
     */
    override fun getOffersByOrderId(
        token: String,
        sessionId: String
    ): Observable<OffersListOfOrderResp> {
        return apiCommonNetworkProvider.getOffersByOrderId(token, sessionId)
    }

    /**
     * Bank offers and regular offers both take session id and offer id strings, plus a request
     * body of their own type. Both return the updated OrderData, as do removeOfferById and the
     * other order-changing calls below.
     */
    override fun applyBankOfferById(
        token: String,
        sessionId: String,
        offerId: String,
        applyBankOfferReq: ApplyBankOfferReq
    ): Observable<OrderData> {
        return apiCommonNetworkProvider.applyBankOfferById(token, sessionId, offerId, applyBankOfferReq)
    }

    override fun applyOfferById(
        token: String,
        sessionId: String,
        offerId: String,
        applyOfferReq: ApplyOfferReq
    ): Observable<OrderData> {
        return apiCommonNetworkProvider.applyOfferById(token, sessionId, offerId, applyOfferReq)
    }

    /**
     * The order id is a Long here, while getBookingInfo takes its order id as a String, so callers
     * must supply the matching type for each.
     */
    override fun getOrderInfoOrder(token: String, orderId: Long): Observable<OrderData> {
        return apiCommonNetworkProvider.getOrderInfoOrder(token, orderId)
    }

    override fun removeOfferById(
        token: String,
        sessionId: String,
        offerId: String
    ): Observable<OrderData> {
        return apiCommonNetworkProvider.removeOfferById(token, sessionId, offerId)
    }

    override fun getSessionsOfFilms(
        token: String,
        filmId: String,
        showdate: String
    ): Observable<SessionByShowDate> {
        return apiCommonNetworkProvider.getSessionsOfFilms(token, filmId, showdate)
    }

    /**
     * type and cinemaId are both Strings forwarded in the order received, so swapping them at a
     * call site would still compile.
     */
    override fun getDynamicItemList(
        token: String,
        type: String,
        cinemaId: String
    ): Observable<DynamicMenuItemListResp> {
        return apiCommonNetworkProvider.getDynamicItemList(token, type, cinemaId)
    }

    /**
     * The three distinct-show-date calls look up by cinema, by film or by offer. Each takes one
     * String id and shares the SessionByExperienceData result type.
     */
    override fun getDistinctCinemaShowDates(
        token: String,
        cinemaId: String
    ): Observable<SessionByExperienceData> {
        return apiCommonNetworkProvider.getDistinctCinemaShowDates(token, cinemaId)
    }

    override fun getDistinctFilmShowDates(
        token: String,
        filmId: String
    ): Observable<SessionByExperienceData> {
        return apiCommonNetworkProvider.getDistinctFilmShowDates(token, filmId)
    }

    override fun getOffersDistinctShowDates(
        token: String,
        offerId: String
    ): Observable<SessionByExperienceData> {
        return apiCommonNetworkProvider.getOffersDistinctShowDates(token, offerId)
    }

    /**
     * A seat lock is deleted by its Long id, and the answer is CancelOrderResp, the same type
     * deleteConcession returns.
     */
    override fun deleteSeatLock(token: String, seatLockId: Long): Observable<CancelOrderResp> {
        return apiCommonNetworkProvider.deleteSeatLock(token, seatLockId)
    }

    override fun getDeliveryTimings(
        token: String,
        sessionId: String,
        cinemaId: String
    ): Observable<FnBDeliveryTimingsResp> {
        return apiCommonNetworkProvider.getDeliveryTimings(token, sessionId, cinemaId)
    }

    override fun createConcession(
        token: String,
        createConcessionReq: CreateConcessionReq
    ): Observable<BundleOrderData> {
        return apiCommonNetworkProvider.createConcession(token, createConcessionReq)
    }

    override fun getPlatformSettings(token: String): Observable<PlatformSettingsResponse> {
        return apiCommonNetworkProvider.getPlatformSettings(token)
    }

    /**
     * putSeatLock and postSeatLock take the same SeatLockReq and both return OrderData. The only
     * difference at this level is which provider method is called. The same pairing repeats for
     * putDirectFnbLock and postDirectFnbLock.
     */
    override fun putSeatLock(token: String, seatLock: SeatLockReq): Observable<OrderData> {
        return apiCommonNetworkProvider.putSeatLock(token, seatLock)
    }

    override fun postSeatLock(
        token: String,
        seatLock: SeatLockReq
    ): Observable<OrderData> {
        return apiCommonNetworkProvider.postSeatLock(token, seatLock)
    }

    override fun postDirectFnbLock(
        token: String,
        directFnbLock: DirectFnbLockReq
    ): Observable<OrderData> {
        return apiCommonNetworkProvider.postDirectFnbLock(token, directFnbLock)
    }

    override fun putDirectFnbLock(
        token: String,
        directFnbLock: DirectFnbLockReq
    ): Observable<OrderData> {
        return apiCommonNetworkProvider.putDirectFnbLock(token, directFnbLock)
    }

    /**
     * One RewardsSeatsReq type serves both the rewards seat plan and getRewardsFnbs below, so a
     * caller can build the body once and send it to either.
     */
    override fun getRewardsSeatPlan(
        token: String,
        rewardsSeatsReq: RewardsSeatsReq
    ): Observable<RewardsSeatResp> {
        return apiCommonNetworkProvider.getRewardsSeatPlan(token, rewardsSeatsReq)
    }

    override fun getRewardsFnbs(
        token: String,
        rewardsSeatsReq: RewardsSeatsReq
    ): Observable<FnBRewardsResp> {
        return apiCommonNetworkProvider.getRewardsFnbs(token, rewardsSeatsReq)
    }

    /**
     * updateConcession takes the same CreateConcessionReq as createConcession and also returns
     * BundleOrderData. deleteConcession instead needs only the Long concession id.
     */
    override fun updateConcession(
        token: String,
        createConcessionReq: CreateConcessionReq
    ): Observable<BundleOrderData> {
        return apiCommonNetworkProvider.updateConcession(token, createConcessionReq)
    }

    override fun deleteConcession(token: String, concessionId: Long): Observable<CancelOrderResp> {
        return apiCommonNetworkProvider.deleteConcession(token, concessionId)
    }

    override fun getBookingHistoryData(token: String): Observable<BookingHistoryData> {
        return apiCommonNetworkProvider.getBookingHistoryData(token)

    }

    /**
     * orderid and paymentID are both Strings forwarded in the given order. getGuestBookingInfo
     * returns the same PaymentBookingSuccessData, but finds the booking by email and booking id
     * instead.
     */
    override fun getBookingInfo(
        token: String,
        orderid: String,
        paymentID: String
    ): Observable<PaymentBookingSuccessData> {
        return apiCommonNetworkProvider.getBookingInfo(token, orderid, paymentID)
    }

    override fun getGuestBookingInfo(
        token: String, email: String, bookingId: String
    ): Observable<PaymentBookingSuccessData> {
        return apiCommonNetworkProvider.getGuestBookingInfo(token, email, bookingId)
    }

    /**
     * The parameter named orderid is a CreateSessionReq body, passed to the provider's
     * getCreateSession, whose name differs in case from this method's. doZeroValueOrder sends the
     * same request type.
     */
    override fun getcreatesession(token: String, orderid: CreateSessionReq): Observable<CreateSessionData> {
        return apiCommonNetworkProvider.getCreateSession(token, orderid)
    }

    /**
     * doInitiatePayment and doInitiatePaymentWithSavedCard take the same
     * InitiatePaymentRequestData and return InitiatePaymentResponseData. Only the provider method
     * they reach differs.
     */
    override fun doInitiatePayment(
        token: String,
        initiatePaymentRequestData: InitiatePaymentRequestData
    ): Observable<InitiatePaymentResponseData> {
        return apiCommonNetworkProvider.doInitiatePayment(token, initiatePaymentRequestData)
    }

    override fun getPaymentTypes(token: String, orderId: Long): Observable<PaymentTypeResponseData> {
        return apiCommonNetworkProvider.getPaymentTypes(token, orderId)
    }

    override fun getSavedCards(token: String): Observable<SavedCardsRespData> {
        return apiCommonNetworkProvider.getSavedCards(token)
    }

    /**
     * The saved card is named by a String id. The result reuses UpdateProfileResponse, the type
     * putUserDetails returns.
     */
    override fun putRemoveCard(token: String, savedCardId: String): Observable<UpdateProfileResponse> {
        return apiCommonNetworkProvider.putRemoveCard(token, savedCardId)
    }

    /**
     * The parameter named orderId is a CreateSessionReq, the same body type getcreatesession
     * sends, and it yields ZeroOrderPaymentData.
     */
    override fun doZeroValueOrder(token: String, orderId: CreateSessionReq): Observable<ZeroOrderPaymentData> {
        return apiCommonNetworkProvider.doZeroValueOrder(token, orderId)
    }

    /**
     * Takes a full url and no token. The result is a java.util.ArrayList of StaticJsonData, which
     * is why that import appears at the top of the file.
     */
    override fun getJsonFromUrl(url: String): Observable<ArrayList<StaticJsonData>> {
        return apiCommonNetworkProvider.getJsonFromUrl(url)
    }

    /**
     * Also URL-based with no token. The LoyaltyTiersResponse is returned just as the provider
     * produces it.
     */
    override fun getLoyaltyTierDetails(
        url: String
    ): Observable<LoyaltyTiersResponse> {
        return apiCommonNetworkProvider.getLoyaltyTierDetails(url)
    }

    override fun addFavLocation(
        token: String,
        addFavLocationRequest: AddFavLocationRequest
    ): Observable<AddFavLocationResponse> {
        return apiCommonNetworkProvider.addFavLocation(token, addFavLocationRequest)
    }

    override fun getFavLocations(token: String): Observable<FavLocationData> {
        return apiCommonNetworkProvider.getFavLocations(token)
    }

    /**
     * The parameter named filmId is forwarded unchanged as the provider's second argument. The
     * result shares the DeleteFavData type with deleteFavFilm and addFavFilm.
     */
    override fun deleteFavLocation(token: String, filmId: String): Observable<DeleteFavData> {
        return apiCommonNetworkProvider.deleteFavLocation(token, filmId)
    }

    override fun deleteFavFilm(token: String, filmId: String): Observable<DeleteFavData> {
        return apiCommonNetworkProvider.deleteFavFilm(token, filmId)
    }

    /**
     * The membership and user-credit calls each need only the token. Besides the provider method
     * called, they differ only in their result type.
     */
    override fun getMembershipInfo(token: String): Observable<MembershipInfoData> {
        return apiCommonNetworkProvider.getMembershipInfo(token)
    }

    override fun getMembershipRewards(token: String): Observable<MembershipRewardsResp> {
        return apiCommonNetworkProvider.getMembershipRewards(token)
    }

    override fun getUserCreditTransactions(token: String): Observable<UserCreditTransactionsResp> {
        return apiCommonNetworkProvider.getUserCreditTransactions(token)
    }

    override fun getUserCreditBalance(token: String): Observable<UserCreditBalanceResp> {
        return apiCommonNetworkProvider.getUserCreditBalance(token)
    }

    override fun getUserCreditSummary(token: String): Observable<UserCreditSummaryResp> {
        return apiCommonNetworkProvider.getUserCreditSummary(token)
    }

    /**
     * resetpassreq goes to the provider's updatePassword. The result is ResetPasswordRes, a
     * separate type from the ResetResponseData of putForgotPassword.
     */
    override fun updatePassword(
        token: String, resetpassreq: ResetPasswordReq
    ): Observable<ResetPasswordRes> {
        return apiCommonNetworkProvider.updatePassword(token, resetpassreq)
    }

    /**
     * Nothing here tells adding a voucher from removing one. The whole AddRemoveVoucherReq body is
     * forwarded unchanged, and the updated OrderData is returned.
     */
    override fun addOrRemoveVoucher(
        token: String,
        addRemoveVoucherReq: AddRemoveVoucherReq
    ): Observable<OrderData> {
        return apiCommonNetworkProvider.addOrRemoveVoucher(token, addRemoveVoucherReq)
    }

    /**
     * Cancelling a booking returns BookingHistoryResp, the provider's answer for this call.
     */
    override fun cancelBooking(token: String, cancelBookingReq: CancelBookingReq): Observable<BookingHistoryResp> {
        return apiCommonNetworkProvider.cancelBooking(token, cancelBookingReq)
    }

    /**
     * The direct F&B concession calls reuse CreateConcessionReq but return OrderData, while
     * createConcession and updateConcession return BundleOrderData.
     */
    override fun createDirectFnBConcession(token: String, createConcessionReq: CreateConcessionReq): Observable<OrderData> {
        return apiCommonNetworkProvider.createDirectFnBConcession(token, createConcessionReq)
    }

    override fun updateDirectFnBConcession(token: String, createConcessionReq: CreateConcessionReq): Observable<OrderData> {
        return apiCommonNetworkProvider.updateDirectFnBConcession(token, createConcessionReq)
    }

    override fun doInitiatePaymentWithSavedCard(token: String, initiatePaymentRequestData: InitiatePaymentRequestData): Observable<InitiatePaymentResponseData> {
        return apiCommonNetworkProvider.doInitiatePaymentWithSavedCard(token, initiatePaymentRequestData)
    }

    /**
     * Credits are applied and removed by Long order id alone, with no request body, and both calls
     * return the updated OrderData.
     */
    override fun applyCreditsByOrderId(token: String, orderId: Long): Observable<OrderData> {
        return apiCommonNetworkProvider.applyCreditsByOrderId(token, orderId)
    }

    override fun removeCreditsByOrderId(token: String, orderId: Long): Observable<OrderData> {
        return apiCommonNetworkProvider.removeCreditsByOrderId(token, orderId)
    }

}
