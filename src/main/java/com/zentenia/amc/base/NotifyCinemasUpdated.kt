/*
 * Passes the given cinema list to the onCinemasUpdated callback of the view model's navigator.
 */
package com.zentenia.amc.base

class NotifyCinemasUpdated(
    private val viewModel: AmcBaseViewModel<*>,
    private val cinemas: ArrayList<Any?>
) {
    suspend fun invokeWith() {
        viewModel.navigator.onCinemasUpdated(cinemas)
    }
}
