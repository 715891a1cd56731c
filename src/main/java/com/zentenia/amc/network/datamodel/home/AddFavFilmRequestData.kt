/*
 * Wraps a single film identifier string as a request payload.
 */
package com.zentenia.amc.network.datamodel.home

data class AddFavFilmRequestData(
    val filmid : String

)
