/*
 * Immutable value holding a username with its new and old password strings.
 */
package com.zentenia.amc.network.datamodel

data class ResetPasswordReq(val username: String, val newpassword: String, val oldpassword: String)
