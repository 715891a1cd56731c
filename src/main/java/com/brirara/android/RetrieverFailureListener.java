/*
 * Failure callback for starting an SMS retriever task: it logs the exception with its stack trace
 * under a fixed tag and takes no further action.
 */
package com.brirara.android;

import android.util.Log;

class RetrieverFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    final SmsRetrieverReceiver retriever;

    RetrieverFailureListener(SmsRetrieverReceiver retriever) {
        this.retriever = retriever;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("3DSv2SDK", "Failed to start retriever", e);
    }
}
