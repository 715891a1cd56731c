package com.brirara.android;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import threeds.TransactionState;
import exceptions.ChallengeException;
import exceptions.ProtocolException;
import exceptions.SDKRuntimeException;

/**
 * Takes care of processing authentication request.
 */
class AuthenticationHandler {

    private static final String TAG = "w2";
    private String resultId;
    private UsdkThreeDS2ServiceImpl service;
    private LoadingDialog progressDialog;
    private String requestBody;
    private AuthActivity activity;

    private boolean finished = false;
    private CloseListener listener;

    /**
     * Handles a received message; nothing is done here.
     */
    public void handleResult(MessageBase message) {

    }

    /**
     * Dismisses progress dialog.
     */
    void dismissDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * In case of event handler to be set calls {@link CloseListener#close()} method.
     */
    void closeListener() {
        // Does nothing when no listener is set.
        if (listener != null) {
            listener.close();
        }
    }

    /**
     * Handle error appeared during authentication request processing.
     *
     * @param e    - Error
     * @param data - Receiver of the result
     */
    void handleError(Exception e, TransactionState data) {
        // Order: log, dismiss the dialog, close the listener, finish the activity, then deliver
        // the error.
        Log.e(TAG, "Error during authentication: ", e);
        dismissDialog();
        closeListener();
        if (activity != null) {
            activity.finish();
        }
        // SDK, protocol and challenge exceptions are delivered unchanged. Anything else is wrapped
        // as a generic SDKRuntimeException with the localized message, keeping the cause.
        if (e instanceof SDKRuntimeException
                || e instanceof ProtocolException
                || e instanceof ChallengeException) {
            data.onError(getResultId(), e);
        } else {
            SDKRuntimeException sdkError = new SDKRuntimeException(
                    activity.getString(TextResources.genericErrorMessage),
                    Error.GENERIC_SDK_ERROR.getCode(),
                    e);
            data.onError(getResultId(), sdkError);
        }
    }

    /**
     * Parses the response.
     *
     * @param json - json data of received messages.
     * @param data - Receiver of the result
     */
    void parseResponse(String json, TransactionState data) {
        // The raw body is stored before parsing, so getRequestBody returns it even when parsing
        // fails.
        requestBody = json;
        try {
            ResponseWrapper response = new Gson().fromJson(json, new TypeToken<ResponseWrapper>() {
            }.getType());
            throw null;
        } catch (Exception e) {
            handleError(e, data);
        }
    }

    /**
     * Shows the progress dialog.
     *
     * @param data - Receiver of the result
     */
    void showChallenge(TransactionState data) {
        // The dialog is kept in a field so dismissDialog can close it later.
        progressDialog = LoadingDialog.create(activity, 0);
        progressDialog.show();
        new JSONObject();
        throw null;
    }

    /**
     * Retrieves Result id
     *
     * @return resultId
     */
    String getResultId() {
        return resultId;
    }

    /**
     * Retrieves request body json
     *
     * @return requestBody
     */
    String getRequestBody() {
        return requestBody;
    }

    /**
     * Constructor
     *
     * @param activity activity
     * @param service  service
     */
    AuthenticationHandler(AuthActivity activity, UsdkThreeDS2ServiceImpl service) {
        this.activity = activity;
        this.service = service;
    }

}
