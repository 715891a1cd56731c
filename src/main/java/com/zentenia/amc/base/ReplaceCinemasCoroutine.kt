/*
 * Replaces the stored cinemas with a fresh list, then loads theatre distances.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.contents.db.Cinemas
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils

class ReplaceCinemasCoroutine(
    private val viewModel: AmcBaseViewModel<*>, private val cinemas: ArrayList<Any>,
    private val theatres: ArrayList<Any>,
) {
    suspend fun run() {
        // Deletion comes first, so empty input leaves the cinema table empty.
        viewModel.contentsDao.deleteAllCinemas()

        if (cinemas.isEmpty()) return

        val ids: List<Long> = viewModel.contentsDao.insertAllCinemas(cinemas.filterIsInstance<Cinemas>())

        Logger.logInfo("DATABASE INSERT", "CINEMAS")
        // Distances load only when the insert returned ids.
        if (ids.isNotEmpty()) {
            // Both values must equal "0.0"; if only one does, neither is cleared.
            if (Utils.shareLink == "0.0" && Utils.shareSubject == "0.0") {
                Utils.shareLink = ""
                Utils.shareSubject = ""
            }
            // Passes theatres, not the inserted cinemas.
            viewModel.loadCinemasWithDistance(theatres)
        }
    }
}
