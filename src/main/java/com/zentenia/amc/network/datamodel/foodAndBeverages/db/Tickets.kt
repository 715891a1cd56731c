/*
 * Room entity for one ticket-type row in the tickets table. It holds quantity limits and the
 * chosen quantity, price and currency, plus the seats, lock code and selected row and column.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = AMCFnBDatabase.TICKET_TABLE_NAME,
    indices = [Index(value = ["id"], unique = true)]
)
class Tickets {
    /**
     * Room assigns id on insert while it is 0; the blank line still leaves this annotation on id.
     */
    @PrimaryKey(autoGenerate = true)

    @ColumnInfo(name = "id")
    var id: Long = 0
    @ColumnInfo(name = "ticket_max_quantity")
    var ticketMaxQty: Int = 0
    @ColumnInfo(name = "ticket_min_quantity")
    var ticketMinQty: Int = 0
    @ColumnInfo(name = "ticket_type")
    var ticketType: String = ""
    @ColumnInfo(name = "offer_ticket_type")
    var offerTicketType: Boolean = false
    @ColumnInfo(name = "is_max_reached")
    var isMaxTicketReached: Boolean = false
    @ColumnInfo(name = "ticket_code")
    var ticketCode: String = ""
    @ColumnInfo(name = "seats")
    var seats: String = ""
    @ColumnInfo(name = "ticket_identity_type")
    var ticketIdentityType: String = ""
    @ColumnInfo(name = "ticket_type_position")
    var ticketTypePosition: Int = 0
    @ColumnInfo(name = "ticket_quantity")
    var ticketQuantity: Int = 0
    @ColumnInfo(name = "ticket_amount")
    var ticketAmount: Double = 0.0
    @ColumnInfo(name = "is_package_chosen")
    var isPackageChosen: Boolean = false
    @ColumnInfo(name = "currency")
    var currency: String = ""
    @ColumnInfo(name = "lock_code")
    var lockCode: String = ""
    /**
     * These three columns, along with seats and lock_code, share their names with the fields of
     * RowsColumns.
     */
    @ColumnInfo(name = "selected_ticket_type")
    var selectedTicketType: String = ""
    @ColumnInfo(name = "selected_row")
    var selectedRow: String = ""
    @ColumnInfo(name = "selected_column")
    var selectedColumn: String = ""
}
