package com.zentenia.amc.base

import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils

class ReplaceCinemasCoroutine(
    private val viewModel: AmcBaseViewModel, private val cinemas: ArrayList<Any>,
    private val theatres: ArrayList<Any>,
) {
    suspend fun run() {
        // Deletion runs before the empty check, so an empty list still clears the stored cinemas.
        viewModel.contentsDao?.deleteAllCinemas()

        if (cinemas.isEmpty()) return

        val ids: List<Long>? = viewModel.contentsDao?.insertAllCinemas(cinemas)

        Logger.logInfo("DATABASE INSERT", "CINEMAS")
        // Distances load only when the insert returned ids; a null dao skips delete, insert and
        // this step.
        if (!ids.isNullOrEmpty()) {
            if (Utils.getShareLink() == "0.0" && Utils.getShareSubject() == "0.0") {
                Utils.setShareLink("")
                Utils.setShareSubject("")
            }
            viewModel.loadCinemasWithDistance(theatres)
        }
    }
}
