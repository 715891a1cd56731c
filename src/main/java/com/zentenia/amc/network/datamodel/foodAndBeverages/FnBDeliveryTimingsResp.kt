/*
 * Holds delivery timing items returned by the server, with a code and message.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages

import com.zentenia.amc.network.base.BaseResponse

data class FnBDeliveryTimingsResp(
    val code: Int,
    val data: ArrayList<FnBDeliveryRespItem>,
    val message: String,
    var isPickupCounter: Boolean
):BaseResponse(){
    override fun getApiMessage(): String {
        return message
    }

    /**
     * Reports the body's code field as the status, unchanged.
     */
    override fun getApiStatus(): Int {
        return code
    }
}
