/*
 * Wraps a list of deals with a status code and message, which the BaseResponse overrides return.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class CorpUserDealsResponse(
    val code: Int,
    val `data`: ArrayList<CorpUserDealsData>,
    val message: String
): BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
