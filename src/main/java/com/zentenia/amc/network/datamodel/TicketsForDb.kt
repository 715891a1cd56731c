/*
 * Flat ticket record for local storage: fixed ticket-type values plus mutable db-prefixed strings
 * holding seats, lock code and the selected type, row and column.
 */
package com.zentenia.amc.network.datamodel

data class TicketsForDb(
    val ticketDescription: String,
    val ticketDescriptionAlt: String,
    val code: String,
    val price: Double,
    val minQty: Int,
    val maxQty: Int,
    val offerTicketType: Boolean,
    val ticketTypePosition: Int,
    val seatsQty: Int,
    var dbSeats: String,
    var dbLockCode: String,
    var dbSelectedTicketTypePos: String,
    var dbSelectedRow: String,
    var dbSelectedColumn: String
)
