package com.zentenia.amc.base

import com.zentenia.amc.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertExperiencesCoroutine(private val experiences: ArrayList<Any>, private val viewModel: AmcBaseViewModel) {
    suspend fun run() {
        // An empty list returns early, so ratings are not reloaded.
        if (experiences.isEmpty()) return

        val ids: List<Long>? = viewModel.contentsDao?.insertAllExperiences(experiences)
        Logger.logInfo("DATABASE INSERT", "EXPERIENCES")
        // A null dao gives null ids, which skips the ratings load.
        withContext(Dispatchers.Main) { RefreshExperiencesCoroutine(ids, viewModel).run() }
    }
}
