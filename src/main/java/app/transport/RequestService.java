/*
 * Sends report requests and report queries, each returning an ApiResult.
 */
package app.transport;

import app.models.ApiResult;

import query.ReportQuery;
import query.ReportRequest;

public interface RequestService {
    ApiResult execute(ReportRequest request);

    ApiResult send(ReportQuery request);
}
