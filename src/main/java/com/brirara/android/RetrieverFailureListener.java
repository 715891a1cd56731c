package com.brirara.android;

import android.util.Log;

class RetrieverFailureListener implements n5.f_2 {

    final SmsRetrieverReceiver retriever;

    RetrieverFailureListener(SmsRetrieverReceiver retriever) {
        this.retriever = retriever;
    }

    @Override
    public void onFailure(Exception e) {
        // The failure is only logged; nothing is retried or passed on.
        Log.e("3DSv2SDK", "Failed to start retriever", e);
    }
}
