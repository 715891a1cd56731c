/*
 * Holds the credit-summary API reply and exposes code and message through BaseResponse. Each
 * entry's expiresAt stays an unparsed String and creditsExpiring may be null.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class UserCreditSummaryResp(
    val code: Int,
    val data: List<CreditSummaryData>,
    val message: String

):BaseResponse() {
    override fun getApiStatus(): Int {
        return code
    }

    override fun getApiMessage(): String {
        return message
    }

    data class CreditSummaryData(
        val creditsExpiring: Double?,
        val expiresAt: String
    )
}
