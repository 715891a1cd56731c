/*
 * Plain mutable holder for ticket type, row, column, seats and lock code.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages.db

class RowsColumns {
    var selectedTicketType: String = ""
    var selectedRow: String = ""
    var selectedColumn: String = ""
    var seats: String = ""
    var lockCode: String = ""
}
