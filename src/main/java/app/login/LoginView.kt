package app.login

import app.base.BaseListener
import com.zentenia.amc.network.datamodel.token.TokenResponseModel

/**
 * The login screens' navigator: what LoginPresenter reports back. ApiResponseObserver closes the
 * screen on an "Unauthorized" answer only when its navigator is a LoginView.
 */
interface LoginView : BaseListener {

    fun showProgress(show: Boolean)

    fun showMessage(message: String)

    /** A reset or activation request went through: the screen moves on to this step. */
    fun openNextStep(nextStep: Int)

    /** 0 with an empty email: the login was refused as "user not registered"; 1: the request for this email failed. */
    fun showResult(result: Int, email: String)

    fun showLoginError(message: String)

    fun onLoginSuccess(response: TokenResponseModel)
}
