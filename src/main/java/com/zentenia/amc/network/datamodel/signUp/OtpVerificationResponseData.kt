/*
 * Response model that exposes its code and message through the BaseResponse status and message
 * accessors.
 */
package com.zentenia.amc.network.datamodel.signUp

import com.zentenia.amc.network.base.BaseResponse

data class OtpVerificationResponseData(
    val code: Int,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String = message
    /**
     * The code is passed through as is, so callers interpret it.
     */
    override fun getApiStatus(): Int = code
}
