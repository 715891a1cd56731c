/*
 * Bundles a refresh token with an expiry string and a keep-signed-in flag.
 */
package com.zentenia.amc.network.datamodel.token

data class RefreshTokenRequestModel(
	val accessTokenExpiry: String,
	val keepMeSignedIn: Boolean,
	val refreshToken: String
)
