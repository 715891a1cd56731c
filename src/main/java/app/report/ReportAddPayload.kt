/*
 * Pairs a batch of report data with its query parameters, both as JSON.
 */
package app.report

import org.json.JSONObject

data class ReportAddPayload(val batchData: JSONObject, val queryParams: JSONObject)
