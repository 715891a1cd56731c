/*
 * Loads ratings only when ids are given; a null or empty list does nothing.
 */
package com.zentenia.amc.base

class RefreshExperiencesCoroutine(
    private val experiences: List<Long>?,
    private val viewModel: AmcBaseViewModel<*>,
) {
    suspend fun run() {
        if (!experiences.isNullOrEmpty()) viewModel.loadRatings()
    }
}
