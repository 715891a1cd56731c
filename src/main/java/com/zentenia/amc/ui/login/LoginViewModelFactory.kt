/*
 * Returns a new LoginPresenter built with the given activity for any requested class, ignoring
 * modelClass.
 */
package com.zentenia.amc.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.login.LoginPresenter

class LoginViewModelFactory(
    private val activity: LoginActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return LoginPresenter(activity) as T
    }
}
