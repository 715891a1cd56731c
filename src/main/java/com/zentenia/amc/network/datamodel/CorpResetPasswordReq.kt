/*
 * Holds the email plus the old and new passwords for a password reset request.
 */
package com.zentenia.amc.network.datamodel

data class CorpResetPasswordReq(
    val email:String,
    val oldPassword: String,
    val newPassword:String
    )
