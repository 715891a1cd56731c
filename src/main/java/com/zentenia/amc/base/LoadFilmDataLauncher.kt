/*
 * Moves the bookmarking film load onto the IO dispatcher and runs LoadFilmDataRoutine there with
 * the same refs and films. This call suspends until the routine's fetch and save both finish.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.contents.FilmData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class LoadFilmDataLauncher(
    private val cinemasRef: Ref.ObjectRef<Any?>,
    private val viewModel: AmcBaseViewModel<*>,
    private val experiencesRef: Ref.ObjectRef<Any?>,
    private val ratingsRef: Ref.ObjectRef<Any?>,
    private val films: List<FilmData>
) {
    suspend fun invokeWith() {
        withContext(Dispatchers.IO) {
            LoadFilmDataRoutine(cinemasRef, viewModel, experiencesRef, ratingsRef, films).invokeWith()
        }
    }
}
