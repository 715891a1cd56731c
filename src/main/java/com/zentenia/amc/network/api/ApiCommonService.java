/*
 * Declares the REST calls the app makes as a Retrofit interface. Each method maps to one HTTP verb
 * and a path relative to the configured base URL, and returns an RxJava Observable of the parsed
 * response body. Every method except the version check and the two "{url}" fetches takes the
 * caller's access string and sends it as an Authorization header. The order/v2/orders path is
 * shared across POST, PUT, PATCH, GET and DELETE, and several pairs of methods hit the same path,
 * differing only in body type or query keys.
 */
package com.zentenia.amc.network.api;

import com.zentenia.amc.network.datamodel.AddRemoveVoucherReq;
import com.zentenia.amc.network.datamodel.AppVersionCheckData;
import com.zentenia.amc.network.datamodel.ApplyBankOfferReq;
import com.zentenia.amc.network.datamodel.ApplyOfferReq;
import com.zentenia.amc.network.datamodel.BookingHistoryData;
import com.zentenia.amc.network.datamodel.BookingHistoryResp;
import com.zentenia.amc.network.datamodel.BundleOrderData;
import com.zentenia.amc.network.datamodel.CancelBookingReq;
import com.zentenia.amc.network.datamodel.CancelOrderResp;
import com.zentenia.amc.network.datamodel.CheckFnbSettingsReq;
import com.zentenia.amc.network.datamodel.CreateConcessionReq;
import com.zentenia.amc.network.datamodel.CreateSessionReq;
import com.zentenia.amc.network.datamodel.DirectFnbLockReq;
import com.zentenia.amc.network.datamodel.DynamicMenuItemListResp;
import com.zentenia.amc.network.datamodel.FavFilmData;
import com.zentenia.amc.network.datamodel.FavLocationData;
import com.zentenia.amc.network.datamodel.HomeFilmListData;
import com.zentenia.amc.network.datamodel.InitiatePaymentRequestData;
import com.zentenia.amc.network.datamodel.LoyaltyTiersResponse;
import com.zentenia.amc.network.datamodel.MembershipInfoData;
import com.zentenia.amc.network.datamodel.MembershipRewardsResp;
import com.zentenia.amc.network.datamodel.OffersItemListResp;
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp;
import com.zentenia.amc.network.datamodel.OrderData;
import com.zentenia.amc.network.datamodel.PlatformSettingsResponse;
import com.zentenia.amc.network.datamodel.ProfileData;
import com.zentenia.amc.network.datamodel.ResetPasswordReq;
import com.zentenia.amc.network.datamodel.ResetPasswordRes;
import com.zentenia.amc.network.datamodel.RewardsSeatResp;
import com.zentenia.amc.network.datamodel.RewardsSeatsReq;
import com.zentenia.amc.network.datamodel.SavedCardsRespData;
import com.zentenia.amc.network.datamodel.SeatLockReq;
import com.zentenia.amc.network.datamodel.SeatResp;
import com.zentenia.amc.network.datamodel.SessionByExperienceData;
import com.zentenia.amc.network.datamodel.SessionByShowDate;
import com.zentenia.amc.network.datamodel.StaticJsonData;
import com.zentenia.amc.network.datamodel.UserCreditBalanceResp;
import com.zentenia.amc.network.datamodel.UserCreditSummaryResp;
import com.zentenia.amc.network.datamodel.UserCreditTransactionsResp;
import com.zentenia.amc.network.datamodel.contents.CinemasDistListResponse;
import com.zentenia.amc.network.datamodel.contents.CinemasFnbDisabledListResponse;
import com.zentenia.amc.network.datamodel.contents.CinemasListResponse;
import com.zentenia.amc.network.datamodel.contents.ExperiencesListResponse;
import com.zentenia.amc.network.datamodel.contents.RatingsListResponse;
import com.zentenia.amc.network.datamodel.foodAndBeverages.FNBSuggestionsResponse;
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBDeliveryTimingsResp;
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBRewardsResp;
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesResp;
import com.zentenia.amc.network.datamodel.home.AddFavFilmRequestData;
import com.zentenia.amc.network.datamodel.home.SettingsResponse;
import com.zentenia.amc.network.datamodel.home.TicketSettingsResponse;
import com.zentenia.amc.network.datamodel.login.ResetRequestData;
import com.zentenia.amc.network.datamodel.login.ResetResponseData;
import com.zentenia.amc.network.datamodel.paymentType.CreateSessionData;
import com.zentenia.amc.network.datamodel.paymentType.InitiatePaymentResponseData;
import com.zentenia.amc.network.datamodel.paymentType.PaymentBookingSuccessData;
import com.zentenia.amc.network.datamodel.paymentType.PaymentTypeResponseData;
import com.zentenia.amc.network.datamodel.paymentType.ZeroOrderPaymentData;
import com.zentenia.amc.network.datamodel.profile.DeleteFavData;
import com.zentenia.amc.network.datamodel.profile.UpdateProfileData;
import com.zentenia.amc.network.datamodel.profile.UpdateProfileResponse;
import com.zentenia.amc.network.datamodel.seat.AddFavLocationRequest;
import com.zentenia.amc.network.datamodel.seat.AddFavLocationResponse;
import com.zentenia.amc.network.datamodel.seat.FnbsSettingsResp;
import com.zentenia.amc.network.datamodel.signUp.OtpVerificationRequestData;
import com.zentenia.amc.network.datamodel.signUp.OtpVerificationResponseData;
import com.zentenia.amc.network.datamodel.signUp.RegisterUserRequestData;
import com.zentenia.amc.network.datamodel.signUp.RegisterUserResponseData;
import com.zentenia.amc.network.datamodel.signUp.VerifyUserResponseData;
import com.zentenia.amc.network.datamodel.token.RefreshTokenRequestModel;
import com.zentenia.amc.network.datamodel.token.TokenRequestModel;
import com.zentenia.amc.network.datamodel.token.TokenResponseModel;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.ArrayList;

