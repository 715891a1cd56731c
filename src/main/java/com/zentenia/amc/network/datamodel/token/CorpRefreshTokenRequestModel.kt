/*
 * Holds one refresh token string as an immutable value with generated equality.
 */
package com.zentenia.amc.network.datamodel.token

data class CorpRefreshTokenRequestModel(
	val refreshToken: String
)
