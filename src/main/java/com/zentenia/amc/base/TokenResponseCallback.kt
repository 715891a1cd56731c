package com.zentenia.amc.base

import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.token.TokenResponseModel
import com.zentenia.amc.utils.Utils
import y9.BaseListener
import app.util.ApiCallback
import app.util.ApiResponseObserver

class TokenResponseCallback(
    private val viewModel: AmcBaseViewModel, private val callback: ApiCallback, listener: BaseListener,
) : ApiResponseObserver(listener) {
    override fun showError(message: String) {
        // Only these two messages are shown to the user; any other error text is dropped.
        if (message == "Access Denied") viewModel.navigator.showMessage(message, false)
        else if (message == "Unauthorized") viewModel.navigator.showMessage(message, false)
    }

    override fun handleSuccess(t: BaseResponse?) {
        // A null or non-TokenResponseModel response fails this cast and throws.
        handleTokenResponse(t as TokenResponseModel)
    }

    fun handleTokenResponse(response: TokenResponseModel) {
        // Only code 200 stores tokens and calls onSuccess; other codes leave prefs untouched and
        // the callback uncalled.
        when (response.code) {
            200 -> {
                // Utils is set first and prefs copies it back, so both hold the same sync time.
                Utils.setLastSyncTime(Utils.getExpiryTime())
                viewModel.prefs.saveLastSyncTime(Utils.getLastSyncTime())

                // Stored with the "Bearer " prefix, ready to use as an Authorization header value.
                viewModel.prefs.setAccessToken("Bearer ${response.data.accessToken}")
                viewModel.prefs.setRefreshToken(response.data.refreshToken)
                Utils.setUserAgent(response.data.refreshToken)
                Utils.setErrorMessage("Bearer ${response.data.accessToken}")

                callback.onSuccess()
            }
        }
    }
}
