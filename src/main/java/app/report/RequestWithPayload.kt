/*
 * Builds a BaseRequest from an existing one, adding a request ID and device payload.
 */
package app.report

class RequestWithPayload(
    private val baseRequest: BaseRequest,
    val requestId: String,
    val payload: DeviceInfoPayload
) : BaseRequest(baseRequest)
