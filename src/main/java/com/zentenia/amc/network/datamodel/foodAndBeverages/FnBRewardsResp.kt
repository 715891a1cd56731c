/*
 * Wraps a server list of food and beverage items with its code and message.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

import com.zentenia.amc.network.base.BaseResponse

data class FnBRewardsResp(
    val code: Int,
    val `data`: ArrayList<FoodAndBeveragesRespItem>,
    val message: String
):BaseResponse(){
    override fun getApiMessage(): String {
        return message
    }

    /**
     * Status comes straight from code.
     */
    override fun getApiStatus(): Int {
        return code
    }
}
