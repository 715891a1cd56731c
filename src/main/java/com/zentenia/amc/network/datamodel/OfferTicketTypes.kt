/*
 * Holds one ticket type's descriptions, code, price and quantity bounds, alongside mutable
 * selection flags, a seat count and five string lists of seat data.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

/**
 * Because this data class has var fields and mutable lists, its equals and hashCode change
 * whenever that state changes.
 */
data class OfferTicketTypes(
    var isUpdated: Boolean,
    val ticketDescription: String,
    val ticketDescriptionAlt: String,
    val code: String,
    val price: Double,
    val minQty: Int,
    val maxQty: Int,
    val offerTicketType: Boolean,
    var chosenPkgPosition: Int,
    var isPackChosen: Boolean,
    var isMaxTktChosen: Boolean,
    val ticketTypePosition: Int,
    var seatsQty: Int,
    var dbSeats: ArrayList<String>,
    var dbLockCode: ArrayList<String>,
    var dbSelectedTicketTypePos: ArrayList<String>,
    var dbSelectedRow: ArrayList<String>,
    var dbSelectedColumn: ArrayList<String>
)
