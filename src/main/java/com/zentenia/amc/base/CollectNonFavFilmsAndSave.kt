/*
 * Runs the same save loop as the bookmarking path, but with addBookmark false: each film goes
 * through persistFilmWithLists with the fetched cinema, experience and rating lists and one shared
 * filmList. That filmList is then passed once to persistFavFilmsFor. The refs must already hold
 * ArrayLists, or the casts throw.
 */
package com.zentenia.amc.base

import com.zentenia.amc.network.datamodel.contents.FilmData
import kotlin.jvm.internal.Ref

class CollectNonFavFilmsAndSave(
    private val films: List<FilmData>,
    private val viewModel: AmcBaseViewModel<*>,
    private val cinemasRef: Ref.ObjectRef<Any?>,
    private val experiencesRef: Ref.ObjectRef<Any?>,
    private val ratingsRef: Ref.ObjectRef<Any?>
) {
    suspend fun invokeWith() {
        val filmList = ArrayList<Any?>()
        for (film in films) {
            viewModel.persistFilmWithLists(
                film,
                cinemasRef.element as ArrayList<Any?>,
                experiencesRef.element as ArrayList<Any?>,
                ratingsRef.element as ArrayList<Any?>,
                filmList,
                addBookmark = false
            )
        }
        viewModel.persistFavFilmsFor(filmList)
    }
}
