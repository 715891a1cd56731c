package com.sylatix.gateway.android.sdk

/**
 * A gateway payment session: its id, the amount and currency it is for, the REST API version it
 * was created with and the order it pays.
 */
data class Session(
    val id: String,
    val amount: String,
    val currency: String,
    val apiVersion: String,
    val orderId: String
)
