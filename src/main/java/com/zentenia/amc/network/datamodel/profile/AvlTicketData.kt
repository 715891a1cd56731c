/*
 * Holds monthly ticket totals, available counts and days to expiry; only the available count may
 * be null.
 */
package com.zentenia.amc.network.datamodel.profile

data class AvlTicketData(
    val totalMonthlyTickets: Int,
    val monthlyAvailableTickets: Int?,
    val expiryInDays: Int
    )
