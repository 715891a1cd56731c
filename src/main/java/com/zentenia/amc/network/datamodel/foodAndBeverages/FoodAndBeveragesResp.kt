/*
 * Holds a food-and-beverages reply, and returns its code and message through the BaseResponse
 * status and message accessors.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

import com.zentenia.amc.network.base.BaseResponse

data class FoodAndBeveragesResp(
    val code: Int,
    val data: List<FoodAndBeveragesRespItem>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String = message
    override fun getApiStatus(): Int = code
}
