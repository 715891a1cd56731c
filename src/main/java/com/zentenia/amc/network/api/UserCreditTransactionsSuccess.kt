package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.UserCreditTransactionsResp

import vi.d_2

/**
 * Holds no state, so this one instance serves every subscription, and accept drops each
 * transactions response.
 */
internal object UserCreditTransactionsSuccess : d_2<UserCreditTransactionsResp> {
    override fun accept(it: UserCreditTransactionsResp) {
        // The emitted value is ignored.
    }
}
