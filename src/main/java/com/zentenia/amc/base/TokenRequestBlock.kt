package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import fj.a_2
import ri.b_2
import app.util.ApiCallback

class TokenRequestBlock(
    private val viewModel: AmcBaseViewModel, private val token: String,
    private val model: TokenRequestModel, private val callback: ApiCallback,
) : (AmcBaseViewModel) -> Unit {
    /**
     * The argument is ignored; the request uses the constructor's view model and reports through
     * TokenResponseCallback.
     */
    override fun invoke(it: AmcBaseViewModel) {
        viewModel.commonApi.getToken(token, model).l(a_2.a())
            ?.g(b_2.c())
            ?.m(TokenResponseCallback(viewModel, callback, viewModel.navigator))
    }
}
