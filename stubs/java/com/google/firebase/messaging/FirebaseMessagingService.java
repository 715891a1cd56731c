/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging): no push
 * service delivers here; the app's subclass gets messages only when something calls it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
