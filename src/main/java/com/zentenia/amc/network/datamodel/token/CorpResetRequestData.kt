/*
 * Holds one email string as an immutable value with generated equality.
 */
package com.zentenia.amc.network.datamodel.token

data class CorpResetRequestData(
	val email: String
)
