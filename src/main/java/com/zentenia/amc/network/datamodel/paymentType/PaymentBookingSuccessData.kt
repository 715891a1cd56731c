/*
 * Reply carrying a list of PaymentSuccessData entries from the parent datamodel package, with code
 * and message returned unchanged by the status and message overrides.
 */
package com.zentenia.amc.network.datamodel.paymentType

import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.PaymentSuccessData

data class PaymentBookingSuccessData(
    val code: Int,
    val data: List<PaymentSuccessData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
