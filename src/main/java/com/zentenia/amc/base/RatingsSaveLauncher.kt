/*
 * Saves ratings through the view model's DAO on the IO dispatcher, logs the insert, then switches
 * to Main to possibly reload the film list.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.contents.db.Ratings
import com.zentenia.amc.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RatingsSaveLauncher(private val list: ArrayList<Any>, private val viewModel: AmcBaseViewModel<*>) {

    suspend operator fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        if (list.isNotEmpty()) {
            // Only Ratings elements reach the DAO; other types are filtered out, and the returned
            // collection decides the reload below.
            val rating = viewModel.contentsDao.insertAllRatings(list.filterIsInstance<Ratings>())
            Logger.logInfo("DATABASE INSERT", "RATING")
            // The film list reloads on Main, and only when the rating insert returned a non-empty
            // result.
            withContext(Dispatchers.Main) {
                if (rating.isNotEmpty()) {
                    viewModel.loadFilmList(true)
                }
            }
        }
    }
}
