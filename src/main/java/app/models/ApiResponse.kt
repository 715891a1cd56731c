/*
 * Wraps a raw response body as an unparsed string.
 */
package app.models

class ApiResponse(val responseString: String)
