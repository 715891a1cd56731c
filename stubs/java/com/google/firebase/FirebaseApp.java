/*
 * Stand-in for FirebaseApp (com.google.firebase:firebase-common): the real one reads the Firebase
 * project's values (google-services), which are not in this repo. Here it only records that the
 * app was started with a context.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) defaultApp = new FirebaseApp(context.getApplicationContext());
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }
}
