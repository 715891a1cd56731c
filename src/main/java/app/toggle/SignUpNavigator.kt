package app.toggle

import app.base.BaseListener

/**
 * The sign-up screens (form, OTP, success), as SignUpPresenter reports to them. Each screen
 * overrides what it handles; the rest stay empty.
 */
interface SignUpNavigator : BaseListener {

    /** The new user's token is stored. */
    fun onLoginSuccess() {}

    fun showPasswordError(message: String) {}

    /** A static list arrived: 1 cities, 2 districts (loadStaticJson's type). */
    fun onListLoaded(type: Int, list: ArrayList<*>) {}

    fun onRegisterSuccess() {}

    fun onResendSuccess() {}

    fun onOtpVerified() {}

    fun onUserExistsResult(exists: Boolean) {}

    fun onVerifyUserError(message: String) {}
}
