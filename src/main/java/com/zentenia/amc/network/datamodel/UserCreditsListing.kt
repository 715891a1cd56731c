/*
 * Groups a credit summary and a single credit transaction, with all their values held as strings,
 * together with an integer item type.
 */
package com.zentenia.amc.network.datamodel

data class UserCreditsListing(
    val creditSummaryItems: CreditSummaryItems,
    val creditTransactionItems: CreditTransactionItems,
    val itemType: Int
) {

    data class CreditSummaryItems(val creditsExpiring: String, val expiryDate: String)

    data class CreditTransactionItems(
        val creditsReceived: String,
        val expiresAt: String,
        val creditReceivedAt: String
    )
}
