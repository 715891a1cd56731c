/*
 * Runs on the UI thread and starts either a token refresh or a new token request, passing the
 * credential and callback through unchanged.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import app.util.ApiCallback

class CorpLoginDispatchBlock(
    private val useRefresh: Boolean, private val viewModel: AmcBaseViewModel<*>,
    private val model: TokenRequestModel, private val password: String, private val callback: ApiCallback,
) : (AmcBaseViewModel<*>) -> Unit {
    /**
     * The lambda argument is unused; the captured viewModel is used.
     */
    override fun invoke(it: AmcBaseViewModel<*>) {
        if (useRefresh) viewModel.refreshTokenAsync(model, password, callback)
        else viewModel.requestTokenAsync(model, password, callback)
    }
}
