/*
 * A shared, stateless consumer for UserCreditSummaryResp emissions, so a subscription using it
 * only runs the upstream work.
 */
package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.UserCreditSummaryResp

import io.reactivex.functions.Consumer

internal object UserCreditSummarySuccess : Consumer<UserCreditSummaryResp> {
    override fun accept(it: UserCreditSummaryResp) {
        // The emitted value is ignored.
    }
}
