/*
 * Saves each given film through the view model with bookmarking on, reusing the three fetched
 * lists and sharing one collecting list across all films. That list then goes to
 * persistTheatresFor in a single call. Each ref must already hold an ArrayList, as
 * LoadFilmDataRoutine sets before calling, or the casts fail.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.contents.FilmData
import kotlin.jvm.internal.Ref

class CollectFilmsAndSave(
    private val films: List<FilmData>,
    private val viewModel: AmcBaseViewModel<*>,
    private val cinemasRef: Ref.ObjectRef<Any?>,
    private val experiencesRef: Ref.ObjectRef<Any?>,
    private val ratingsRef: Ref.ObjectRef<Any?>
) {
    suspend fun invokeWith() {
        val theatres = ArrayList<Any?>()
        for (film in films) {
            viewModel.persistFilmWithLists(
                film,
                cinemasRef.element as ArrayList<Any?>,
                experiencesRef.element as ArrayList<Any?>,
                ratingsRef.element as ArrayList<Any?>,
                theatres,
                addBookmark = true
            )
        }
        viewModel.persistTheatresFor(theatres)
    }
}
