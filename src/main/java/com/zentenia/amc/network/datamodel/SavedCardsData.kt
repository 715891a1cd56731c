/*
 * Holds one saved card's nullable details plus mutable selection state.
 */
package com.zentenia.amc.network.datamodel

data class SavedCardsData(
    val id: String?,
    val cardtype: String?,
    val expyear: String?,
    val expmonth: String?,
    val maskcardno: String?,
    val cardnumber: String?,
    var paymentType: String?,
    var isChecked: Boolean = false,
    var enteredCVV: Int = 0,
    var selectedPosition: Int = -1
)
