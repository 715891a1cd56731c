/*
 * Holds a zero-amount payment result with a status code and message, which the BaseResponse
 * overrides return unchanged.
 */
package com.zentenia.amc.network.datamodel.paymentType

import com.zentenia.amc.network.base.BaseResponse

data class ZeroOrderPaymentData(
    var data: ZeroAmountPay,
    val code: Int,
    val message: String
) : BaseResponse() {
    override fun getApiStatus(): Int = code

    override fun getApiMessage(): String = message
}
