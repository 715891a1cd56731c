/*
 * Wraps an FnbSettingsData reply as a BaseResponse, returning code as the status and message as
 * the API text.
 */
package com.zentenia.amc.network.datamodel.seat

import com.zentenia.amc.network.base.BaseResponse

data class FnbsSettingsResp(
    val code: Int,
    val data: FnbSettingsData,
    val message: String,
) : BaseResponse() {
    override fun getApiStatus(): Int {
        return code
    }

    override fun getApiMessage(): String {
        return message
    }
}
