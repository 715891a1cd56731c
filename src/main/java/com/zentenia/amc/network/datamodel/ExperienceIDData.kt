/*
 * Holds one experience, with its attributes and images, together with its sessions, as nested
 * immutable data classes. Equality, hashing and copy come from the data modifier.
 */
package com.zentenia.amc.network.datamodel

data class ExperienceIDData(
    val experienceid: Experienceid,
    val sessions: List<Session>,
) {
    data class Experienceid(
        val code: String,
        val experiences_attributes: List<ExperiencesAttribute>,
        val experiences_images: List<ExperienceImage>,
        val id: String
    ) {

        data class ExperienceImage(
            val code: String,
            val description: String,
            val id: String,
            val imageurl: String,
            val pid: String,
            val platform: String,
            val size: String,
            val version: String
        )
        data class ExperiencesAttribute(
            val description: String,
            val id: String,
            val name: String,
            val pid: String,
            val shortname: String,
            val version: String
        )
    }


    /**
     * Formats, screens and ticket statuses are each lists, so one showtime can carry several of
     * each. showtime stays a plain String and is not parsed here.
     */
    data class Session(
        val formats: List<Format>,
        val screen: List<CinemasScreen>,
        val id: String,
        val showtime: String,
        val ticketstatus: List<Ticketstatus>,
    ) {
        /**
         * Each format nests its own attribute list.
         */
        data class Format(
            val formatid: String,
            val formats_attributes: List<FormatsAttribute>,
            val id: String,
            val name: String,
            val pid: String,
        )

        /**
         * Has the same six fields as ExperiencesAttribute but is a separate type, so instances of
         * the two are never equal.
         */
        data class FormatsAttribute(
            val description: String,
            val id: String,
            val name: String,
            val pid: String,
            val shortname: String,
            val version: String
        )

        /**
         * Ticket status is plain text, with name, desc and version all Strings.
         */
        data class Ticketstatus(
            val desc: String,
            val name: String,
            val version: String
        )
    }


}
