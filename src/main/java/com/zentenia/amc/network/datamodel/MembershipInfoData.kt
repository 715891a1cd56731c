/*
 * Wraps a MemberShipListData payload with a status code and message, returned through the
 * BaseResponse accessors.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class MembershipInfoData(
    val code: Int,
    val data: MemberShipListData,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
