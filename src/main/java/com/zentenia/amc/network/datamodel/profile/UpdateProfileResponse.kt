/*
 * Wraps the profile-update reply as a BaseResponse, reporting its code as the status and its
 * message as the text.
 */
package com.zentenia.amc.network.datamodel.profile

import com.zentenia.amc.network.base.BaseResponse

data class UpdateProfileResponse(

        val code: Int,
        val message: String
) : BaseResponse() {
    override fun getApiStatus(): Int {
        return code
    }

    override fun getApiMessage(): String {
        return message
    }
}
