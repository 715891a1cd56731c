/*
 * Carries only the username as the body of a reset request.
 */
package com.zentenia.amc.network.datamodel.login

data class ResetRequestData(val username: String)
