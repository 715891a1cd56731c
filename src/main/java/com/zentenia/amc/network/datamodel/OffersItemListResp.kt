/*
 * Models an offers-list response whose code and message back the BaseResponse status and message
 * getters, with each offer carrying its images.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class OffersItemListResp(
    val code: Int,
    val data: List<OffersItemListData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String = message

    override fun getApiStatus(): Int = code

    /**
     * Only isOfferApplied, isOfferUpdated and currentQty are var and so can change after
     * construction; they start as false, false and 1.
     */
    data class OffersItemListData(
        val id: Long,
        val name: String,
        val description: List<String>,
        val shortDescription: String,
        val terms: List<String>,
        val images: List<Images>,
        val maxQuantity: Int,
        var isOfferApplied: Boolean = false,
        var isOfferUpdated: Boolean = false,
        var currentQty: Int = 1,
        val type: String
    ) {
        data class Images(
            val pid: Long,
            val code: String,
            val imageurl: String,
            val description: String,
            val platform: String
        )
    }
}
