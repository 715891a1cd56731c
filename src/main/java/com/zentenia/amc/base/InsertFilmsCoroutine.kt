/*
 * Saves films to the contents table, then on the main thread either loads favourites or reports
 * content ready.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertFilmsCoroutine(private val films: ArrayList<Any?>, private val viewModel: AmcBaseViewModel<*>) {
    suspend fun run() {
        // An empty list returns before the redirect, so neither branch of
        // CheckLoginRedirectCoroutine runs.
        if (films.isEmpty()) return

        viewModel.contentsDao.insertAllFilms(films.filterIsInstance<Films>())
        Logger.logInfo("DATABASE INSERT", "COMING SOON")

        withContext(Dispatchers.Main) { CheckLoginRedirectCoroutine(viewModel).run() }
    }
}
