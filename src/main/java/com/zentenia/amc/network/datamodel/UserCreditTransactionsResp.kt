/*
 * Models a credit-transactions response, exposing its code and message through the BaseResponse
 * status and message overrides.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class UserCreditTransactionsResp(
    val code: Int,
    val `data`: List<CreditTransactionData>,
    val message: String,
) : BaseResponse() {
    override fun getApiMessage() = message

    override fun getApiStatus() = code

    data class CreditTransactionData(
        val id: Int,
        val creditsRemaining: Double?,
        val expiresAt: String,
        val creditReceivedAt: String,
    )
}