import io.reactivex.Observable;

public interface ApiCommonService {

//getTokenAccess
    @POST("user/v2/token")
    Observable<TokenResponseModel> getToken(@Header("Authorization") String token,
                                            @Body TokenRequestModel tokenRequestModel);

    //getToken from refresh token
    @POST("user/v2/token/refresh")
    Observable<TokenResponseModel> getTokenFromRefreshToken(@Header("Authorization") String token,
                                                            @Body RefreshTokenRequestModel refreshTokenRequestModel);


    //ForgotPassword
    @PUT("user/v2/resetpasswordtoken")
    Observable<ResetResponseData> putForgotPassword(@Header("Authorization") String token,
                                                    @Body ResetRequestData resetRequestData);
    //updatePassword
    @PUT("user/v2/userinfo/profile/updatepassword")
    Observable<ResetPasswordRes> updatePassword(@Header("Authorization") String token,
                                                    @Body ResetPasswordReq resetRequestData);

    //ResendActivation
    @PUT("user/v2/register/resendverification")
    Observable<ResetResponseData> putResendActivation(@Header("Authorization") String token,
                                                      @Body ResetRequestData verifyRequestData);

    //SignUp
    @POST("user/v2/register")
    Observable<RegisterUserResponseData> registerUser(@Header("Authorization") String token,
                                                      @Body RegisterUserRequestData registerRequestData);

    //OTPVerification
    @PUT("user/v2/register/otp/activate")
    Observable<OtpVerificationResponseData> otpVerification(@Header("Authorization") String token,
                                                            @Body OtpVerificationRequestData verifyRequestData);

    //Verify User
    @POST("user/v2/validateusername")
    Observable<VerifyUserResponseData> verifyUser(@Header("Authorization") String token,
                                                  @Body ResetRequestData verifyRequestData);


    //userEdit
    @PUT("user/v2/userinfo/userdetails")
    Observable<UpdateProfileResponse> putUserDetails(@Header("Authorization") String authToken,
                                                     @Query("username") String userName,
                                                     @Body UpdateProfileData userData);

    //deleting User's Saved Cards
    @DELETE("user/v2/userinfo/savecards/{savedcardid}")
    Observable<UpdateProfileResponse> putRemoveCard(@Header("Authorization") String authToken,
                                                    @Path("savedcardid") String savedCardId);


//Bookinghistory

    @GET("user/v2/userinfo/bookinghistory")
    Observable<BookingHistoryData> getBookingHistoryData(@Header("Authorization") String authToken);


//Profile Data
    @GET("user/v2/userinfo/userdetails")
    Observable<ProfileData> getUserDetails(@Header("Authorization") String authToken,
                                           @Query("username") String user_name);

