/*
 * Bundles device info JSON, SDK metadata and query parameters into one payload.
 */
package app.report

import app.net.request.SdkMeta

import org.json.JSONObject

class DeviceInfoPayload(
    val deviceInfo: JSONObject,
    val sdkMeta: SdkMeta,
    val queryParams: JSONObject
)
