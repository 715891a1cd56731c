/*
 * Plain mutable pair of a ticket type and its quantity.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages.db

class SeatsQuantity {
    var ticketQuantity: Int = 0
    var ticketType: String = ""
}
