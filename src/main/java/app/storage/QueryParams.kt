/*
 * Describes a query: projection, target, and an optional selection, sort order and grouping, with
 * limit defaulting to -1.
 */
package app.storage

class QueryParams(
    val projection: Array<String>,
    val target: QueryTarget?,
    val selection: String? = null,
    val sortOrder: String? = null,
    val groupBy: String? = null,
    val limit: Int = -1
)
