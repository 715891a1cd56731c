/*
 * Fills the three shared refs with the view model's cinemas, experiences and ratings, in that
 * order, on the caller's dispatcher, which is IO when started by LoadFilmDataLauncher. It then
 * switches to Main to run CollectFilmsAndSave. The refs must be set before that switch, because
 * the saver casts each one to an ArrayList.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.contents.FilmData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class LoadFilmDataRoutine(
    private val cinemasRef: Ref.ObjectRef<Any?>,
    private val viewModel: AmcBaseViewModel<*>,
    private val experiencesRef: Ref.ObjectRef<Any?>,
    private val ratingsRef: Ref.ObjectRef<Any?>,
    private val films: List<FilmData>
) {
    suspend fun invokeWith() {
        cinemasRef.element = viewModel.fetchAllCinemas()
        experiencesRef.element = viewModel.fetchExperiences()
        ratingsRef.element = viewModel.fetchRatings()
        withContext(Dispatchers.Main) {
            CollectFilmsAndSave(films, viewModel, cinemasRef, experiencesRef, ratingsRef).invokeWith()
        }
    }
}