    //get saved card Data
    @GET("user/v2/userinfo/savecards")
    Observable<SavedCardsRespData> getSavedCards(@Header("Authorization") String authToken);


    //Remove/deny Favourite data
    @DELETE("user/v2/userinfo/favfilms/{id}")
    Observable<DeleteFavData> deleteFavFilm(@Header("Authorization") String authToken,
                                            @Path("id") String filmId);


    //Remove/deny Favourite data
    @DELETE("user/v2/userinfo/favlocations/{id}")
    Observable<DeleteFavData> deleteFavLocation(@Header("Authorization") String authToken,
                                                @Path("id") String cinemaId);


    //Fetching Favourite data
    @GET("user/v2/userinfo/favfilms")
    Observable<FavFilmData> getFavFilms(@Header("Authorization") String authToken);

//Add Fav Film
    @POST("user/v2/userinfo/favfilms")
    Observable<DeleteFavData> addFavFilm(@Header("Authorization") String authToken,@Body AddFavFilmRequestData favFilmData);


    //Fetching FavLoc
    @GET("user/v2/userinfo/favlocations")
    Observable<FavLocationData> getFavLocations(@Header("Authorization") String authToken);

    //Add FavLoc
    @POST("user/v2/userinfo/favlocations")
    Observable<AddFavLocationResponse> addFavLocation(@Header("Authorization") String authToken, @Body AddFavLocationRequest addFavLocationRequest);

    //Seat Service
    @GET("order/v2/seats")
    Observable<SeatResp> getSeatPlan(@Header("Authorization") String token,
                                     @Query("sessionid") String sessionId);

//CinemaList
    @GET("cms/v2/cinemas")
    Observable<CinemasListResponse> getCinemasList(@Header("Authorization") String token);

    //getMembershipInfo
    @GET("user/v2/userinfo/membershipinfo")
    Observable<MembershipInfoData> getMembershipInfo(@Header("Authorization") String authToken);

    //getMembershipRewards
    @GET("user/v2/userinfo/membershipinfo/rewards")
    Observable<MembershipRewardsResp> getMembershipRewards(@Header("Authorization") String authToken);

    //FnB Disabled List
    @GET("cms/v2/fnb/section/cinema/disable")
    Observable<CinemasFnbDisabledListResponse> getFnbDisabledCinemasList(@Header("Authorization") String token);

    //Check Disable Fnb
    @POST("cms/v2/fnb/section/disable")
    Observable<FnbsSettingsResp> getFnbsSettings(@Header("Authorization") String token
            , @Body CheckFnbSettingsReq checkFnbSettingsReq);

    //Get_rewards_seat_plan
    @POST("order/v2/rewards/seats")
    Observable<RewardsSeatResp> getRewardsSeatPlan(@Header("Authorization") String token,
                                     @Body RewardsSeatsReq rewardsSeatsReq);

    //Get_rewards_FoodandBeverages
    @POST("order/v2/rewards/fnbs")
    Observable<FnBRewardsResp > getRewardsFnbs(@Header("Authorization") String token,
                                  @Body RewardsSeatsReq rewardsSeatsReq);

//CinemaDistanceList
    @GET("cms/v2/cinemas/sorted?primarySortAttribute=location&secondarySortAttribute=distance")
    Observable<CinemasDistListResponse> getCinemasDistanceList(@Header("Authorization") String token,
                                                               @Header("latitude") String latitude,
                                                               @Header("longitude") String longitude);


    //Home api////
    @GET("cms/v2/films/nowshowing")
    Observable<HomeFilmListData> getFilmListNowShowing(@Header("Authorization") String token);
    //rating
    @GET("cms/v2/ratings")
    Observable<RatingsListResponse> getRatingsList(@Header("Authorization") String token);
    //experience
    @GET("cms/v2/experiences")
    Observable<ExperiencesListResponse> getExperiencesList(@Header("Authorization") String token);

    //comingsoon
    @GET("cms/v2/films/comingsoon")
    Observable<HomeFilmListData> getFilmListComingSoon(@Header("Authorization") String token);

    /**
     * This is the only call here with neither an Authorization header nor a path variable. Both
     * arguments become query keys, so getVersionCheckInfo("a", "7") requests
     * cms/v2/platforms_versions?code=a&number=7. If either argument is null, that key is omitted.
     */
    @GET("cms/v2/platforms_versions")
    Observable<AppVersionCheckData> getVersionCheckInfo(@Query("code") String platform,
                                                        @Query("number") String buildNumber);

