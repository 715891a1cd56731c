/*
 * Session-creation reply that wraps a SessionData payload, and returns its code and message
 * unchanged through the status and message overrides.
 */
package com.zentenia.amc.network.datamodel.paymentType

import com.zentenia.amc.network.base.BaseResponse

data class CreateSessionData(

    val code: Int,
    val data: SessionData,
    val message: String
) : BaseResponse() {

    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
