/*
 * Reset reply whose code and message are returned unchanged as the API status and message.
 */
package com.zentenia.amc.network.datamodel.login

import com.zentenia.amc.network.base.BaseResponse

data class ResetResponseData(
    val code: Int,
    val message: String
) :
    BaseResponse() {
    override fun getApiMessage(): String = message
    override fun getApiStatus(): Int = code
}
