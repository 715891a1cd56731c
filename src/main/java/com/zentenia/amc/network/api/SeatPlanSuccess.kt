package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.SeatResp

import io.reactivex.functions.Consumer

/**
 * Holds no state, so this one instance serves every subscription, and accept drops each response.
 */
internal object SeatPlanSuccess:Consumer<SeatResp>{
    override fun accept(it: SeatResp) {
        // The emitted value is ignored.
    }
}
