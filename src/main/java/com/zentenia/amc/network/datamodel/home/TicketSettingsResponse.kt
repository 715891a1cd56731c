/*
 * Wraps ticket settings entries with a status code and message, which the BaseResponse status and
 * message overrides return.
 */
package com.zentenia.amc.network.datamodel.home

import com.zentenia.amc.network.base.BaseResponse

data class TicketSettingsResponse(
    val code : Int,
    val data : List<TicketSettingsData>,
    val message : String
) : BaseResponse() {
    override fun getApiMessage(): String? {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
