/*
 * Tells the view model's navigator that favourite films changed, passing no data.
 */
package com.zentenia.amc.base

class NotifyFavFilmsUpdated(private val viewModel: AmcBaseViewModel<*>) {
    suspend fun invokeWith() {
        viewModel.navigator.onFavFilmsUpdated()
    }
}
