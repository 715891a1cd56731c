/*
 * Sends an encrypted challenge request to the ACS off the main thread and reports the outcome to a
 * callback. doInBackground encrypts and posts the request, then keeps the response body and
 * Content-Type or the thrown exception. onPostExecute, which AsyncTask runs on the main thread,
 * then calls onSuccess, onError or onFailure.
 */
package com.brirara.android;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.net.SocketTimeoutException;

class CReqSendTask extends AsyncTask<Void, Void, Void> {

    final ChallengeRequest request;
    final TaskLauncher.ResultCallback callback;
    /**
     * Null means success; doInBackground sets it when any step throws, including encryption.
     */
    Exception exception;
    String responseBody;
    String contentType;

    @Override
    protected void onPostExecute(Void aVoid) {
        if (exception == null) {
            callback.onSuccess(responseBody, contentType);
        } else {
            // A socket timeout goes to onError, and any other exception goes to onFailure.
            if (exception instanceof SocketTimeoutException) {
                callback.onError(exception);
            } else {
                callback.onFailure(exception);
            }
        }
        super.onPostExecute(aVoid);
    }

    CReqSendTask(ChallengeRequest request, TaskLauncher.ResultCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            String message = request.encrypt();
            Log.d(TaskLauncher.getTag(), "Sending CReq to ACS");
            TlsHttpClient.HttpResponse httpResponse = new TlsHttpClient().postRaw(message,
                    request.sdkAppId, "application/jose; charset=UTF-8");
            // The body is decoded with the shared UTF-8 charset. The Content-Type is passed
            // unchanged to onSuccess, even when it is empty.
            responseBody = new String(httpResponse.body, UsdkThreeDS2ServiceImpl.utf8Charset);
            contentType = httpResponse.contentType;
            if (TextUtils.isEmpty(contentType)) {
                Log.d(TaskLauncher.getTag(), "Received empty 'Content-Type' header from ACS");
            } else {
                Log.d(TaskLauncher.getTag(), "Received 'Content-Type' header from ACS: " + contentType);
            }
            if (TextUtils.isEmpty(responseBody)) {
                Log.d(TaskLauncher.getTag(), "Received empty response from ACS");
            } else {
                Log.d(TaskLauncher.getTag(), "Received response from ACS: " + responseBody);
            }
        } catch (Exception e) {
            Log.e(TaskLauncher.getTag(), "Error during sending CReq: ", e);
            exception = e;
        }
        return null;
    }
}
