/*
 * Describes one deal with its name, type and description, plus its offered items and availability
 * rules, each rule holding integer offer days.
 */
package com.zentenia.amc.network.datamodel

data class CorpUserDealsData(
    val id: Int,
    val name: String,
    val altName: String,
    val dealType: String,
    val description: String,
    val offeritems: ArrayList<OfferItems>,
    val availabilityrules: ArrayList<AvailabilityRules>
) {
    /**
     * Element type of availabilityrules, whose offerDays are kept as plain integers.
     */
    data class AvailabilityRules(
        val id: Int,
        val pid: Int,
        val offerDays: ArrayList<Int>
    )

    data class OfferItems(
        val id: Int,
        val pid: Int,
        val itemType: String,
        val itemCode: String
    )
}
