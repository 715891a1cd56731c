/*
 * Orders ticket types by offerticketType descending, because the two arguments are compared in
 * swapped order.
 */
package com.zentenia.amc.ui.seat

import com.zentenia.amc.network.datamodel.Tickettype

class TicketTypeComparator : Comparator<Tickettype> {
    override fun compare(obj1: Tickettype, obj2: Tickettype) =
        compareValues(obj2.offerticketType, obj1.offerticketType)
}
