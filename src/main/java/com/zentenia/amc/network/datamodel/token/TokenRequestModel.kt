/*
 * Bundles an expiry string and two boolean flags, with no token field.
 */
package com.zentenia.amc.network.datamodel.token

data class TokenRequestModel(
	val accessTokenExpiry: String,
	val keepMeSignedIn: Boolean,
	val getUserInfo: Boolean
)
