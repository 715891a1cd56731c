/*
 * Wraps an optional ticket list; null means no tickets were given.
 */
package com.zentenia.amc.network.datamodel

data class Package(
    val tickets: ArrayList<TicketsData>?
)
