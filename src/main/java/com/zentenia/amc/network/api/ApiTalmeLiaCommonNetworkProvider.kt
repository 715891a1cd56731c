package com.zentenia.amc.network.api

import android.content.Context

import com.zentenia.amc.network.base.BaseRetrofit
import com.zentenia.amc.network.base.BaseUtils
import com.zentenia.amc.network.datamodel.CorpResetPasswordReq
import com.zentenia.amc.network.datamodel.CorpResetPasswordRes
import com.zentenia.amc.network.datamodel.CorpUserDealsResponse
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.login.ResetResponseData
import com.zentenia.amc.network.datamodel.profile.AvailableTicketsDataResponse
import com.zentenia.amc.network.datamodel.profile.RemoveCorpSavedCardData
import com.zentenia.amc.network.datamodel.profile.UpdateProfileResponse
import com.zentenia.amc.network.datamodel.token.CorpRefreshTokenRequestModel
import com.zentenia.amc.network.datamodel.token.CorpResetRequestData
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenResponseModel

import si.g_2

class ApiTalmeLiaCommonNetworkProvider(
    baseCorpUrl: String,
    isDebug: Boolean,
    platformCode: String,
    context: Context
) : BaseRetrofit(baseCorpUrl, isDebug, platformCode, context) {

    /**
     * Builds a new Retrofit and OkHttpClient on every call and reads BaseUtils.LANGUAGE and
     * APPVERSION at that moment, so a change to either applies from the next request.
     */
    private fun getService(): ApiTalmeLiaCommonService {
        val clientService = buildRetrofit(
            BaseUtils.LANGUAGE,
            BaseUtils.APPVERSION
        )

        return clientService.create(ApiTalmeLiaCommonService::class.java)
    }

    /**
     * Takes the model before the header, but the service call below receives the header first.
     */
    fun getCorpUserToken(
        tokenRequestModel: TokenRequestModel,
        header: String
    ): g_2<TokenResponseModel> {
        // The four auth calls chain the two empty lambdas; the profile, deals, tickets and card
        // calls return the service result unchanged.
        return getService().getCorpUserToken(
            header,
            tokenRequestModel
        )
            .e {}
            .d {}
    }

    fun getTokenFromRefreshToken(
        tokenRequestModel: CorpRefreshTokenRequestModel,
        header: String
    ): g_2<TokenResponseModel> {
        return getService().getTokenFromRefreshToken(
            header,
            tokenRequestModel
        )
            .e {}
            .d {}
    }

    fun getCorpUserForgotPassword(
        header: String,
        corpResetRequestData: CorpResetRequestData
    ): g_2<ResetResponseData> {
        return getService().getCorpUserForgotPassword(
            header,
            corpResetRequestData
        )
            .e {}
            .d {}
    }

    fun getCorpUserResetPassword(
        header: String,
        corpResetPasswordReq: CorpResetPasswordReq
    ): g_2<CorpResetPasswordRes> {
        return getService().getCorpUserResetPassword(
            header,
            corpResetPasswordReq
        )
            .e {}
            .d {}
    }

    fun getUserInfo(
        token: String,
        userId: String
    ): g_2<CorpUserProfileData> {
        // The token is passed through as given, so the caller supplies any scheme prefix it needs.
        return getService().getUserInfo(token, userId)
    }

    fun getTalmeLia(
        token: String,
        page: Int,
        pageSize: Int
    ): g_2<CorpUserDealsResponse> {
        // Paging values go to the service unchecked; zero or negative values are not rejected
        // here.
        return getService().getTalmeLia(token, page, pageSize)
    }

    fun getAvailableTickets(
        token: String
    ): g_2<AvailableTicketsDataResponse> {
        return getService().getAvailableTickets(token)
    }

    fun removeCorpSavedCard(
        token: String,
        removeCorpSavedCardData: RemoveCorpSavedCardData
    ): g_2<UpdateProfileResponse> {
        return getService().removeSavedCard(token, removeCorpSavedCardData)
    }
}
