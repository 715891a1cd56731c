/*
 * Booking history response with an untyped Any payload; code and message back the BaseResponse
 * accessors.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class BookingHistoryResp(
    val code: Int,
    val data: Any,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String = message
    override fun getApiStatus(): Int = code
}
