package model

/**
 * One labelled value of a booking shown and shared by DialogManager (e.g. booking number, seats).
 */
data class CinemaOption(val label: String, val value: String)
