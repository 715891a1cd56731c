/*
 * Holds one user's profile fields, company details and saved cards, and companyLogo is the only
 * nullable field, so it may be absent.
 */
package com.zentenia.amc.network.datamodel

data class CorpUserProfileDetailData(
    val email: String,
    val firstname: String,
    val id: String,
    val lastname: String,
    val phonenumber: String,
    val type: String,
    val companyId: Int,
    val tierid: Int,
    val savecards: ArrayList<SavedCardsData>,
    val companyName: String,
    val altCompanyName: String,
    val companyLogo: String?
)
