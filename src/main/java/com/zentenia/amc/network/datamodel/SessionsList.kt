/*
 * Wraps a list of sessions in which only isSelectedShowtime can change after creation, and
 * ticketstatusName may be null.
 */
package com.zentenia.amc.network.datamodel

data class SessionsList(val data: ArrayList<Sessions>) {
    data class Sessions(
        val id: String,
        val showtime: String,
        val showdate: String,
        val formatid: String,
        val expId: String,
        val ticketstatusName: String?,
        val isSessionEnabled: Boolean,
        var isSelectedShowtime: Boolean
    )
}
