package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import fj.a_2
import ri.b_2
import app.util.ApiCallback

class CorpTokenRequestBlock(
    private val viewModel: AmcBaseViewModel, private val token: String,
    private val model: TokenRequestModel, private val callback: ApiCallback,
) : (AmcBaseViewModel) -> Unit {
    /**
     * Same flow as TokenRequestBlock, but against talmeLiaApi with CorpTokenResponseCallback.
     */
    override fun invoke(it: AmcBaseViewModel) {
        viewModel.talmeLiaApi.getCorpUserToken(token, model).l(a_2.a())
            ?.g(b_2.c())
            ?.m(CorpTokenResponseCallback(viewModel, callback, viewModel.navigator))
    }
}
