package com.zentenia.amc.network.api

import io.reactivex.functions.Consumer

/**
 * Holds no state; accept neither rethrows nor logs, so every error stops here.
 */
internal object SeatPlanError:Consumer<Throwable>{
    override fun accept(it: Throwable) {
        // The error is ignored.
    }
}
