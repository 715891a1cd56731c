package common

/** A choice in a searchable list (city, district, nationality): its code and the name shown. */
typealias CinemaOption = Pair<String, String>

val CinemaOption.code: String
    get() = first

val CinemaOption.name: String
    get() = second
