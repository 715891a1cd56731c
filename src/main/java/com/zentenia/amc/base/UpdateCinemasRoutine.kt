/*
 * Writes cinemas through the DAO, logs the update, then notifies the navigator on the Main
 * dispatcher. An empty list skips all three steps.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.contents.db.Cinemas
import com.zentenia.amc.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCinemasRoutine(
    private val cinemas: ArrayList<Any?>,
    private val viewModel: AmcBaseViewModel<*>
) {
    suspend fun invokeWith() {
        if (cinemas.isEmpty()) return
        // Only Cinemas elements reach the DAO, while the notification still receives the full
        // list.
        viewModel.contentsDao.updateAllCinemas(cinemas.filterIsInstance<Cinemas>())
        Logger.logInfo("DATABASE UPDATE", "CINEMAS")
        withContext(Dispatchers.Main) {
            NotifyCinemasUpdated(viewModel, cinemas).invokeWith()
        }
    }
}
