/*
 * Holds one membership's card, club, balance and level details, plus nested expiry and reward
 * lists; only barcodeurl, matrixurl and the two expiry messages are declared nullable.
 */
package com.zentenia.amc.network.datamodel

data class MemberShipListData(
    val balance: Int,
    val cardnumber: String,
    val clubid: String,
    val clubname: String,
    val expiryItems: ArrayList<ExpiryItem>,
    val barcodeurl: String?,
    val matrixurl: String?,
    val memberid: String,
    val memberlevel: String,
    val membername: String,
    val membershipexpiry: String,
    val benefits: String,
    val expiryMessage: String?,
    val expiryMessageAlt: String?,
    val rewards: ArrayList<Reward>,
    val upcomingexpiry: String
) {
    /**
     * One expiry entry, pairing an expiry string with its points.
     */
    data class ExpiryItem(
        val expiry: String,
        val points: Int
    )

    /**
     * Earned and available quantities are kept separately for each reward.
     */
    data class Reward(
        val desc: String,
        val messagetext: String,
        val name: String,
        val order: Int,
        val qtyavailable: Int,
        val qtyearned: Int,
        val type: String,
        val version: String
    )
}
