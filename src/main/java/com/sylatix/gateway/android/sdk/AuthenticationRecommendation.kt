package com.sylatix.gateway.android.sdk

/**
 * What the gateway advises after payer authentication: go on with the payment or not.
 */
enum class AuthenticationRecommendation {
    PROCEED,
    DO_NOT_PROCEED
}
