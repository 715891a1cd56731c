package com.zentenia.amc.network.datamodel.foodAndBeverages.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AMCFnBDatabase.TICKET_TABLE_NAME)
class Tickets {
    /**
     * Leave id at 0 on insert so Room generates the key.
     */
    @PrimaryKey(autoGenerate = true)

    var id: Long = 0
    var ticketMaxQty: Int = 0
    var ticketMinQty: Int = 0
    var ticketType: String = ""
    /**
     * Room stores Boolean columns as INTEGER 0 or 1.
     */
    var offerTicketType: Boolean = false
    var isMaxTicketReached: Boolean = false
    var ticketCode: String = ""
    var seats: String = ""
    var ticketIdentityType: String = ""
    var ticketTypePosition: Int = 0
    var ticketQuantity: Int = 0
    /**
     * A Double here, unlike FnB.itemAmount, which is a String.
     */
    var ticketAmount: Double = 0.0
    var isPackageChosen: Boolean = false
    var currency: String = ""
    var lockCode: String = ""
    var selectedTicketType: String = ""
    var selectedRow: String = ""
    var selectedColumn: String = ""
}
