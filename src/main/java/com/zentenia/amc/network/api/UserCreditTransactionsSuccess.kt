/*
 * A shared, stateless consumer for UserCreditTransactionsResp emissions, so a subscription using
 * it only runs the upstream work.
 */
package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.UserCreditTransactionsResp

import io.reactivex.functions.Consumer

internal object UserCreditTransactionsSuccess : Consumer<UserCreditTransactionsResp> {
    override fun accept(it: UserCreditTransactionsResp) {
        // The emitted value is ignored.
    }
}
