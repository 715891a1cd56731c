/*
 * Turns a local broadcast with a "result" extra into one callback on a ChallengeStatusReceiver.
 * The owning AuthRequestSession provides the transaction ID and message version that go into each
 * event. After any broadcast other than "checkState", the receiver unregisters itself from
 * LocalBroadcastManager, so it delivers at most one outcome.
 */
package com.brirara.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TransactionResultReceiver extends BroadcastReceiver {

    final AuthRequestSession owner;

    final threeds.ChallengeStatusReceiver listener;

    TransactionResultReceiver(AuthRequestSession authRequestSession, threeds.ChallengeStatusReceiver challengeStatusReceiver) {
        this.owner = authRequestSession;
        this.listener = challengeStatusReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A "checkState" broadcast is ignored, and the receiver stays registered for the real
        // result.
        if (!"checkState".equals(intent.getAction())) {
            TransactionResult valueOf = TransactionResult.valueOf(intent.getStringExtra("result"));
            if (valueOf == TransactionResult.AUTHENTICATED) {
                this.listener.completed(new threeds.CompletionEvent(this.owner.transactionId, TransactionStatus.AUTHENTICATED.getValue()));
            } else if (valueOf == TransactionResult.NOT_AUTHENTICATED) {
                this.listener.completed(new threeds.CompletionEvent(this.owner.transactionId, TransactionStatus.NOT_AUTHENTICATED.getValue()));
            } else if (valueOf == TransactionResult.CANCELLED) {
                this.listener.cancelled();
            } else if (valueOf == TransactionResult.PROTOCOL_ERROR) {
                String stringExtra = intent.getStringExtra("error_code");
                String stringExtra2 = intent.getStringExtra("error_component");
                String stringExtra3 = intent.getStringExtra("msg");
                String stringExtra4 = intent.getStringExtra("detail");
                String stringExtra5 = intent.getStringExtra("error_message_type");
                // For version 2.1.0 the details are built from the transaction ID, error code,
                // message and detail, without the component or message type. Other versions pass
                // the code, component, message, detail, message type and the version's value.
                this.listener.protocolError(new threeds.ProtocolErrorEvent(this.owner.transactionId, MessageVersion.V2_1_0.equals(this.owner.messageVersion) ? new threeds.ProtocolErrorDetails(this.owner.transactionId, stringExtra, stringExtra3, stringExtra4) : new threeds.ProtocolErrorDetails(stringExtra, stringExtra2, stringExtra3, stringExtra4, stringExtra5, this.owner.messageVersion.getValue())));
            } else if (valueOf == TransactionResult.RUNTIME_ERROR) {
                this.listener.runtimeError(new threeds.RuntimeErrorEvent(intent.getStringExtra("error_code"), intent.getStringExtra("msg")));
            } else if (valueOf == TransactionResult.TIMEOUT) {
                this.listener.timedout();
            }
            // Runs after any result, including one matching none of the branches above, which
            // unregisters without notifying the listener.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }
}
