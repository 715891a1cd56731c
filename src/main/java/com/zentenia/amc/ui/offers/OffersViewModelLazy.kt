/*
 * Supplies an OffersPresenter scoped to the owner activity through ViewModelProviders. Repeated
 * calls for the same owner return the stored instance, and the factory builds one with the
 * activity only when none exists yet.
 */
package com.zentenia.amc.ui.offers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.offers.OffersPresenter

class OffersViewModelLazy(
    private val owner: FragmentActivity,
    private val activity: OffersShowtimesActivity
) : () -> OffersPresenter {
    override operator fun invoke() =
        ViewModelProviders.of(owner, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("unchecked_cast")
                return OffersPresenter(activity) as T
            }
        }).get(OffersPresenter::class.java)
}
