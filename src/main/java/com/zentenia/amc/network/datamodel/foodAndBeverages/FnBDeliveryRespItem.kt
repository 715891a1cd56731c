/*
 * Models one delivery option; isDeliveryTimeSelected is its only var, so it can change after
 * construction.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

data class FnBDeliveryRespItem(
        val additionalinfo: Additionalinfo,
        val cinemaid: String,
        val description: String,
        val descriptionAlt: List<DescriptionAlt>,
        val id: String,
        val isshowtimeenabled: Boolean,
        val value: String,
        var isDeliveryTimeSelected:Boolean
){
    /**
     * Declares no properties, so it holds no data.
     */
    class Additionalinfo
    data class DescriptionAlt(
            val locale: String,
            val text: String
    )

}
