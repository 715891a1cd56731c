/*
 * Sends the corporate token request with the Basic credential; CorpTokenResponseCallback stores
 * tokens on a 200 reply and then calls the ApiCallback.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.util.ApiCallback

class CorpTokenRequestBlock(
    private val viewModel: AmcBaseViewModel<*>, private val token: String,
    private val model: TokenRequestModel, private val callback: ApiCallback,
) : (AmcBaseViewModel<*>) -> Unit {
    /**
     * Same flow as TokenRequestBlock, but against talmeLiaApi with CorpTokenResponseCallback.
     */
    override fun invoke(it: AmcBaseViewModel<*>) {
        // The request runs on the io scheduler, and the reply is observed on the Android main
        // thread, where prefs and the navigator are touched.
        viewModel.talmeLiaApi.getCorpUserToken(token, model).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(CorpTokenResponseCallback(viewModel, callback, viewModel.navigator))
    }
}
