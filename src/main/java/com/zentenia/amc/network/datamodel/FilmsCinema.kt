/*
 * Holds a cinema's id, name and distance, plus two mutable flags defaulting false.
 */
package com.zentenia.amc.network.datamodel

data class FilmsCinema(
        val id:String,
        val name:String,
        var isFavcinema:Boolean=false,
        val distance: Double,
        var checkboxLoc:Boolean=false)
