/*
 * Uses the Play services SMS Retriever to capture a one-time code. register starts the retriever,
 * and once it is running SmsRetrieverSuccessListener registers this receiver for the retrieved-SMS
 * broadcast. onReceive reports the timeout status to the listener, drops other failure statuses
 * and, on success, extracts a code from the message and passes it, possibly null, to
 * onCodeReceived. unregister removes the receiver and swallows errors such as it never having been
 * registered.
 */
package com.brirara.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsRetrieverReceiver extends BroadcastReceiver {
    private SmsCodeListener listener;

    void register(Context context) {
        com.google.android.gms.tasks.Task task = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(context).startSmsRetriever();
        task.addOnSuccessListener(new SmsRetrieverSuccessListener(this, context));
        task.addOnFailureListener(new RetrieverFailureListener(this));
    }

    void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            // ignore
        }
    }
    public SmsRetrieverReceiver(SmsCodeListener listener) {
        this.listener = listener;
    }

    interface SmsCodeListener {
        void onTimeout();

        void onCodeReceived(String str);
    }

    // Returns the first word captured by any of the known code patterns, or null
    private String extractCode(String message) {
        // Patterns are tried in array order and the first match wins: "Your code: 4821" misses the
        // first three and yields 4821 from the colon pattern.
        Pattern[] patternArr = {Pattern.compile("Please enter (\\w+)"), Pattern.compile("G-(\\w+)"), Pattern.compile("^(\\w+) is"), Pattern.compile(": *(\\w+)"), Pattern.compile("is *(\\w+)")};
        int i = 0;
        while (i < 5) {
            Matcher m = patternArr[i].matcher(message);
            if (!m.find()) {
                i++;
            } else {
                String code = m.group(1);
                return code;
            }
        }
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction()) && this.listener != null) {
            BaseBundle extras = intent.getExtras();
            Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
            int statusCode =status.getStatusCode();
            // Non-zero statuses other than the timeout case end here with no callback.
            if (statusCode != 0) {
                // 15 is the timeout status code
                if (statusCode == 15) {
                    this.listener.onTimeout();
                    return;
                }
                return;
            }
            String smsText = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            this.listener.onCodeReceived(extractCode(smsText));
        }
    }
}
