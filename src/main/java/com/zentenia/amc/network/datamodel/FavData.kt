/*
 * Pairs a film's details with film and user ids; isfavouritefilm is mutable and defaults to true.
 */
package com.zentenia.amc.network.datamodel

data class FavData(val film: Film, val filmid: String, val userid: String) {
    data class Film(
        val id: String, val openingdate: String, val rating: String,
        val runtime: String, val urlsafetitle: String, var isfavouritefilm: Boolean = true
    )
}
