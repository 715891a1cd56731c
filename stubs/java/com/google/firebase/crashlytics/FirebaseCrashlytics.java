/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics; the real one needs a
 * configured default FirebaseApp, whose project values are not in this repo). Nothing is sent: the
 * settings and log lines are kept in memory.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<String> logLines = new ArrayList<>();
    public final List<Throwable> recordedExceptions = new ArrayList<>();
    public boolean collectionEnabled;
    public String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void log(String message) {
        logLines.add(message);
    }

    public void recordException(Throwable error) {
        recordedExceptions.add(error);
    }

    public void setUserId(String id) {
        userId = id;
    }
}
