/*
 * Wraps a list of RewardsData with a status code and message, which the BaseResponse overrides
 * return unchanged.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class MembershipRewardsResp(
    val code: Int,
    val data: ArrayList<RewardsData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
