/*
 * Copies each ticket that has seats into the activity, adding a quantity-and-code JSON object to
 * its gson list and the ticket type to its food list.
 */
package com.zentenia.amc.ui.seat

import com.google.gson.JsonObject
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.Tickets

fun addTickets(foodList: List<Tickets>?, activity: SeatActivity) {
    if (!foodList.isNullOrEmpty()) {
        for (food in foodList) {
            // Tickets with an empty seat list are skipped, and a null or empty list adds nothing.
            if (food.seats.isNotEmpty()) {
                val mObject = JsonObject()
                mObject.addProperty("quantity", food.ticketQuantity)
                mObject.addProperty("code", food.ticketCode)
                activity.gson.add(mObject)
                activity.getFoodList().add(food.ticketType)
            }
        }
    }
}
