/*
 * Wraps a LoyaltyDetailsNewData payload with a status code and message, which the BaseResponse
 * overrides return unchanged.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class LoyaltyTiersResponse(
    val code: Int,
    val data: LoyaltyDetailsNewData,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
