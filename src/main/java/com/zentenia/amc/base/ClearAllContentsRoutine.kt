/*
 * Empties the stored experiences, then ratings, then films through the view model's DAO, one call
 * each.
 */
package com.zentenia.amc.base

class ClearAllContentsRoutine(private val viewModel: AmcBaseViewModel<*>) {
    suspend fun invokeWith() {
        viewModel.contentsDao.deleteAllExperiences()
        viewModel.contentsDao.deleteAllRatings()
        viewModel.contentsDao.deleteAllFilms()
    }
}
