package com.zentenia.amc.base

/**
 * Runs the three deletes in order: experiences, ratings, then films.
 */
class ClearAllContentsRoutine(private val viewModel: AmcBaseViewModel) {
    suspend fun invokeWith() {
        // Each delete is skipped when getContentsDao() returns null.
        viewModel.getContentsDao()?.deleteAllExperiences()
        viewModel.getContentsDao()?.deleteAllRatings()
        viewModel.getContentsDao()?.deleteAllFilms()
    }
}
