/*
 * Declares the corporate-user web calls as a Retrofit interface. Each method pairs an HTTP verb
 * with a path constant from APIUrls and returns an RxJava Observable of the parsed response model,
 * and Retrofit generates the implementation. Every call takes the authorization value as a
 * per-request header argument, so the interface holds no token state of its own. Login and refresh
 * both yield TokenResponseModel, which lets callers store tokens the same way from either path.
 */
package com.zentenia.amc.network.api;

import com.zentenia.amc.network.base.APIUrls;
import com.zentenia.amc.network.datamodel.CorpResetPasswordReq;
import com.zentenia.amc.network.datamodel.CorpResetPasswordRes;
import com.zentenia.amc.network.datamodel.CorpUserDealsResponse;
import com.zentenia.amc.network.datamodel.CorpUserProfileData;
import com.zentenia.amc.network.datamodel.login.ResetResponseData;
import com.zentenia.amc.network.datamodel.profile.AvailableTicketsDataResponse;
import com.zentenia.amc.network.datamodel.profile.RemoveCorpSavedCardData;
import com.zentenia.amc.network.datamodel.profile.UpdateProfileResponse;
import com.zentenia.amc.network.datamodel.token.CorpRefreshTokenRequestModel;
import com.zentenia.amc.network.datamodel.token.CorpResetRequestData;
import com.zentenia.amc.network.datamodel.token.TokenRequestModel;
import com.zentenia.amc.network.datamodel.token.TokenResponseModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * The interface which provides methods to get result of webservices
 */
public interface ApiTalmeLiaCommonService {

    /**
     * Each method returns a Observable of its response model. The path comes from an APIUrls constant, so
     * path changes belong there, not here.
     */
    @POST(APIUrls.CORP_LOGIN)
    Observable<TokenResponseModel> getCorpUserToken(
            @Header("Authorization") String clientToken, @Body TokenRequestModel tokenRequestModel);

    /**
     * Returns the same TokenResponseModel as login, so a refreshed token can replace the stored
     * one with no extra mapping.
     */
    @POST(APIUrls.CORP_REFRESH_TOKEN)
    Observable<TokenResponseModel> getTokenFromRefreshToken(@Header("Authorization") String authorization, @Body CorpRefreshTokenRequestModel corpRefreshTokenRequestModel);

    /**
     * Sent as PUT, unlike the reset call below, which POSTs. The header name comes from
     * APIUrls.AUTHORIZATION, which is the same Authorization string written literally in the other
     * methods.
     */
    @PUT(APIUrls.CORP_FORGOT_PASSWORD)
    Observable<ResetResponseData> getCorpUserForgotPassword(@Header(APIUrls.AUTHORIZATION) String authorization, @Body CorpResetRequestData resetRequestData);

    @POST(APIUrls.CORP_RESET_PASSWORD)
    Observable<CorpResetPasswordRes> getCorpUserResetPassword(@Header(APIUrls.AUTHORIZATION) String authorization, @Body CorpResetPasswordReq resetPasswordReq);

    /**
     * The id is appended as a query parameter, so an id of 42 requests v1/api/userInfo?id=42.
     */
    @GET(APIUrls.CORP_USER_INFO)
    Observable<CorpUserProfileData> getUserInfo(@Header("Authorization") String authorization, @Query("id") String id);

    /**
     * companyId and tierId fill the braced placeholders in the path, so 3 and 7 request
     * v1/api/companies/3/tiers/7/deals.
     */
    @GET(APIUrls.CORP_USER_DEALS)
    Observable<CorpUserDealsResponse> getTalmeLia(@Header("Authorization") String authorization,
                                            @Path("companyId") int companyId, @Path("tierId") int tierId);

    @GET(APIUrls.CORP_USER_AVAILABLE_TICKETS)
    Observable<AvailableTicketsDataResponse> getAvailableTickets(@Header("Authorization") String authorization);

    /**
     * PUTs the body to the users collection path and reads back an UpdateProfileResponse.
     */
    @PUT(APIUrls.CORP_USERS)
    Observable<UpdateProfileResponse> removeSavedCard(@Header("Authorization") String clientToken, @Body RemoveCorpSavedCardData data);

}
