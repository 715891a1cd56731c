/*
 * Fills the cinema, experience and rating refs from the view model, in that order, on the caller's
 * dispatcher, which is IO when started by LoadNonFavFilmDataLauncher. It then switches to Main to
 * run CollectNonFavFilmsAndSave. The refs must be assigned before that switch, since the saver
 * casts each one to an ArrayList.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.contents.FilmData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class LoadNonFavFilmDataRoutine(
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
            CollectNonFavFilmsAndSave(films, viewModel, cinemasRef, experiencesRef, ratingsRef).invokeWith()
        }
    }
}
