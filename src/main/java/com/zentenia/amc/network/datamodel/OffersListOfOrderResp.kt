/*
 * Models a response listing the offers that can apply to an order, and reports its status code and
 * message through the two BaseResponse overrides. Each offer item nests lists of attributes,
 * sessions, rules and images, and also carries mutable flags and quantities that can change after
 * parsing.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class OffersListOfOrderResp(
    val code: Int,
    val data: ArrayList<OffersItemListData>,
    val message: String
) : BaseResponse() {

    /**
     * Returns the response code as received, with no mapping or check.
     */
    override fun getApiStatus(): Int {
        return code
    }

    /**
     * Returns the message text as received.
     */
    override fun getApiMessage(): String {
        return message
    }

    /**
     * The var flags and quantities are in the primary constructor, so they count in equals and
     * hashCode. Changing one after an item is placed in a hash-based set or map changes its hash.
     * Both quantities start at 1.
     */
    data class OffersItemListData(
        val id: Int,
        val offers_attributes: List<OffersAttributes>,
        val offer_sessions: List<OfferSessions>,
        val offers_rules: List<OffersRule>,
        val offers_images: List<OfferImage>,

        val maxQuantity: Int,

        val type: String? = "",

        var isOfferApplied: Boolean = false,
        var isOfferUpdated: Boolean = false,
        var isMinOfferApplied: Boolean = false,
        var currentQty: Int = 1,
        var latestQtyValue: Int = 1
    ) {
        data class OfferSessions(
            val offersSessions: List<OffersSession>,
            val offersRules: List<OffersRule>,
            val offersImages: List<Any>
        )

        data class OffersSession(
            val id: Long,
            val pid: Long
        )

        data class OffersAttributes(
            val pid: Long,
            val name: String,
            val version: String,
            val description: List<String>,
            val shortDescription: String,
            val offerSummary: String,
            val terms: List<String>
        )

        data class OffersRule(
            val rules: Rules,
            val pid: Long
        )

        /**
         * Fields typed List<Any> keep their elements untyped, so callers must cast them.
         */
        data class Rules(
            val bank: List<BankRules>,
            val days: List<Long>,
            val hopk: List<String>,
            val movies: List<Any>,
            val cinemas: List<Any>,
            val loyalty: Loyalty,
            val experiences: List<Any>
        )

        data class BankRules(
            val binStart: String,
            val cardType: String,
            val cardLengthCheck: Long
        )

        data class Loyalty(
            val loyaltyOnly: Boolean
        )

        data class OfferImage(
            val id: Long,
            val pid: Long,
            val imageurl: String,
            val code: String,
            val platform: String,
            val version: String,
            val size: String
        )
    }

}
