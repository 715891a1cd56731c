/*
 * Wraps the remote ticketing, food-and-beverage, offers, payment, loyalty and profile calls in one
 * provider. Each public method forwards its arguments to a matching ApiCommonService method and
 * returns that method's RxJava Observable. Each wrapper reads the service property once, and that
 * read builds a fresh Retrofit instance through BaseRetrofit. So the BaseUtils language and app
 * version in effect when the wrapper is called are the ones used, not those current at
 * subscription. Nothing here subscribes, caches, retries or transforms results; threading,
 * subscription and error handling are left to the caller.
 */
package com.zentenia.amc.network.api

import android.content.Context

import com.zentenia.amc.network.base.BaseRetrofit
import com.zentenia.amc.network.base.BaseUtils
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
 * The constructor arguments go straight to BaseRetrofit and are not kept as fields in this class.
 * Most methods below take an access token as their first argument. The exceptions are the version
 * check, the two URL-based fetches and the two token requests, which take a header instead.
 */
class ApiCommonNetworkProvider(
    baseUrl: String,
    debug: Boolean,
    platformCode: String,
    context: Context
) : BaseRetrofit(baseUrl, debug, platformCode, context) {

    // Built on every access so the current language and app version are used
    private val service: ApiCommonService
        get() = buildRetrofit(BaseUtils.LANGUAGE, BaseUtils.APPVERSION).create(ApiCommonService::class.java)

    /**
     * Sends the platform code and version the caller supplies, not the constructor's platformCode
     * or BaseUtils.APPVERSION. A caller can therefore check a version other than the one the
     * Retrofit instance was built with.
     */
    fun getVersionCheckInfo(
        platformCode: String,
        appVersion: String
    ): Observable<AppVersionCheckData> =
        service.getVersionCheckInfo(platformCode, appVersion).doOnNext { }

    /**
     * The URL is passed to the service unchanged and no token is sent. The response is read as a
     * list of StaticJsonData entries.
     */
    fun getJsonFromUrl(
        url: String
    ): Observable<ArrayList<StaticJsonData>> =
        service.getJsonFromUrl(url)

    /**
     * Read counterpart of putUserDetails, which takes the same token and userName plus an
     * UpdateProfileData body.
     */
    fun getUserDetails(token: String, userName: String): Observable<ProfileData> =
        service.getUserDetails(token, userName)

    /**
     * One flag chooses between two endpoints that share the HomeFilmListData result type. Only
     * these two lists can be reached through this method.
     */
    fun getFilmList(
        token: String,
        isNowShowingList: Boolean
    ): Observable<HomeFilmListData> {
        // For example, getFilmList(t, true) calls getFilmListNowShowing(t), and getFilmList(t,
        // false) calls getFilmListComingSoon(t).
        return if (isNowShowingList) {
            service.getFilmListNowShowing(token).doOnNext { }
        } else {
            service.getFilmListComingSoon(token).doOnNext { }
        }
    }

    /**
     * General settings, ticket settings, platform settings and FnB settings are separate requests.
     * Nothing in this class combines their responses.
     */
    fun getSettings(token: String): Observable<SettingsResponse> =
        service.getSettings(token)

    fun getTicketSettings(token: String): Observable<TicketSettingsResponse> =
        service.getTicketSettings(token)

    fun getCinemasList(token: String): Observable<CinemasListResponse> =
        service.getCinemasList(token).doOnNext { }

    /**
     * Separate from getCinemasList. Callers that need both the full list and the FnB-disabled list
     * must issue and merge the two requests themselves.
     */
    fun getFnbDisabledCinemasList(token: String): Observable<CinemasFnbDisabledListResponse> =
        service.getFnbDisabledCinemasList(token).doOnNext { }

    /**
     * Latitude and longitude are Strings passed on without parsing or range checks. Their format,
     * such as precision and decimal separator, is the caller's responsibility.
     */
    fun getCinemasDistanceList(
        token: String,
        latitude: String,
        longitude: String
    ): Observable<CinemasDistListResponse> =
        service.getCinemasDistanceList(token, latitude, longitude)
            .doOnNext { }

    fun getSessionsOfFilms(
        token: String,
        filmId: String,
        showdate: String
    ): Observable<SessionByShowDate> =
        service.getSessionsOfFilms(token, filmId, showdate)

    /**
     * Has the same parameter types and result type as getSessionsOfFilms, and only the service
     * method differs. Calling the wrong one of the pair still compiles.
     */
    fun getSessionsOfCinemas(
        token: String,
        filmId: String,
        showdate: String
    ): Observable<SessionByShowDate> =
        service.getSessionsOfCinemas(token, filmId, showdate)

    fun register(
        token: String,
        data: RegisterUserRequestData
    ): Observable<RegisterUserResponseData> =
        service.registerUser(token, data)

    /**
     * Reuses ResetRequestData, the same body type sent by putResendActivation and
     * putForgotPassword.
     */
    fun verifyUser(
        token: String,
        resetRequestData: ResetRequestData
    ): Observable<VerifyUserResponseData> =
        service.verifyUser(token, resetRequestData)

    fun otpVerification(
        token: String,
        data: OtpVerificationRequestData
    ): Observable<OtpVerificationResponseData> =
        service.otpVerification(token, data)

    /**
     * The wrapper takes the request model first and the header second, but passes the header first
     * to the service. The two arguments differ in type, so a swap at either call site fails to
     * compile rather than sending a wrong request.
     */
    fun getToken(
        tokenRequestModel: TokenRequestModel,
        header: String
    ): Observable<TokenResponseModel> =
        service.getToken(header, tokenRequestModel).doOnNext { }
            .doOnError { }

    /**
     * Same shape as getToken but with a RefreshTokenRequestModel body. Both yield
     * TokenResponseModel, so a fresh token and a refreshed token can be handled by the same code.
     */
    fun getTokenFromRefreshToken(
        tokenRequestModel: RefreshTokenRequestModel,
        header: String
    ): Observable<TokenResponseModel> =
        service.getTokenFromRefreshToken(header, tokenRequestModel)
            .doOnNext { }
            .doOnError { }

    /**
     * Returns SessionByExperienceData, a different type from the SessionByShowDate lists returned
     * by the per-date session calls.
     */
    fun getDistinctFilmShowDates(
        token: String,
        filmId: String
    ): Observable<SessionByExperienceData> =
        service.getDistinctFilmShowDates(token, filmId)

    fun getDistinctCinemaShowDates(
        token: String,
        cinemaId: String
    ): Observable<SessionByExperienceData> =
        service.getDistinctCinemaShowDates(token, cinemaId)

    /**
     * The session id is a String here, while order-based calls below use a Long orderId.
     */
    fun getSeatPlan(token: String, sessionid: String): Observable<SeatResp> =
        service.getSeatPlan(token, sessionid).doOnNext { }
            .doOnError { }

    /**
     * The credit summary, transactions and balance are three independent token-only requests. None
     * of them depends on the result of another.
     */
    fun getUserCreditSummary(token: String): Observable<UserCreditSummaryResp> =
        service.getUserCreditSummary(token).doOnNext { }

    fun getUserCreditTransactions(token: String): Observable<UserCreditTransactionsResp> =
        service.getUserCreditTransactions(token).doOnNext { }

    fun getUserCreditBalance(token: String): Observable<UserCreditBalanceResp> =
        service.getUserCreditBalance(token).doOnNext { }

    /**
     * postSeatLock and putSeatLock take the same SeatLockReq and both return OrderData. This class
     * keeps no record of existing locks, so which one applies is the caller's decision.
     */
    fun postSeatLock(
        token: String,
        seatLock: SeatLockReq
    ): Observable<OrderData> = service.postSeatLock(token, seatLock)
        .doOnNext { }

    fun putSeatLock(
        token: String,
        seatLock: SeatLockReq
    ): Observable<OrderData> = service.putSeatLock(token, seatLock)
        .doOnNext { }

    /**
     * Keyed by a numeric order id rather than a session id. It returns CancelOrderResp, the same
     * type as deleteConcession.
     */
    fun deleteSeatLock(
        token: String,
        orderId: Long
    ): Observable<CancelOrderResp> = service.deleteSeatLock(token, orderId)
        .doOnNext { }

    /**
     * Mirrors the seat lock pair with a DirectFnbLockReq body. The post and put variants again
     * share request and result types.
     */
    fun postDirectFnbLock(
        token: String,
        directFnbLock: DirectFnbLockReq
    ): Observable<OrderData> = service.postDirectFnbLock(token, directFnbLock)
        .doOnNext { }

    fun putDirectFnbLock(
        token: String,
        directFnbLock: DirectFnbLockReq
    ): Observable<OrderData> = service.putDirectFnbLock(token, directFnbLock)
        .doOnNext { }

    /**
     * createConcession and updateConcession send the same CreateConcessionReq as the direct FnB
     * pair below. However, this pair returns BundleOrderData while the direct pair returns
     * OrderData, so choosing the wrong pair changes the parsed type.
     */
    fun createConcession(
        token: String,
        createConcessionReq: CreateConcessionReq
    ): Observable<BundleOrderData> = service.createConcession(token, createConcessionReq)
        .doOnNext { }

    fun updateConcession(
        token: String,
        createConcessionReq: CreateConcessionReq
    ): Observable<BundleOrderData> = service.updateConcession(token, createConcessionReq)
        .doOnNext { }

    fun createDirectFnBConcession(
        token: String,
        createConcessionReq: CreateConcessionReq
    ): Observable<OrderData> = service.createDirectFnBConcession(token, createConcessionReq)

    fun updateDirectFnBConcession(
        token: String,
        createConcessionReq: CreateConcessionReq
    ): Observable<OrderData> = service.updateDirectFnBConcession(token, createConcessionReq)

    fun deleteConcession(
        token: String,
        orderId: Long
    ): Observable<CancelOrderResp> = service.deleteConcession(token, orderId)
        .doOnNext { }

    /**
     * Unlike the delete calls, a cancellation returns BookingHistoryResp rather than
     * CancelOrderResp.
     */
    fun cancelBooking(
        token: String,
        cancelBookingReq: CancelBookingReq
    ): Observable<BookingHistoryResp> = service.cancelBooking(token, cancelBookingReq)

    /**
     * The String named sessionId is forwarded as the second service argument. The result is
     * OffersListOfOrderResp, unlike the OffersItemListResp returned by getOffersBySessionId.
     */
    fun getOffersByOrderId(token: String, sessionId: String): Observable<OffersListOfOrderResp> =
        service.getOffersByOrderId(token, sessionId).doOnNext { }

    fun getOffersBySessionId(token: String, sessionId: String): Observable<OffersItemListResp> =
        service.getOffersBySessionId(token, sessionId).doOnNext { }

    /**
     * Takes showdate before offerId, whereas getSessionsOfFilms takes the id before the date. Both
     * are Strings, so a swapped order still compiles.
     */
    fun getSessionsOfOffers(
        token: String,
        showdate: String,
        offerId: String
    ): Observable<SessionByShowDate> =
        service.getSessionsOfOffers(token, showdate, offerId).doOnNext { }

    fun getOffersDistinctShowDates(
        token: String,
        offerId: String
    ): Observable<SessionByExperienceData> =
        service.getOffersDistinctShowDates(token, offerId).doOnNext { }

    /**
     * Session id and offer id are both Strings in that order, followed by the request body.
     * removeOfferById takes the same two ids without a body, and both calls return the updated
     * OrderData.
     */
    fun applyOfferById(
        token: String,
        sessionId: String,
        offerId: String,
        applyOfferReq: ApplyOfferReq
    ): Observable<OrderData> =
        service.applyOfferById(token, sessionId, offerId, applyOfferReq)
            .doOnNext { }

    fun removeOfferById(
        token: String,
        sessionId: String,
        offerId: String
    ): Observable<OrderData> =
        service.removeOfferById(token, sessionId, offerId).doOnNext { }

    fun getOrderInfoOrder(
        token: String,
        orderId: Long
    ): Observable<OrderData> = service.getOrderInfoOrder(token, orderId)
        .doOnNext { }

    /**
     * The payment types are fetched per Long order id, the same key used by getOrderInfoOrder and
     * the credit calls.
     */
    fun getPaymentTypes(
        token: String,
        orderId: Long
    ): Observable<PaymentTypeResponseData> = service.getPaymentTypes(token, orderId)
        .doOnNext { }

    /**
     * Shares its request and response types with doInitiatePaymentWithSavedCard. Only the service
     * endpoint differs between the two.
     */
    fun doInitiatePayment(
        token: String,
        initiatePaymentRequestData: InitiatePaymentRequestData
    ): Observable<InitiatePaymentResponseData> =
        service.doInitiatePayment(token, initiatePaymentRequestData)

    /**
     * Despite the parameter name orderId, the body is a CreateSessionReq, the same type
     * getCreateSession sends. The result is ZeroOrderPaymentData.
     */
    fun doZeroValueOrder(
        token: String,
        orderId: CreateSessionReq
    ): Observable<ZeroOrderPaymentData> =
        service.doZeroValueOrder(token, orderId).doOnNext { }

    fun doInitiatePaymentWithSavedCard(
        token: String,
        initiatePaymentRequestData: InitiatePaymentRequestData
    ): Observable<InitiatePaymentResponseData> =
        service.doInitiatePaymentWithSavedCard(token, initiatePaymentRequestData)

    /**
     * Forwards to the service method spelled getcreatesession.
     */
    fun getCreateSession(
        token: String,
        orderid: CreateSessionReq
    ): Observable<CreateSessionData> =
        service.getcreatesession(token, orderid).doOnNext { }

    /**
     * Counterpart of putRemoveCard, which removes one entry by its savedCardId String.
     */
    fun getSavedCards(token: String): Observable<SavedCardsRespData> =
        service.getSavedCards(token)

    /**
     * putResendActivation and putForgotPassword share both ResetRequestData and ResetResponseData.
     * Only the service endpoint tells them apart.
     */
    fun putResendActivation(
        token: String,
        resetRequestData: ResetRequestData
    ): Observable<ResetResponseData> =
        service.putResendActivation(token, resetRequestData)
            .doOnNext { }

    fun putForgotPassword(
        token: String,
        resetRequestData: ResetRequestData
    ): Observable<ResetResponseData> =
        service.putForgotPassword(token, resetRequestData)
            .doOnNext { }

    /**
     * Forwards to the service method getFoodAndBeverages, which has a different name from this
     * wrapper.
     */
    fun getFoodAndBeveragesProvider(
        token: String,
        cinemaID: String
    ): Observable<FoodAndBeveragesResp> =
        service.getFoodAndBeverages(token, cinemaID).doOnNext { }

    /**
     * Sends the key and the cinema id together, so the same key can yield different items per
     * cinema.
     */
    fun getDynamicItemList(
        token: String,
        key: String,
        cinemaId: String
    ): Observable<DynamicMenuItemListResp> =
        service.getDynamicItemList(token, key, cinemaId).doOnNext { }

    fun getFnBSuggestions(token: String, sessionId: String): Observable<FNBSuggestionsResponse> =
        service.getFnBSuggestions(token, sessionId).doOnNext { }
            .doOnError { }

    fun getExperiencesList(token: String): Observable<ExperiencesListResponse> =
        service.getExperiencesList(token).doOnNext { }

    /**
     * getRewardsSeatPlan and getRewardsFnbs send the same RewardsSeatsReq body. They differ only
     * in endpoint and result type.
     */
    fun getRewardsSeatPlan(
        token: String,
        rewardsSeatsReq: RewardsSeatsReq
    ): Observable<RewardsSeatResp> =
        service.getRewardsSeatPlan(token, rewardsSeatsReq).doOnNext { }
            .doOnError { }

    fun getRewardsFnbs(
        token: String,
        rewardsSeatsReq: RewardsSeatsReq
    ): Observable<FnBRewardsResp> =
        service.getRewardsFnbs(token, rewardsSeatsReq).doOnNext { }
            .doOnError { }

    /**
     * Adding and removing go through this one call, so the request body alone decides the
     * direction.
     */
    fun addOrRemoveVoucher(
        token: String,
        addRemoveVoucherReq: AddRemoveVoucherReq
    ): Observable<OrderData> =
        service.addOrRemoveVoucher(token, addRemoveVoucherReq).doOnNext { }

    /**
     * Like applyOfferById, but with an ApplyBankOfferReq body. This class offers no matching
     * bank-offer removal call.
     */
    fun applyBankOfferById(
        token: String,
        sessionId: String,
        offerId: String,
        applyBankOfferReq: ApplyBankOfferReq
    ): Observable<OrderData> =
        service.applyBankOfferById(token, sessionId, offerId, applyBankOfferReq)
            .doOnNext { }

    /**
     * removeCreditsByOrderId and applyCreditsByOrderId take only the Long order id and no body.
     * Both return the updated OrderData.
     */
    fun removeCreditsByOrderId(
        token: String,
        orderId: Long
    ): Observable<OrderData> = service.removeCreditsByOrderId(token, orderId)
        .doOnNext { }

    fun applyCreditsByOrderId(
        token: String,
        orderId: Long
    ): Observable<OrderData> = service.applyCreditsByOrderId(token, orderId)
        .doOnNext { }

    fun getRatingsList(token: String): Observable<RatingsListResponse> =
        service.getRatingsList(token).doOnNext { }

    fun getMembershipInfo(token: String): Observable<MembershipInfoData> =
        service.getMembershipInfo(token)

    /**
     * Unlike the other settings calls, this one sends a request body.
     */
    fun getFnbsSettings(token: String, checkFnbSettingsReq: CheckFnbSettingsReq): Observable<FnbsSettingsResp> =
        service.getFnbsSettings(token, checkFnbSettingsReq).doOnNext { }

    fun getFavFilms(token: String): Observable<FavFilmData> = service.getFavFilms(token)

    /**
     * Sends an AddFavFilmRequestData body under the parameter name filmId. It returns
     * DeleteFavData, the same type as the two delete calls.
     */
    fun doFavFilm(
        token: String,
        filmId: AddFavFilmRequestData
    ): Observable<DeleteFavData> =
        service.addFavFilm(token, filmId)

    fun deleteFavFilm(token: String, filmId: String): Observable<DeleteFavData> =
        service.deleteFavFilm(token, filmId)

    fun getFavLocations(token: String): Observable<FavLocationData> =
        service.getFavLocations(token)

    fun addFavLocation(
        token: String,
        addFavLocationRequest: AddFavLocationRequest
    ): Observable<AddFavLocationResponse> =
        service.addFavLocation(token, addFavLocationRequest).doOnNext { }

    /**
     * The String named filmId is forwarded unchanged as the service's second argument.
     */
    fun deleteFavLocation(token: String, filmId: String): Observable<DeleteFavData> =
        service.deleteFavLocation(token, filmId)

    fun getPlatformSettings(token: String): Observable<PlatformSettingsResponse> =
        service.getPlatformSettings(token)


    fun getMembershipRewards(token: String): Observable<MembershipRewardsResp> =
        service.getMembershipRewards(token).doOnNext { }
            .doOnError { }

    /**
     * Like getJsonFromUrl, it takes a full URL and sends no token.
     */
    fun getLoyaltyTierDetails(url: String): Observable<LoyaltyTiersResponse> =
        service.getLoyaltyTierDetails(url)

    fun getBookingHistoryData(token: String): Observable<BookingHistoryData> =
        service.getBookingHistoryData(token)

    /**
     * Takes orderid and paymentID as Strings, whereas other order calls take a Long.
     */
    fun getBookingInfo(
        token: String,
        orderid: String,
        paymentID: String
    ): Observable<PaymentBookingSuccessData> =
        service.getBookingInfo(token, orderid, paymentID).doOnNext { }

    /**
     * Keyed by email and bookingId instead of an order and payment id. It returns the same
     * PaymentBookingSuccessData as getBookingInfo.
     */
    fun getGuestBookingInfo(
        token: String,
        email: String,
        bookingId: String
    ): Observable<PaymentBookingSuccessData> =
        service.getGuestBookingInfo(token, email, bookingId).doOnNext { }

    /**
     * Takes sessionId then cinemaID, both Strings, so a swapped order still compiles.
     */
    fun getDeliveryTimings(
        token: String, sessionId: String, cinemaID: String
    ): Observable<FnBDeliveryTimingsResp> =
        service.getDeliveryTimings(token, sessionId, cinemaID).doOnNext { }

    fun putRemoveCard(
        token: String,
        savedCardId: String
    ): Observable<UpdateProfileResponse> =
        service.putRemoveCard(token, savedCardId)

    fun putUserDetails(
        token: String,
        userName: String,
        updateProfileData: UpdateProfileData
    ): Observable<UpdateProfileResponse> =
        service.putUserDetails(token, userName, updateProfileData)

    /**
     * Sends a ResetPasswordReq with the caller's token. It is separate from putForgotPassword,
     * which uses ResetRequestData.
     */
    fun updatePassword(
        token: String,
        request: ResetPasswordReq
    ): Observable<ResetPasswordRes> =
        service.updatePassword(token, request)

}
