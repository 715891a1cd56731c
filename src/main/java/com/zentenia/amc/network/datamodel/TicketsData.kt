/*
 * Holds a ticket type's code, its description and a quantity as an integer.
 */
package com.zentenia.amc.network.datamodel

data class TicketsData(
    val code: String,
    val description: String,
    val quantity: Int
)
