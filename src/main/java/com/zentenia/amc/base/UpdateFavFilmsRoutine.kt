/*
 * Flags the given films as favourites through the DAO, keeping only String elements. It then logs
 * the update and notifies the navigator on Main. Unlike the cinema update, an empty list still
 * runs every step.
 */
package com.zentenia.amc.base

import com.zentenia.amc.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateFavFilmsRoutine(
    private val viewModel: AmcBaseViewModel<*>,
    private val films: ArrayList<Any?>
) {
    suspend fun invokeWith() {
        // Marks every given film (by film id) as favourite.
        viewModel.contentsDao.updateFavFilms(true, films.filterIsInstance<String>())
        Logger.logInfo("DATABASE UPDATE", "FAV FILMS")
        withContext(Dispatchers.Main) {
            NotifyFavFilmsUpdated(viewModel).invokeWith()
        }
    }
}
