/*
 * Wraps an InitiatePaymentData payload with a numeric code and a message, which the two overrides
 * return unchanged as status and message.
 */
package com.zentenia.amc.network.datamodel.paymentType

import com.zentenia.amc.network.base.BaseResponse

data class InitiatePaymentResponseData(
    val code: Int,
    val data: InitiatePaymentData,
    val message: String
) : BaseResponse() {

    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
