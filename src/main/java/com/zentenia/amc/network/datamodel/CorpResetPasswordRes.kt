/*
 * Models the reset-password reply, exposing code and message through the BaseResponse overrides.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class CorpResetPasswordRes(
    val code: Int,
    val `data`: ResetPwdData,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }

    /**
     * This nested message is not the one getApiMessage returns, which reads the top-level field
     * instead.
     */
    data class ResetPwdData(
        val message: String
    )
}
