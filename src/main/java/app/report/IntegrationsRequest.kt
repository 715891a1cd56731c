/*
 * Builds a BaseRequest from an existing one, adding an enabled flag and integrations.
 */
package app.report

class IntegrationsRequest(
    val baseRequest: BaseRequest,
    private val enabled: Boolean,
    val integrations: List<Any>
) : BaseRequest(baseRequest)
