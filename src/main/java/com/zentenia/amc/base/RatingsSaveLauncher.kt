package com.zentenia.amc.base

import com.zentenia.amc.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RatingsSaveLauncher(private val list: ArrayList<Any>, private val viewModel: AmcBaseViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        if (list.isNotEmpty()) {
            val rating = viewModel.getContentsDao()?.insertAllRatings(list)
            Logger.logInfo("DATABASE INSERT", "RATING")
            // The film list reloads on Main, and only when the DAO exists and the rating insert
            // returned a non-empty result.
            withContext(Dispatchers.Main) {
                if (rating != null && rating.isNotEmpty()) {
                    viewModel.loadFilmList(true)
                }
            }
        }
    }
}
