/*
 * Holds one showtime that links a cinema, film and screen by their ids, together with experience
 * and format lists.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.datamodel.contents.db.Films

import java.util.ArrayList

/**
 * Only cinema, film and experienceAndSessions are var, so they can be replaced after construction,
 * and film may be null.
 */
data class GroupedData(
    val id: String,
    val cinemaid: String,
    var cinema: FilmsCinema,
    val filmid: String,
    var film: Films?,
    val showtime: String,
    val screenid: String,
    val experiences: ArrayList<String>,
    val formats: ArrayList<String>,
    val ticketstatus: String,
    val enable: Boolean?,
    var experienceAndSessions: ArrayList<GroupedDataCinema.Sessionsbyexperience>
)
