package com.sylatix.gateway.android.sdk

import android.content.Context

/**
 * Entry point of the gateway SDK: the app hands it the merchant it pays for and the gateway
 * region once at start-up; [GatewayAPI] then talks to that region for that merchant.
 */
object GatewaySDK {

    var merchantId: String = ""
        private set

    var merchantName: String = ""
        private set

    var merchantUrl: String = ""
        private set

    fun initialize(context: Context, merchantId: String, merchantName: String, merchantUrl: String, region: GatewayRegion) {
        this.merchantId = merchantId
        this.merchantName = merchantName
        this.merchantUrl = merchantUrl
        GatewayAPI.initialize(region)
    }
}
