/*
 * Wraps profile records in a list alongside the code and message that the BaseResponse overrides
 * return.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class CorpUserProfileData(
    val code: Int,
    val `data`: ArrayList<CorpUserProfileDetailData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
