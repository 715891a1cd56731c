/*
 * Plain holder for a rating's id, name and description, without Room annotations.
 */
package com.zentenia.amc.network.datamodel.contents.db

data class RatingsData(

        var ratingId: String = "",

        var ratingName: String = "",

        var ratingDescription: String = ""

)
