package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.SeatResp

import vi.d_2

/**
 * Holds no state, so this one instance serves every subscription, and accept drops each response.
 */
internal object SeatPlanSuccess:d_2<SeatResp>{
    override fun accept(it: SeatResp) {
        // The emitted value is ignored.
    }
}
