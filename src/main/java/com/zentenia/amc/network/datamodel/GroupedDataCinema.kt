/*
 * Holds one film's screenings for a single show date: the film, two favourite flags, and sessions
 * grouped by experience, each group pairing an experience with its session list. Being data
 * classes, they get equality, copy and toString from their constructor fields.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.datamodel.contents.db.Films

data class GroupedDataCinema(  val favourite : Boolean,
                              val film:  Films,
                              val isfavouritefilm : Boolean,
                              val sessionsbyexperience : ArrayList<Sessionsbyexperience>,
                              val showdate: String) {

    /**
     * mallName alone can be reassigned; it defaults to an empty string, so it is null only if set
     * that way.
     */
    data class Sessionsbyexperience(
        val value: Value,
        var mallName: String? = ""
    ) {
        data class Value(
            val experiences: Experiences,
            val sessions: ArrayList<Session>
        ) {
            data class Experiences(
                val id: String,
                val name: String,
                val shortname: String,
                val description: String
            )

            /**
             * isSelectedShowtime is mutable yet part of equals and hashCode, so toggling it
             * changes comparisons. enable is nullable, so readers must handle absence.
             */
            data class Session(
                val id: String,
                val showtime: String,
                val formats: String,
                var isSelectedShowtime : Boolean,
                val ticketstatus: String,
                val enable: Boolean?
            ) {
                data class Screen(
                    val description: String,
                    val id: String,
                    val name: String,
                    val number: String,
                    val pid: String,
                    val refid: String,
                    val screenid: String,
                    val version: String
                )
                /**
                 * Equality compares formats_attributes element by element.
                 */
                data class Format(
                    val formatid: String,
                    val formats_attributes: ArrayList<FormatsAttribute>,
                    val id: String,
                    val name: String,
                    val pid: String
                ) {
                    data class FormatsAttribute(
                        val description: String,
                        val id: String,
                        val name: String,
                        val pid: String,
                        val shortname: String,
                        val version: String
                    )
                }
            }
        }
    }
}
