/*
 * A shared, stateless consumer for UserCreditBalanceResp emissions, so a subscription using it
 * only runs the upstream work.
 */
package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.UserCreditBalanceResp

import io.reactivex.functions.Consumer

internal object UserCreditBalanceSuccess : Consumer<UserCreditBalanceResp> {
    override fun accept(it: UserCreditBalanceResp) {
        // The emitted value is ignored.
    }
}
