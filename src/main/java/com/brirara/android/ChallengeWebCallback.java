/*
 * Relays SMS retriever events for the web challenge. A timeout is only logged, while a received
 * code is injected into the fragment's web view, which must be a ThreeDsSdkWebView or the cast
 * fails.
 */
package com.brirara.android;

import android.util.Log;

class ChallengeWebCallback implements SmsRetrieverReceiver.SmsCodeListener {
    final ChallengeWebFragment fragment;

    @Override
    public void onTimeout() {
        Log.d(ChallengeWebFragment.TAG, "Code has not been received: Time out");
    }

    @Override
    public void onCodeReceived(String incomingCode) {
        Log.d(ChallengeWebFragment.TAG, "Code has been received");

        ((ThreeDsSdkWebView) fragment.webView).injectOneTimeCode(incomingCode);
    }

    ChallengeWebCallback(ChallengeWebFragment fragment) {
        this.fragment = fragment;
    }
}
