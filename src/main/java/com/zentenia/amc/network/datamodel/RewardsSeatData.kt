/*
 * Pairs a mutable seat list with a flag showing whether an offer was applied.
 */
package com.zentenia.amc.network.datamodel

data class RewardsSeatData(
    var seatPlan: ArrayList<SeatData>,
    var offerApplied: Boolean
)
