/*
 * Mutable outcome of an authentication attempt; the internal helpers set the recommendation on
 * this same instance and return it for chaining.
 */
package com.sylatix.gateway.android.sdk

data class AuthenticationResponse(
    var recommendation: AuthenticationRecommendation? = null,
    var authenticationPerformed: Boolean = false,
    var challengePerformed: Boolean = false,
    var error: Exception? = null
) {
    /**
     * Any error forces DO_NOT_PROCEED; the performed flags stay untouched.
     */
    internal fun error(e: Exception): AuthenticationResponse {
        recommendation = AuthenticationRecommendation.DO_NOT_PROCEED
        error = e
        return this
    }

    internal fun proceed(): AuthenticationResponse {
        recommendation = AuthenticationRecommendation.PROCEED
        return this
    }
}
