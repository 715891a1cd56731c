package com.zentenia.amc.base

import com.zentenia.amc.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateFavFilmsRoutine(
    private val viewModel: AmcBaseViewModel,
    private val films: ArrayList<Any?>
) {
    suspend fun invokeWith() {
        // Marks every given film as favourite. Without a DAO the update is skipped, but logging
        // and notifying still run.
        viewModel.getContentsDao()?.updateFavFilms(isFavourite = true, films)
        Logger.logInfo("DATABASE UPDATE", "FAV FILMS")
        withContext(Dispatchers.Main) {
            NotifyFavFilmsUpdated(viewModel).invokeWith()
        }
    }
}
