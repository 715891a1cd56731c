/*
 * Nested data classes hold loyalty tier data: a list of tiers, each with a name, upgrade text,
 * reward entries and additional terms. Each class overrides toString with the same text a data
 * class would generate, listing its fields in declaration order.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

data class LoyaltyDetailsNewData(
    val tierDetails: ArrayList<TierDetails>
) {
    override fun toString(): String {
        return "LoyaltyDetailsNewData(tierDetails=$tierDetails)"
    }

    data class TierDetails(
        val upgradeText: String,
        val rewardsDetails: ArrayList<RewardsDetails>,
        val tierName: String,
        val additionalTerms: ArrayList<AdditionalTerms>
    ) {
        override fun toString(): String {
            return "TierDetails(upgradeText=$upgradeText, rewardsDetails=$rewardsDetails, tierName=$tierName, additionalTerms=$additionalTerms)"
        }

        data class AdditionalTerms(
            val termsSymbol: String,
            val termsDescription: String
        ) {
            override fun toString(): String {
                return "AdditionalTerms(termsSymbol=$termsSymbol, termsDescription=$termsDescription)"
            }
        }

        data class RewardsDetails(
            val title: String,
            val description: String,
            val type: String,
            val moreInfo: String
        ) {
            override fun toString(): String {
                return "RewardsDetails(title=$title, description=$description, type=$type, moreInfo=$moreInfo)"
            }
        }
    }
}
