package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.UserCreditBalanceResp

import vi.d_2

/**
 * Holds no state, so this one instance serves every subscription, and accept drops each balance
 * response.
 */
internal object UserCreditBalanceSuccess : d_2<UserCreditBalanceResp> {
    override fun accept(it: UserCreditBalanceResp) {
        // The emitted value is ignored.
    }
}
