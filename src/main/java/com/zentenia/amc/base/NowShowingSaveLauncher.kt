/*
 * Saves now-showing films through the view model's DAO on the IO dispatcher, then logs the insert.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NowShowingSaveLauncher(private val list: ArrayList<Any?>, private val viewModel: AmcBaseViewModel<*>) {

    suspend operator fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        // An empty list skips both the insert and the log.
        if (list.isNotEmpty()) {
            // filterIsInstance drops nulls and any non-Films elements, so a non-empty list holding
            // no Films still inserts an empty list and logs.
            viewModel.contentsDao.insertAllFilms(list.filterIsInstance<Films>())
            Logger.logInfo("DATABASE INSERT", "NOW SHOWING")
        }
    }
}
