package com.zentenia.amc.ui.seat

import com.zentenia.amc.network.datamodel.TicketsForDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Update the Tickets Data in DB after some interaction
internal suspend fun SeatActivity.updateTickets(ticketList: ArrayList<TicketsForDb>) {
    // Stays true unless the reset below runs.
    isSeatSelectionActive = true
    // Update the Strings only if Selection is made
    if (ticketList.isNotEmpty()) {
        ticketList.forEach { ticket ->
            val localizedDescription =
                if (tinyDB.getString("lang").equals("ar-SA"))
                    // For "ar-SA" the alternate description is used when present, otherwise the
                    // default one.
                    if (!ticket.ticketDescriptionAlt.isNullOrEmpty()) ticket.ticketDescriptionAlt else ticket.ticketDescription
                else ticket.ticketDescription
            // Seats are separated by a comma and a space, e.g. "A1, A2" gives 2; split never
            // returns null.
            val dbSeatsCount = if (ticket.dbSeats.isEmpty()) 0 else ticket.dbSeats.split(", ").size
            // dbSelectedPackagePosition is true only when the seat count equals maxQty.
            amcFnBDao.updateTicket(
                ticketDescription = localizedDescription, // Updating Localized String in DB
                dbSeats = ticket.dbSeats, // Selected seats list
                dbLockSeats = ticket.dbLockCode, // Selected lock code for seats list
                dbSelection = ticket.dbSelectedTicketTypePos, // Ticket Type Postion
                dbRow = ticket.dbSelectedRow, // Row Index of seat selected
                dbCol = ticket.dbSelectedColumn, // Col Index of seat selected
                price = ticket.price, // Price
                seatsQty = ticket.seatsQty, // Number of Seats
                ticketOfferTypeId = ticket.offerTicketType, // Whether this is an offer ticket type
                dbSelectedPackagePosition = if (ticket.maxQty == dbSeatsCount) true else false, // Whether all seats of the ticket are selected
            )
        }
    }
    // Clearing all the data if selectedTickets list is empty, resetting everything to original state
    if (selectedTickets.isEmpty()) {
        // The reset depends on selectedTickets, not on the ticketList passed in.
        isSeatSelectionActive = false
        isTicketSelected = false
        rowIndex = -1
        colIndex = -1
        // Run for its side effects on each ticket; the mapped list is discarded.
        seatTickets.map {
            it.chosenPkgPosition = -1
            it.isPackChosen = false
        }
    }

    // The seat count is refreshed only after all DB updates have finished.
    withContext(Dispatchers.Main) {
        refreshSeatCount()
        isSeatLegendVisible = true
    }
}
