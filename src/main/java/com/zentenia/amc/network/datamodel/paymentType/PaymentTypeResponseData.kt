/*
 * Reply listing PaymentTypeData options, with code and message returned unchanged by the status
 * and message overrides.
 */
package com.zentenia.amc.network.datamodel.paymentType

import com.zentenia.amc.network.base.BaseResponse

data class PaymentTypeResponseData(
    val code: Int,
    val data: List<PaymentTypeData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
