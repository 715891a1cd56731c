/*
 * Result of a device authorization call: success flag, optional token and response code.
 */
package app.report

data class DeviceAuthorizationResponse(
    val isSuccess: Boolean,
    val token: String?,
    val responseCode: Int
)
