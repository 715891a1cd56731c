/*
 * SMS code listener for the challenge form. A received code is written straight into the
 * fragment's input field, and a timeout is only logged.
 */
package com.brirara.android;

import android.util.Log;

class SmsCodeReceiver implements SmsRetrieverReceiver.SmsCodeListener {

    final ChallengeFormFragment fragment;

    SmsCodeReceiver(ChallengeFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeout() {
        Log.d(ChallengeFormFragment.TAG, "Code has not been received: Time out");
    }

    @Override
    public void onCodeReceived(String code) {
        Log.d(ChallengeFormFragment.TAG, "Code has been received");
        this.fragment.inputField.setText(code);
    }
}
