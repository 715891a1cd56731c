/*
 * A shared, stateless consumer for TokenResponseModel emissions that keeps nothing, so a
 * subscription using it only runs the upstream work.
 */
package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.token.TokenResponseModel

import io.reactivex.functions.Consumer

internal object GetTokenFromRefreshTokenSuccess : Consumer<TokenResponseModel> {
    override fun accept(it: TokenResponseModel) {
        // The emitted value is ignored.
    }
}
