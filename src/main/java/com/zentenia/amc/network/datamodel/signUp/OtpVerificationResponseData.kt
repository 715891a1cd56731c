package com.zentenia.amc.network.datamodel.signUp

import com.zentenia.amc.network.base.BaseResponse

/**
 * apiStatus and apiMessage only forward code and message to BaseResponse, with no other mapping.
 */
data class OtpVerificationResponseData(
    val code: Int,
    val message: String
) : BaseResponse() {
    override val apiMessage: String
        get() = message
    override val apiStatus: Int
        get() = code
}
