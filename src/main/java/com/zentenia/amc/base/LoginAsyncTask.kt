/*
 * Background half of a login: builds a token request and a Basic credential, flags keep-signed-in,
 * then posts LoginDispatchBlock to the UI thread to choose a corporate or standard token fetch.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.utils.Utils
import okhttp3.Credentials
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import app.util.ApiCallback

class LoginAsyncTask(
    private val username: String, private val secret: String, private val viewModel: AmcBaseViewModel<*>,
    private val useCorp: Boolean, private val callback: ApiCallback,
) : (AnkoAsyncContext<AmcBaseViewModel<*>>) -> Unit {
    override fun invoke(doAsync: AnkoAsyncContext<AmcBaseViewModel<*>>) {
        // Reads Utils.firstRun before it is forced to true below, so a first call sends its
        // earlier value.
        val model = TokenRequestModel("900", Utils.firstRun, true)
        val pass = Credentials.basic(username, secret)
        viewModel.prefs.isKeepMeSignedIn = true
        Utils.firstRun = true

        doAsync.uiThread(LoginDispatchBlock(useCorp, viewModel, model, pass, callback))
    }
}
