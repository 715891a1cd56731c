/*
 * Models a response holding a status code, a message and a list of groups, each with an id, a type
 * and priced item configs. The two BaseResponse overrides return message and code unchanged.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class DynamicMenuItemListResp(
    val code: Int,
    val data: List<DynamicItemListData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String = message

    override fun getApiStatus(): Int = code

    data class DynamicItemListData(
        val id: String,
        val type: String,
        val items: List<Configs>
    ) {

        /**
         * One priced entry in a group. isSelected is its only var and defaults to false, so it can
         * be changed after construction while the other fields stay fixed.
         */
        data class Configs(
            val amount: Double,
            val cinemaid: String,
            val fnbid: String,
            val fnbs_attributes: List<FnbsAttribute>,
            val hocode: String,
            val loyalty: Boolean,
            val id: String,
            val priceincents: Int,
            val tax: Double,
            val taxValue: Double,
            val valuebeforetax: Double,
            var isSelected: Boolean = false
        ) {

            data class FnbsAttribute(
                val description: String,
                val details: String,
                val version: String
            )
        }
    }
}
