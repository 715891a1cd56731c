/*
 * Bundles what a payment start carries: order and session ids, chosen payment ids, saved-card ids,
 * a save-card flag and a CVV.
 */
package com.zentenia.amc.network.datamodel

data class InitiatePaymentRequestData(
    val orderid: Long,
    val paymentid: List<Paymentid>,
    val sessionid: String,
    val isSaveCard: Boolean,
    val savecard: List<SavedCardId>,
    val cvv: String
) {

    data class Paymentid(val id: String)
    data class SavedCardId(val id: String)

}