    //Static JSON content from a url
    @GET("{url}")
    Observable<java.util.ArrayList<StaticJsonData>> getJsonFromUrl(@Path("url") String url);

    /**
     * Uses the same "{url}" template as getJsonFromUrl, so the whole relative path comes from the
     * argument and is resolved against the base URL. The response is parsed as
     * LoyaltyTiersResponse rather than a list. No Authorization header is sent.
     */
    @GET("{url}")
    Observable<LoyaltyTiersResponse> getLoyaltyTierDetails(@Path("url") String url);

    //Home showTime////

    @GET("cms/v2/{id}/showtimes")
    Observable<SessionByShowDate> getSessionsOfFilms(@Header("Authorization") String token,
                                                     @Path("id") String filmId,
                                                     @Query("showdate") String showDate);

    /**
     * This method and the next two share one endpoint and differ only in which single query key
     * they send: filmid, cinemaid or offerid. A null id leaves its key out, so the request then
     * carries no filter at all.
     */
    @GET("cms/v2/distinctshowdates")
    Observable<SessionByExperienceData> getDistinctFilmShowDates(@Header("Authorization") String token,
                                                             @Query("filmid") String filmId);

    /**
     * The cinema variant of the distinct-show-dates call sends only cinemaid and returns the same
     * SessionByExperienceData type as the film and offer variants.
     */
    @GET("cms/v2/distinctshowdates")
    Observable<SessionByExperienceData> getDistinctCinemaShowDates(@Header("Authorization") String token,
                                                             @Query("cinemaid") String cinemaId);

    /**
     * The argument is sent under the query key offerid.
     */
    @GET("cms/v2/distinctshowdates")
    Observable<SessionByExperienceData> getOffersDistinctShowDates(@Header("Authorization") String token,
                                                             @Query("offerid") String offerId);

    /**
     * Offer showtimes use the fixed path cms/v2/showtimes with the offer as a query key, whereas
     * getSessionsOfFilms places the film id in the path. Query keys follow parameter order, so
     * getSessionsOfOffers(t, "d", "5") requests cms/v2/showtimes?showdate=d&offerid=5.
     */
    @GET("cms/v2/showtimes")
    Observable<SessionByShowDate> getSessionsOfOffers(@Header("Authorization") String token,
                                                      @Query("showdate") String showDate,
                                                      @Query("offerid") String offerId);

    /**
     * Same path and response type as getSessionsOfOffers, but cinemaid is sent in place of offerid
     * and comes first. So ("7", "d") gives cms/v2/showtimes?cinemaid=7&showdate=d.
     */
    @GET("cms/v2/showtimes")
    Observable<SessionByShowDate> getSessionsOfCinemas(@Header("Authorization") String token,
                                                       @Query("cinemaid") String cinemaId,
                                                       @Query("showdate") String showDate);

    /**
     * A parameterless GET that sends only the Authorization header. Its path sits next to
     * ticketrestrictions under cms/v2/settings, and the response is parsed as
     * PlatformSettingsResponse.
     */
    @GET("cms/v2/settings/platformsettings")
    Observable<PlatformSettingsResponse> getPlatformSettings(@Header("Authorization") String token);

    /**
     * The credit calls use the credits/v1 prefix while the rest of this interface uses v2 paths.
     * All of them resolve against the same base URL, so the server must route both versions.
     */
    @GET("credits/v1/credits/balance")
    Observable<UserCreditBalanceResp> getUserCreditBalance(@Header("Authorization") String authToken);

    /**
     * Sends only the Authorization header with no paging or filter keys. Whatever range of
     * transactions comes back is decided by the server.
     */
    @GET("credits/v1/credits/transactions")
    Observable<UserCreditTransactionsResp> getUserCreditTransactions(@Header("Authorization") String authToken);

    /**
     * Unlike balance and transactions, this path is credits/v1/creditsummary and is not nested
     * under credits/v1/credits.
     */
    @GET("credits/v1/creditsummary")
    Observable<UserCreditSummaryResp> getUserCreditSummary(@Header("Authorization") String authToken);


    ////offer showTime////

