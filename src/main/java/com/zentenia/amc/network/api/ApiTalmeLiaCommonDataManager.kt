/*
 * Implements the corp service by forwarding each call, with its token string and request data, to
 * a single network provider and returning the provider's Observable as it comes. Unless another
 * provider is passed to the internal constructor, one is built from the same URL, debug flag,
 * platform code and context. Nothing here adds threading, retry or error mapping, so those come
 * from the provider and whoever subscribes.
 */
package com.zentenia.amc.network.api

import android.content.Context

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

/**
 * Corp deals service implementation. Delegates every call to [ApiTalmeLiaCommonNetworkProvider].
 */
class ApiTalmeLiaCommonDataManager internal constructor(
        private val baseCorpUrl: String,
        private val isDebug: Boolean,
        private val platformCode: String,
        private val context: Context,
        private val apiTalmeLiaCommonNetworkProvider: ApiTalmeLiaCommonNetworkProvider = ApiTalmeLiaCommonNetworkProvider(baseCorpUrl, isDebug, platformCode, context)
) : ApiTalmeLiaCommonService {

    /**
     * The provider takes the request model before the token, the reverse of this method's own
     * parameters, so keep that order when editing.
     */
    override fun getCorpUserToken(token:String, tokenRequestModel: TokenRequestModel): Observable<TokenResponseModel> {
        return apiTalmeLiaCommonNetworkProvider.getCorpUserToken(tokenRequestModel,token)
    }

    /**
     * Here the token goes first, matching the provider's parameter order for this call.
     */
    override fun getCorpUserResetPassword(token:String,corpResetPasswordReq: CorpResetPasswordReq): Observable<CorpResetPasswordRes> {
        return apiTalmeLiaCommonNetworkProvider.getCorpUserResetPassword(token,corpResetPasswordReq)
    }

    /**
     * Forwards to the provider's removeCorpSavedCard; the reply is a profile-update response, not
     * card data.
     */
    override fun removeSavedCard(token:String,removeCorpSavedCardData: RemoveCorpSavedCardData) : Observable<UpdateProfileResponse>{
        return apiTalmeLiaCommonNetworkProvider.removeCorpSavedCard(token,removeCorpSavedCardData)
    }

    override fun getCorpUserForgotPassword(token:String,corpResetPasswordReq: CorpResetRequestData): Observable<ResetResponseData> {
        return apiTalmeLiaCommonNetworkProvider.getCorpUserForgotPassword(token,corpResetPasswordReq)
    }

    /**
     * As with getCorpUserToken, the provider expects the refresh model first and the token second.
     */
    override fun getTokenFromRefreshToken(token:String,tokenRequestModel: CorpRefreshTokenRequestModel): Observable<TokenResponseModel> {
        return apiTalmeLiaCommonNetworkProvider.getTokenFromRefreshToken(tokenRequestModel,token)
    }

    /**
     * pageNumber and pageSize pass through unchecked, so zero or negative values reach the
     * provider as given.
     */
    override fun getTalmeLia(token:String,pageNumber: Int,pageSize: Int): Observable<CorpUserDealsResponse> {
        return apiTalmeLiaCommonNetworkProvider.getTalmeLia(token,pageNumber, pageSize)
    }

    override fun getAvailableTickets(token: String): Observable<AvailableTicketsDataResponse> {
        return apiTalmeLiaCommonNetworkProvider.getAvailableTickets(token)
    }

    /**
     * The userId goes through unchanged with the token, and an empty id is not rejected here.
     */
    override fun getUserInfo(token:String,userId: String): Observable<CorpUserProfileData> {
        return apiTalmeLiaCommonNetworkProvider.getUserInfo(token, userId)
    }
}
