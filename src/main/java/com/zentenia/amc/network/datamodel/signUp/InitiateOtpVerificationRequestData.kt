/*
 * Immutable payload holding an email, mobile number and type as non-null strings.
 */
package com.zentenia.amc.network.datamodel.signUp

data class InitiateOtpVerificationRequestData(
    val email: String,
    val mobileno: String,
    val type: String
)
