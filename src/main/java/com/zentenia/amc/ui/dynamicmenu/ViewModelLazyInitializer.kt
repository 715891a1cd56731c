/*
 * Used as the lazy initializer for mainViewModel. On first access it asks ViewModelProviders for
 * the owner's ConcessionPresenter, and the factory builds one only when the owner's store has
 * none.
 */
package com.zentenia.amc.ui.dynamicmenu

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import concession.ConcessionPresenter

class ViewModelLazyInitializer(
    private val owner: FragmentActivity,
    private val dynamicMenuActivity: DynamicMenuActivity
) : () -> ConcessionPresenter {
    override fun invoke(): ConcessionPresenter {
        return ViewModelProviders.of(
            owner,
            ViewModelFactory(dynamicMenuActivity)
        ).get(ConcessionPresenter::class.java)
    }
}
