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

import gn.a_2;
import gn.f_2;
import gn.i_2;
import gn.n_2;
import gn.o_2;
import gn.s_2;
import gn.t_2;

import si.g_2;

/**
 * The interface which provides methods to get result of webservices
 */
public interface ApiTalmeLiaCommonService {

    /**
     * Each method returns a g_2 of its response model. The path comes from an APIUrls constant, so
     * path changes belong there, not here.
     */
    @o_2(APIUrls.CORP_LOGIN)
    g_2<TokenResponseModel> getCorpUserToken(
            @i_2("Authorization") String clientToken, @a_2 TokenRequestModel tokenRequestModel);

    @o_2(APIUrls.CORP_REFRESH_TOKEN)
    g_2<TokenResponseModel> getTokenFromRefreshToken(@i_2("Authorization") String authorization, @a_2 CorpRefreshTokenRequestModel corpRefreshTokenRequestModel);

    /**
     * APIUrls.AUTHORIZATION holds the same "Authorization" text that the other methods spell out
     * literally, so keep the two spellings equal.
     */
    @n_2(APIUrls.CORP_FORGOT_PASSWORD)
    g_2<ResetResponseData> getCorpUserForgotPassword(@i_2(APIUrls.AUTHORIZATION) String authorization, @a_2 CorpResetRequestData resetRequestData);

    @o_2(APIUrls.CORP_RESET_PASSWORD)
    g_2<CorpResetPasswordRes> getCorpUserResetPassword(@i_2(APIUrls.AUTHORIZATION) String authorization, @a_2 CorpResetPasswordReq resetPasswordReq);

    @f_2(APIUrls.CORP_USER_INFO)
    g_2<CorpUserProfileData> getUserInfo(@i_2("Authorization") String authorization, @t_2("id") String id);

    /**
     * companyId and tierId match the placeholder names in APIUrls.CORP_USER_DEALS. Renaming either
     * on only one side leaves them unmatched.
     */
    @f_2(APIUrls.CORP_USER_DEALS)
    g_2<CorpUserDealsResponse> getTalmeLia(@i_2("Authorization") String authorization,
                                            @s_2("companyId") int companyId, @s_2("tierId") int tierId);

    @f_2(APIUrls.CORP_USER_AVAILABLE_TICKETS)
    g_2<AvailableTicketsDataResponse> getAvailableTickets(@i_2("Authorization") String authorization);

    /**
     * CORP_USERS is "v1/api/users" and carries no card id, so only the body identifies which card
     * is meant.
     */
    @n_2(APIUrls.CORP_USERS)
    g_2<UpdateProfileResponse> removeSavedCard(@i_2("Authorization") String clientToken, @a_2 RemoveCorpSavedCardData data);

}
