package com.zentenia.amc.base

import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.token.TokenResponseModel
import com.zentenia.amc.utils.Utils
import app.base.BaseListener
import app.util.ApiCallback
import app.util.ApiResponseObserver

class TokenResponseCallback(
    private val viewModel: AmcBaseViewModel<*>, private val callback: ApiCallback, listener: BaseListener,
) : ApiResponseObserver(listener) {
    override fun showError(message: String) {
        // Only these two messages are shown to the user; any other error text is dropped.
        if (message == "Access Denied") viewModel.navigator.showMessage(message, false)
        else if (message == "Unauthorized") viewModel.navigator.showMessage(message, false)
    }

    override fun handleSuccess(t: BaseResponse) {
        // A null or non-TokenResponseModel response fails this cast and throws.
        handleTokenResponse(t as TokenResponseModel)
    }

    fun handleTokenResponse(response: TokenResponseModel) {
        // Only code 200 stores tokens and calls onComplete; other codes leave prefs untouched and
        // the callback uncalled.
        when (response.code) {
            200 -> {
                // Utils is set first and prefs copies it back, so both hold the same sync time.
                Utils.lastSyncTime = Utils.expiryTime
                viewModel.prefs.tokenTimeStamp = Utils.lastSyncTime

                // Stored with the "Bearer " prefix, ready to use as an Authorization header value.
                // Each token has one place in memory (Utils) and one in prefs (encrypted).
                viewModel.prefs.accessTokenEncrypted = "Bearer ${response.data.accessToken}"
                viewModel.prefs.refreshTokenEncrypted = response.data.refreshToken
                Utils.userAgent = response.data.refreshToken
                Utils.errorMessage = "Bearer ${response.data.accessToken}"

                callback.onComplete()
            }
        }
    }
}
