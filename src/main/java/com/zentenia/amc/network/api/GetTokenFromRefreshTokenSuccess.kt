package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.token.TokenResponseModel

import vi.d_2

/**
 * Holds no state, so this one instance serves every subscription, and accept drops each refreshed
 * token.
 */
internal object GetTokenFromRefreshTokenSuccess : d_2<TokenResponseModel> {
    override fun accept(it: TokenResponseModel) {
        // The emitted value is ignored.
    }
}