    @GET("cms/v2/offers")
    Observable<OffersItemListResp> getOffersBySessionId(@Header("Authorization") String token,
                                                        @Query("sessionid") String sessionId);

    /**
     * The id fills the {sessionId} segment of order/v2/orders/{sessionId}/offers. applyOfferById,
     * removeOfferById and applyBankOfferById address single offers under the same prefix, so they
     * must be given the same kind of id.
     */
    @GET("order/v2/orders/{sessionId}/offers")
    Observable<OffersListOfOrderResp> getOffersByOrderId(@Header("Authorization") String token,
                                                         @Path("sessionId") String sessionId);

    //Get FNBs Suggestion
    @GET("cms/v2/suggestions/fnbs")
    Observable<FNBSuggestionsResponse> getFnBSuggestions(@Header("Authorization") String authToken,
                                                         @Query("sessionid") String sessionId);

    ////dynamic Menuset////
    //dynamic MenuSet
    @GET("cms/v2/offeritems")
    Observable<DynamicMenuItemListResp> getDynamicItemList(@Header("Authorization") String authToken,
                                                          @Query("type") String category,
                                                          @Query("cinemaid") String cinemaid);

    //Apply Offer
    @POST("order/v2/orders/{sessionId}/offers/{offerId}")
    Observable<OrderData> applyOfferById(@Header("Authorization") String token,
                                         @Path("sessionId") String order_id,
                                         @Path("offerId") String offerId,
                                         @Body ApplyOfferReq applyOfferReq);

    //Remove  Offer
    @DELETE("order/v2/orders/{sessionId}/offers/{offerId}")
    Observable<OrderData> removeOfferById(@Header("Authorization") String token,
                                          @Path("sessionId") String order_id,
                                          @Path("offerId") String offerId);

    //Apply Voucher
    @PATCH("order/v2/orders")
    Observable<OrderData> addOrRemoveVoucher(@Header("Authorization") String token,
                                             @Body AddRemoveVoucherReq addVoucherReq);

    //Apply Bank Offer
    @POST("order/v2/orders/{sessionId}/offers/{offerId}")
    Observable<OrderData> applyBankOfferById(@Header("Authorization") String token,
                                             @Path("sessionId") String order_id,
                                             @Path("offerId") String offerId,
                                             @Body ApplyBankOfferReq applybankOfferReq);

    //Apply Loyalty Offer
    @POST("order/v2/orders/{orderid}/applycredits")
    Observable<OrderData> applyCreditsByOrderId(@Header("Authorization") String token,
                                                @Path("orderid") long order_id);

    //Remove Loyalty Offer
    @DELETE("order/v2/orders/{orderid}/removecredits")
    Observable<OrderData> removeCreditsByOrderId(@Header("Authorization") String token,
                                                 @Path("orderid") long order_id);


    ////foodandDrinks////
    //cinema Id Service//
    @GET("cms/v2/fnbtabs")
    Observable<FoodAndBeveragesResp> getFoodAndBeverages(@Header("Authorization") String authToken, @Query("cinemaid") String cinemaid);

    //CinemaDeliveryTimings
    @GET("cms/v2/deliverytimings")
    Observable<FnBDeliveryTimingsResp> getDeliveryTimings(@Header("Authorization") String authToken, @Query("sessionid") String sessionid,
                                                          @Query("cinemaid") String cinemaid);

    //Lock seats
    @POST("order/v2/orders")
    Observable<OrderData> postSeatLock(@Header("Authorization") String token,
                                       @Body SeatLockReq seatLockReq);

    //FnB Direct Lock
    @POST("order/v2/orders")
    Observable<OrderData> postDirectFnbLock(@Header("Authorization") String token,
                                            @Body DirectFnbLockReq directFnbLockReq);

    //Update seat lock
    @PUT("order/v2/orders")
    Observable<OrderData> putSeatLock(@Header("Authorization") String token,
                                      @Body SeatLockReq seatLockReq);

    //direct FnB PUt Lock
    @PUT("order/v2/orders")
    Observable<OrderData> putDirectFnbLock(@Header("Authorization") String token,
                                           @Body DirectFnbLockReq directFnbLockReq);

    //Release seat lock
    @DELETE("order/v2/orders/{sessionId}")
    Observable<CancelOrderResp> deleteSeatLock(@Header("Authorization") String token,
                                               @Path("sessionId") long order_id);

