/*
 * Holds the single cinema id that a favourite-location request sends.
 */
package com.zentenia.amc.network.datamodel.seat

data class AddFavLocationRequest(
        val cinemaid: String
)
