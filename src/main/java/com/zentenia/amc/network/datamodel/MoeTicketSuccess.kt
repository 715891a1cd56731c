/*
 * Holds the details of a finished ticket booking as mutable fields, each with a default, so an
 * instance can be built empty and filled in field by field.
 */
package com.zentenia.amc.network.datamodel

import org.json.JSONArray

/**
 * Default expressions run on each construction, so instances built without the JSONArray arguments
 * never share one array.
 */
data class MoeTicketSuccess(

    var cinemaExperience: String? = "",
    var movieRating: String? = "",
    var movieRuntime: Int = 0,
    var movieGenres: String? = "",
    var movieLanguage: String? = "",
    var movieSubtitle: String? = "",
    var movieCastCrew: JSONArray? = JSONArray(),
    var bookingID: String? = "",
    var ticketQuantity: Int = 0,
    var seatType: String? = "",
    var seatNumbers: String? = "",
    var fnbOrder: JSONArray? = JSONArray(),
    var movieName: String? = "",
    var cinemaLocation: String? = "",
    var showDate: String? = "",
    var glassesQuantity: Int = 0,
    var showTime: String? = "",
    var paymentMethod: String? = "",
    var ticketCost: String? = "",
    var fnbCost: String? = "",
    var totalPrice: String? = "",
    var totalPriceInSAR:Double=0.0,
)
