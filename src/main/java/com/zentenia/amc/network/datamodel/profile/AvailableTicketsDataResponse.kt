/*
 * Carries a list of ticket-availability entries, plus a status code and message that the
 * BaseResponse overrides return as they are.
 */
package com.zentenia.amc.network.datamodel.profile

import com.zentenia.amc.network.base.BaseResponse

data class AvailableTicketsDataResponse(
    val code: Int,
    val data: List<AvlTicketData>,
    val message: String
) : BaseResponse() {
    override fun getApiStatus(): Int {
        return code
    }

    override fun getApiMessage(): String {
        return message
    }
}
