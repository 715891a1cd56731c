package com.zentenia.amc.network.api

import vi.d_2

/**
 * Holds no state; accept neither rethrows nor logs, so every error stops here.
 */
internal object RewardsSeatPlanError:d_2<Throwable>{
    override fun accept(it: Throwable) {
        // The error is ignored.
    }
}
