/*
 * Ties a session and a cinema to a single disabled flag.
 */
package com.zentenia.amc.network.datamodel.seat

data class FnbSettingsData(
    val sessionid: String,
    val cinemaid: String,
    val disabled: Boolean
)
