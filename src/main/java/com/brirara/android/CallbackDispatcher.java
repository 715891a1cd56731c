/*
 * Runs the callback passed to dispatch straight away on the caller's thread; the context,
 * transaction id and message type are not used.
 */
package com.brirara.android;

import android.content.Context;

class CallbackDispatcher {

    void dispatch(Context context, String transactionId, String messageType, ResultCallback mainCallback) {
        mainCallback.onResult();
    }

    interface ResultCallback {

        void onResult();
    }
}
