/*
 * Holds a user's profile fields, nested additional details and saved cards; only dateofbirth and
 * the mutable city, district and country details may be null.
 */
package com.zentenia.amc.network.datamodel

data class ProfileData1(
    val additionaldetails: Additionaldetails,
    val dateofbirth: String?,
    val email: String,
    val firstname: String,
    val id: String,
    val lastname: String,
    val phonenumber: String,
    val type: String,
    val savecards: ArrayList<SavedCardsData>
) {
    data class Additionaldetails(
        val Gender: String,
        val sendpromotionsmails: Boolean,
        var city: String?,
        var district: String?,
        var country: String?
    )
}
