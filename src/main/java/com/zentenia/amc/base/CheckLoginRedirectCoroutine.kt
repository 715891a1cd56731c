/*
 * Logged-in users get favourite films loaded; anyone else triggers the navigator's content-ready
 * step.
 */
package com.zentenia.amc.base

class CheckLoginRedirectCoroutine(private val viewModel: AmcBaseViewModel<*>) {
    suspend fun run() {
        if (viewModel.prefs.isUserLogin) viewModel.loadFavFilms()
        else viewModel.navigator.onContentReady()
    }
}
