/*
 * Holds the single url carried as data by InitiatePaymentResponseData.
 */
package com.zentenia.amc.network.datamodel.paymentType

data class InitiatePaymentData(
    val url: String
)
