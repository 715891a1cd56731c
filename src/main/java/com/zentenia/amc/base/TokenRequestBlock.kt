/*
 * Starts a standard token request on the io scheduler and delivers the reply on the main thread to
 * TokenResponseCallback, which stores tokens only for code 200.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.util.ApiCallback

class TokenRequestBlock(
    private val viewModel: AmcBaseViewModel<*>, private val token: String,
    private val model: TokenRequestModel, private val callback: ApiCallback,
) : (AmcBaseViewModel<*>) -> Unit {
    /**
     * The lambda argument is unused; viewModel comes from the constructor.
     */
    override fun invoke(it: AmcBaseViewModel<*>) {
        viewModel.commonApi.getToken(token, model).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(TokenResponseCallback(viewModel, callback, viewModel.navigator))
    }
}
