package com.sylatix.gateway.android.sdk

/**
 * Receives the outcome of a [GatewayAPI] operation on the main thread.
 */
interface GatewayCallback {
    fun onSuccess(response: GatewayMap)
    fun onError(throwable: Throwable)
}
