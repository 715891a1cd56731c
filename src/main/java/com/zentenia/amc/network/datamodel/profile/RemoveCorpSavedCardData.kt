/*
 * Pairs a string id with a list of saved cards whose type, expiry and masked number may each be
 * null.
 */
package com.zentenia.amc.network.datamodel.profile

data class RemoveCorpSavedCardData(
    val savecards: ArrayList<SavedCardsData>,
    val id: String
    ) {
    data class SavedCardsData(
        val cardtype:String?,
        val expyear: String?,
        val expmonth: String?,
        val maskcardno: String?

    )
}
