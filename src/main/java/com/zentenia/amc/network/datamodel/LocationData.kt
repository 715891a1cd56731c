/*
 * Nested data classes describe a location record: a user's cinema choice with its priority, and
 * that cinema's list of attributes.
 */
package com.zentenia.amc.network.datamodel

data class LocationData(
    val cinema: Cinema,
    val cinemaid: String,
    val priority: Any,
    val userid: String
){
    data class Cinema(
        val cinemaid: String,
        val cinemas_attributes: List<CinemasAttribute>,
        val id: String
    ){
        data class CinemasAttribute(
            val description: String,
            val id: String,
            val name: String,
            val pid: String,
            val version: String
        )
    }
}
