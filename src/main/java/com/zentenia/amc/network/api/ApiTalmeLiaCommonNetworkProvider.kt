/*
 * Wraps a Retrofit service for corporate account calls: tokens, password reset, profile, deals,
 * tickets and saved cards. Each public method calls getService, which builds a new Retrofit client
 * from the BaseRetrofit settings plus the current BaseUtils LANGUAGE and APPVERSION. It then
 * forwards its arguments to the matching service method and returns that Observable. No request
 * runs here; with the RxJava2 call adapter a call is sent only when the caller subscribes. Changes
 * to BaseUtils values therefore apply from the next call of any method here.
 */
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

import io.reactivex.Observable

class ApiTalmeLiaCommonNetworkProvider(
    baseCorpUrl: String,
    isDebug: Boolean,
    platformCode: String,
    context: Context
) : BaseRetrofit(baseCorpUrl, isDebug, platformCode, context) {

    /**
     * A new OkHttp client and Retrofit instance are built on every call and nothing is cached, so
     * each request gets its own dispatcher.
     */
    private fun getService(): ApiTalmeLiaCommonService {
        val clientService = buildRetrofit(
            BaseUtils.LANGUAGE,
            BaseUtils.APPVERSION
        )

        return clientService.create(ApiTalmeLiaCommonService::class.java)
    }

    /**
     * The public signature takes the model first, but the service receives the header first; keep
     * this swap in mind when changing either side.
     */
    fun getCorpUserToken(
        tokenRequestModel: TokenRequestModel,
        header: String
    ): Observable<TokenResponseModel> {
        return getService().getCorpUserToken(
            header,
            tokenRequestModel
        )
            .doOnNext {}
            .doOnError {}
    }

    /**
     * Same argument swap as getCorpUserToken, with a refresh-token request model instead of
     * credentials.
     */
    fun getTokenFromRefreshToken(
        tokenRequestModel: CorpRefreshTokenRequestModel,
        header: String
    ): Observable<TokenResponseModel> {
        return getService().getTokenFromRefreshToken(
            header,
            tokenRequestModel
        )
            .doOnNext {}
            .doOnError {}
    }

    /**
     * Here the header already comes first, in the same order the service expects.
     */
    fun getCorpUserForgotPassword(
        header: String,
        corpResetRequestData: CorpResetRequestData
    ): Observable<ResetResponseData> {
        return getService().getCorpUserForgotPassword(
            header,
            corpResetRequestData
        )
            .doOnNext {}
            .doOnError {}
    }

    fun getCorpUserResetPassword(
        header: String,
        corpResetPasswordReq: CorpResetPasswordReq
    ): Observable<CorpResetPasswordRes> {
        return getService().getCorpUserResetPassword(
            header,
            corpResetPasswordReq
        )
            .doOnNext {}
            .doOnError {}
    }

    /**
     * The token and userId strings are passed through unchanged, so any prefix the server needs
     * must already be in the token.
     */
    fun getUserInfo(
        token: String,
        userId: String
    ): Observable<CorpUserProfileData> {
        return getService().getUserInfo(token, userId)
    }

    /**
     * Paging values go to the service as given; nothing here checks for zero or negative page or
     * pageSize.
     */
    fun getTalmeLia(
        token: String,
        page: Int,
        pageSize: Int
    ): Observable<CorpUserDealsResponse> {
        return getService().getTalmeLia(token, page, pageSize)
    }

    fun getAvailableTickets(
        token: String
    ): Observable<AvailableTicketsDataResponse> {
        return getService().getAvailableTickets(token)
    }

    /**
     * The public name differs from the service method it calls, removeSavedCard.
     */
    fun removeCorpSavedCard(
        token: String,
        removeCorpSavedCardData: RemoveCorpSavedCardData
    ): Observable<UpdateProfileResponse> {
        return getService().removeSavedCard(token, removeCorpSavedCardData)
    }
}
