/*
 * Stores experiences and, when the insert yields ids, triggers a ratings load on the main thread.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.contents.db.Experiences
import com.zentenia.amc.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertExperiencesCoroutine(private val experiences: ArrayList<Any>, private val viewModel: AmcBaseViewModel<*>) {
    suspend fun run() {
        // Empty input skips the insert, the log and the ratings load.
        if (experiences.isEmpty()) return

        val ids: List<Long> = viewModel.contentsDao.insertAllExperiences(experiences.filterIsInstance<Experiences>())
        Logger.logInfo("DATABASE INSERT", "EXPERIENCES")
        withContext(Dispatchers.Main) { RefreshExperiencesCoroutine(ids, viewModel).run() }
    }
}
