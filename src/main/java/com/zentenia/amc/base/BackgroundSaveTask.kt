package com.zentenia.amc.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hands the list over to [InsertExperiencesCoroutine]. This will be called when a new
 * coroutine will invokes and it will set the context to IO.
 *
 * @param list this is the array list of any type
 * @param viewModel reference of AmcBaseViewModel
 */
class BackgroundSaveTask(private val list: ArrayList<Any>, private val viewModel: AmcBaseViewModel<*>) {

    /**
     * The IO block's own scope is passed on, not the caller's, so work started in it must finish
     * before this call returns.
     */
    suspend operator fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        InsertExperiencesCoroutine(list, viewModel).run()
    }
}
