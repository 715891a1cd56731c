/*
 * Posts an error message's JSON in the background with TlsHttpClient, using the message's
 * transactionData, and only logs the Content-Type and body it gets back. The response is never
 * parsed or returned, so the caller gets no result. Every exception is caught and logged, and
 * doInBackground always returns null.
 */
package com.brirara.android;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

class ErrorSender extends AsyncTask<Void, Void, Void> {

    final ErrorMessage errorMessage;

    ErrorSender(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    protected Void doInBackground(Void... voidArr) {
        try {
            String json = this.errorMessage.toJson();
            Log.d(TaskLauncher.getTag(), "Sending Erro to ACS");
            // The JSON is sent with an explicit UTF-8 content type, and the body is decoded with
            // the SDK's UTF-8 charset below to match.
            TlsHttpClient.HttpResponse postRaw = new TlsHttpClient().postRaw(json, this.errorMessage.transactionData, "application/JSON; charset=UTF-8");
            String str = new String(postRaw.body, UsdkThreeDS2ServiceImpl.utf8Charset);
            String str2 = postRaw.contentType;
            if (TextUtils.isEmpty(str2)) {
                Log.d(TaskLauncher.getTag(), "Received empty 'Content-Type' header from ACS");
            } else {
                Log.d(TaskLauncher.getTag(), "Received 'Content-Type' header from ACS: " + str2);
            }
            // Empty and non-empty bodies are only logged differently; neither changes what happens
            // next.
            if (TextUtils.isEmpty(str)) {
                Log.d(TaskLauncher.getTag(), "Received empty response from ACS");
            } else {
                Log.d(TaskLauncher.getTag(), "Received response from ACS: " + str);
            }
        } catch (Exception e) {
            Log.e(TaskLauncher.getTag(), "Error during sending Erro: ", e);
        }
        return null;
    }
}
