/*
 * Holds one screen's seat layout with its ticket, promotional and addon types, plus mutable fields
 * that callers fill in for the current selection.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

/**
 * Only quantity and checkSeat have defaults (0 and false); the seat info lists are nullable, so
 * callers must check for null before reading or adding.
 */
data class SeatData(
    var quantity : Int=0,
    var checkSeat : Boolean = false,
    val code: String,
    val desc: String,
    val rowdefs: ArrayList<Rowdef>?,
    val screenName: String,
    val screenNumber: String,
    var tickettypes: ArrayList<Tickettype>?,
    val enableSelection: Boolean?,
    val ticketsAllowedPerTransaction:Int?,
    val promotionalTicketTypes: ArrayList<PromotionalTicketTypes>?,
    val addons:ArrayList<AddonsTicketType>?,
    var seatstrinfo: ArrayList<String>?,
    var seatLockCodeinfo: ArrayList<String>?,
    var seatSelTypeinfo : ArrayList<String>?,
    var seatSelRowinfo : ArrayList<String>?,
    var seatSelColinfo : ArrayList<String>?,
)
