/*
 * Pairs saved cards with a removecards flag; the nested SavedCardsData adds a nullable paymentType
 * and is a separate type from RemoveCorpSavedCardData.SavedCardsData.
 */
package com.zentenia.amc.network.datamodel.profile

data class RemoveSavedCardData(
    val savecards: ArrayList<SavedCardsData>,
    val removecards:Boolean
    ) {
    data class SavedCardsData(
        val cardtype:String?,
        val expyear: String?,
        val expmonth: String?,
        val maskcardno: String?,
        val paymentType: String?

    )
}
