/*
 * Links one cinema to one user; priority is typed Any, so it accepts any value.
 */
package com.zentenia.amc.network.datamodel.seat

data class Data(
        val cinemaid: String,
        val priority: Any,
        val userid: String
)
