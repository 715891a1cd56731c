/*
 * Session details (payment status text, url and id) nested in CreateSessionData.
 */
package com.zentenia.amc.network.datamodel.paymentType

data class SessionData(

    val paymentstatus: String,
    val url: String,
    val id: String
)
