/*
 * Groups ticket-type reward entries with a separate fnb flag and fnb reward list, each entry type
 * nested here as its own data class.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

data class RewardsData(



    var ticketTypes: ArrayList<RewardsTicketTypes>,
    var fnbRewards: Boolean,

    var fnbRewardList: ArrayList<RewardsFnbList>
)
 {
    /**
     * Only id is read-only; every other field can be reassigned after construction.
     */
    data class RewardsFnbList(
        val id: String,

        var name: String,
        var recogitionId: String,
        var messageText: String,
        var qtyAvailable: Int,
        var expiry: String,
        var description: String,
        var displayText: String
    )
    /**
     * Unlike RewardsFnbList, adds tickets and a mutable isSelected flag, and its id is
     * reassignable.
     */
    data class RewardsTicketTypes(
        var id: String,
        var name: String,
        var recogitionId: String,
        var messageText: String,
        var qtyAvailable: Int,
        var expiry: String,
        var description: String,
        var tickets: String,
        var displayText: String,
        var isSelected: Boolean,
    )

}
