/*
 * Creates a ConcessionPresenter bound to the given activity whatever class is requested; the
 * unchecked cast only holds for ConcessionPresenter requests.
 */
package com.zentenia.amc.ui.dynamicmenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import concession.ConcessionPresenter

class ViewModelFactory(
    private val dynamicMenuActivity: DynamicMenuActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ConcessionPresenter(dynamicMenuActivity) as T
    }
}
