/*
 * Immutable payload pairing an email with a verification token string.
 */
package com.zentenia.amc.network.datamodel.signUp

data class OtpVerificationRequestData(
    val email: String,
    val verificationtoken: String
)
