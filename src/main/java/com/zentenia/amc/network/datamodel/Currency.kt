/*
 * Immutable record of a currency's code, id, pid and version strings.
 */
package com.zentenia.amc.network.datamodel

data class Currency(
    val code: String,
    val id: String,
    val pid: String,
    val version: String
)
