/*
 * Contract for a configuration service. It registers a RemoteLogsRequest listener, checks whether
 * a string is supported and whether a payload request is valid, fetches integrations into an
 * ApiResult, loads a device authorization response and builds request handlers.
 */
package app.service;

import app.models.ApiResult;
import app.report.DeviceAuthorizationResponse;
import app.report.IntegrationsRequest;
import app.report.RemoteLogsRequest;
import app.report.RequestHandler;
import app.report.RequestParams;
import app.report.RequestWithPayload;

import org.json.JSONException;

public interface ConfigService {
    void addListener(RemoteLogsRequest remoteLogsRequest);

    boolean isSupported(String str);

    ApiResult fetch(IntegrationsRequest integrationsRequest);

    boolean isValid(RequestWithPayload requestWithPayload);

    DeviceAuthorizationResponse loadConfig() throws JSONException;

    RequestHandler createRequest(RequestParams requestParams);
}
