/*
 * Holds a seat limit and two booking flags; the cancellation flag may be null.
 */
package com.zentenia.amc.network.datamodel.home

data class TicketSettingsData(
    val maxSeatCount : Int,
    val enablesocialdistancing : Boolean,
    val allowBookingCancellation: Boolean?
)
