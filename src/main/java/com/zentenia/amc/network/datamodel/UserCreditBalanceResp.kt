/*
 * Holds the credit-balance API reply and exposes code and message through BaseResponse. data lists
 * per-user balances, and a balance may be null.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class UserCreditBalanceResp(
    val code: Int,
    val data: List<CreditBalanceData>,
    val message: String

):BaseResponse() {
    override fun getApiStatus(): Int {
        return code
    }

    override fun getApiMessage(): String {
        return message
    }

    data class CreditBalanceData(
        val userid: String,
        val balance: Double?,
    )
}
