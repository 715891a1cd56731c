/*
 * Converts each input ticket row into a Tickets record on the IO dispatcher and stores the whole
 * batch through the activity's DAO with one insertAllTicketTypes call. Each record copies the
 * row's limits, code, offer flag and position, and starts unselected with no package chosen. The
 * description is the alternate one only when the saved "lang" is "ar-SA" and the alternate is
 * non-empty. When the input list is empty, nothing is inserted.
 */
package com.zentenia.amc.ui.seat

import com.zentenia.amc.network.datamodel.TicketsForDb
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.Tickets
import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TicketsLoadCoroutine(
    private val ticketsForDb: ArrayList<TicketsForDb>,
    private val activity: SeatActivity,
    private val currency: String,
) {
    suspend operator fun invoke() {
        val ticketList = arrayListOf<Tickets>()
        // These working values live outside the loop and are overwritten for each row. quantity,
        // seats, lockCode and the selected* fields are never reassigned, so every record gets
        // these initial values.
        var ticketMinQty = 1
        var ticketMaxQty = 1
        var packageGroup = false
        var ticketType = ""
        var ticketCode = ""
        var ticketIdentityType = ""
        var ticketTypePosition = -1
        var price = 0.0
        var ticketPrice = 0.0
        var quantity = 0
        var seats = ""
        var lockCode = ""
        var selectedTicketType = ""
        var selectedRow = ""
        var selectedColumn = ""

        withContext(Dispatchers.IO) {
            if (ticketsForDb.isNotEmpty()) {
                ticketsForDb.forEach { ticketValues ->
                    ticketMinQty = ticketValues.minQty
                    ticketMaxQty = ticketValues.maxQty
                    packageGroup = ticketValues.offerTicketType
                    ticketType = if (activity.tinyDB.getString("lang") == "ar-SA") {
                        if (ticketValues.ticketDescriptionAlt.isNullOrEmpty()) ticketValues.ticketDescription
                        else ticketValues.ticketDescriptionAlt
                    } else {
                        ticketValues.ticketDescription
                    }
                    ticketCode = ticketValues.code
                    price = ticketValues.price
                    ticketTypePosition = ticketValues.ticketTypePosition
                    // quantity is still 0 at this point, so the product is 0.0 for any price, for
                    // example 0 * 45.5 = 0.0.
                    ticketPrice = quantity * price
                    // The prefix separates package offers from normal tickets. For example,
                    // position 2 gives "PACK_2" or "NORM_2".
                    ticketIdentityType = if (packageGroup) "PACK_$ticketTypePosition"
                    else "NORM_$ticketTypePosition"

                    ticketList.add(
                        Tickets().apply {
                            this.ticketType = ticketType
                            this.ticketCode = ticketCode
                            this.currency = this@TicketsLoadCoroutine.currency
                            // The amount is formatted to text with Utils.decimalFormat and then
                            // parsed back into a Double.
                            this.ticketAmount =
                                Utils.decimalFormat.format(ticketPrice).toDouble()
                            this.ticketQuantity = quantity
                            this.ticketMinQty = ticketMinQty
                            this.ticketMaxQty = ticketMaxQty
                            this.offerTicketType = packageGroup
                            this.isPackageChosen = false
                            this.ticketIdentityType = ticketIdentityType
                            this.isMaxTicketReached = false
                            this.ticketTypePosition = ticketTypePosition
                            this.seats = seats
                            this.lockCode = lockCode
                            this.selectedTicketType = selectedTicketType
                            this.selectedRow = selectedRow
                            this.selectedColumn = selectedColumn
                        },
                    )
                }
                // This runs once, after every row has been converted, and is still inside the IO
                // context.
                activity.amcFnBDao.insertAllTicketTypes(ticketList)
            }
        }
    }
}
