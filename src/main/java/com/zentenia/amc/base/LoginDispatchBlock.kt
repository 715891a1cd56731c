/*
 * On the UI thread, useCorp true calls fetchCorpUserToken and false calls fetchToken; both get the
 * same model, credential and callback.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import app.util.ApiCallback

class LoginDispatchBlock(
    private val useCorp: Boolean, private val viewModel: AmcBaseViewModel<*>,
    private val model: TokenRequestModel, private val password: String, private val callback: ApiCallback,
) : (AmcBaseViewModel<*>) -> Unit {
    override fun invoke(it: AmcBaseViewModel<*>) {
        if (useCorp) viewModel.fetchCorpUserToken(model, password, callback)
        else viewModel.fetchToken(model, password, callback)
    }
}
