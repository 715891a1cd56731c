/*
 * Builds a BaseRequest from an existing one and attaches a list of remote log entries.
 */
package app.report

class RemoteLogsRequest(private val request: BaseRequest, val remoteLogs: List<Any>) :
    BaseRequest(request)