    //Create concession
    @POST("order/v2/orders/concession")
    Observable<BundleOrderData> createConcession(@Header("Authorization") String token,
                                           @Body CreateConcessionReq createSessionReq);

    //create_direct_fn_b
    @POST("order/v2/orders/concession")
    Observable<OrderData> createDirectFnBConcession(@Header("Authorization") String token,
                                           @Body CreateConcessionReq createSessionReq);

    //Update concession
    @PUT("order/v2/orders/concession")
    Observable<BundleOrderData> updateConcession(@Header("Authorization") String token,
                                           @Body CreateConcessionReq createSessionReq);

    //Direct_fn_b_Put
    @PUT("order/v2/orders/concession")
    Observable<OrderData> updateDirectFnBConcession(@Header("Authorization") String token,
                                           @Body CreateConcessionReq createSessionReq);

    //deleteConcession
    @DELETE("order/v2/orders/{orderid}")
    Observable<CancelOrderResp> deleteConcession(@Header("Authorization") String token,
                                             @Path("orderid") long order_id);

    ////payment types////
    //payment_types_CreateSession
    @POST("checkout/v2/checkout/init")
    Observable<CreateSessionData> getcreatesession(@Header("Authorization") String token, @Body CreateSessionReq createSessionReq);

    //get_order_info
    @GET("order/v2/orders")
    Observable<OrderData> getOrderInfoOrder(@Header("Authorization") String token, @Query("id") long order_id);

    /**
     * The long order id is written in decimal as the orderid query value, so 1234 gives
     * checkout/v2/payment-types?orderid=1234. Because the parameter is a primitive, the key is
     * always present.
     */
    @GET("checkout/v2/payment-types")
    Observable<PaymentTypeResponseData> getPaymentTypes(@Header("Authorization") String token,
                                                        @Query("orderid") long order_id);

    //payment Type
    @POST("checkout/v2/checkout")
    Observable<InitiatePaymentResponseData> doInitiatePayment(@Header("Authorization") String token,
                                                              @Body InitiatePaymentRequestData initiatePaymentRequestData);

    /**
     * Same POST path and body type as doInitiatePayment, so two calls with equal bodies send
     * identical requests. Any saved-card behaviour can come only from what the
     * InitiatePaymentRequestData carries.
     */
    @POST("checkout/v2/checkout")
    Observable<InitiatePaymentResponseData> doInitiatePaymentWithSavedCard(@Header("Authorization") String token, @Body InitiatePaymentRequestData initiatePaymentRequestData);


    /**
     * Takes the same CreateSessionReq body as getcreatesession but posts it to
     * zeroValueCommitOrder under checkout/v2/checkout. The response is read as
     * ZeroOrderPaymentData rather than CreateSessionData.
     */
    @POST("checkout/v2/checkout/zeroValueCommitOrder")
    Observable<ZeroOrderPaymentData> doZeroValueOrder(@Header("Authorization") String token, @Body CreateSessionReq createSessionReq);


    //paymentWebView///
    @GET("order/v2/bookings")
    Observable<PaymentBookingSuccessData> getBookingInfo(@Header("Authorization") String token,
                                                         @Query("id") String orderId,
                                                         @Query("paymentid") String paymentId);

    /**
     * Same path and response type as getBookingInfo, but the booking is looked up by the email and
     * bookingid query keys instead of id and paymentid. A null token leaves the Authorization
     * header out entirely.
     */
    @GET("order/v2/bookings")
    Observable<PaymentBookingSuccessData> getGuestBookingInfo(@Header("Authorization") String token,
                                                         @Query("email") String email,
                                                              @Query("bookingid") String bookingId);

    //Order_Settings_service
    @GET("cms/v2/settings/ticketrestrictions")
    Observable<TicketSettingsResponse> getTicketSettings(@Header("Authorization") String token);

    //CancelBooking
    @POST("checkout/v2/booking/cancelbooking")
    Observable<BookingHistoryResp> cancelBooking(@Header("Authorization") String authToken,
                                                 @Body CancelBookingReq cancelBookingReq);

    /**
     * The query string is written into the annotation and sent as-is, with the type key repeated.
     * The request therefore always carries both type values, and no argument can change them.
     */
    @GET("cms/v2/settings?type=NaharPromo&type=enabledDirectFnbLocations")
    Observable<SettingsResponse> getSettings(@Header("Authorization") String authToken);
}
