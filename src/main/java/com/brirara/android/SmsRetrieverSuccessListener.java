/*
 * Runs once the SMS retriever has started and registers the receiver for the retrieved-SMS action.
 * The permission argument limits delivery to senders holding the Play services SEND permission,
 * and the null handler makes onReceive run on the main thread.
 */
package com.brirara.android;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

class SmsRetrieverSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
    final SmsRetrieverReceiver receiver;
    final Context context;

    SmsRetrieverSuccessListener(SmsRetrieverReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    public void onRetrieverStarted(Void aVoid) {
        Log.d("3DSv2SDK", "Successfully started retriever");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        context.registerReceiver(receiver, intentFilter,
                "com.google.android.gms.auth.api.phone.permission.SEND", null);
    }

    @Override
    public void onSuccess(Object result) {
        onRetrieverStarted((Void) result);
    }
}
