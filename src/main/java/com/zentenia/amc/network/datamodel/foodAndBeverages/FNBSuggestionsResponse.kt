/*
 * Carries a list of suggestion items plus a status code and message, which the two BaseResponse
 * overrides return as-is.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

import com.zentenia.amc.network.base.BaseResponse

data class FNBSuggestionsResponse(
    val code: Int,
    val data: List<FNBSuggestionsResponseItem>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String = message
    override fun getApiStatus(): Int = code
}
