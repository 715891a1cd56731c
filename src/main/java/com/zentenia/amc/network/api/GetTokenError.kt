package com.zentenia.amc.network.api

import io.reactivex.functions.Consumer

/**
 * Holds no state; accept neither rethrows nor logs, so every token error stops here.
 */
internal object GetTokenError : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // The error is ignored.
    }
}
