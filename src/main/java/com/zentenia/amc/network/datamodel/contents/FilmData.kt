/*
 * Holds one film's details as plain values, with nested image entries; only isComingSoon and
 * isFavouriteFilm are mutable and both default to false, so callers can flag a film after it is
 * built.
 */
package com.zentenia.amc.network.datamodel.contents

import java.util.ArrayList

data class FilmData(
    val id: String,
    val urlsafetitle: String,
    val rating: String,
    val ratingsid: String,
    val runtime: String,
    val openingdate: String,
    val trailerurl: String?,
    val title: String,
    val synopsis: String?,
    val language: String?,
    val subtitle: String?,
    val urlSafeName: String?,
    val images: ArrayList<Images>,
    val director: String,
    val cast: String,
    val genres: ArrayList<String>,
    val experiences: ArrayList<String>,
    val cinemas: ArrayList<String>,
    val emblems: ArrayList<String>,
    var isComingSoon: Boolean=false,
    var isFavouriteFilm: Boolean=false,

    ) {
    /**
     * Describes one image of the film, and each of its fields is a non-null string.
     */
    data class Images(
        val pid: String,
        val code: String,
        val imageurl: String,
        val description: String,
        val platform: String
    )
}
