package com.zentenia.amc.ui.login

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import app.login.LoginPresenter

// Initializer that resolves the login view model through a provider built with LoginViewModelFactory.
class LoginViewModelLazy(
    private val owner: FragmentActivity,
    private val activity: LoginActivity
) : () -> ViewModel {
    /**
     * Builds a new factory on each call, but the provider returns any LoginPresenter already
     * stored for owner.
     */
    override fun invoke(): ViewModel {
        val factory = LoginViewModelFactory(activity)
        return ViewModelProviders.of(owner, factory)[LoginPresenter::class.java]
    }
}
