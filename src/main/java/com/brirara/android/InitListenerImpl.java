/*
 * Receives the outcome of background initialization. On success it stores the warnings in a new
 * WarningsMap on the service, marks the service INITIALIZED and then notifies the caller. On error
 * it only logs and forwards the exception.
 */
package com.brirara.android;

import android.util.Log;

import java.util.List;

class InitListenerImpl implements AsyncCallbackRunner.ResultListener {
    final InitRunnable runnable;

    @Override
    public void onSuccess(List warnings) {
        runnable.service.sessionStore = new WarningsMap(runnable.context, warnings);
        // The state is set before the caller's callback runs, so code in onSuccess already sees an
        // initialized service.
        runnable.service.initializationState = UsdkThreeDS2ServiceImpl.InitializationState.INITIALIZED;

        Log.d(UsdkThreeDS2ServiceImpl.LOG_TAG, "3DS SDK initialized successfully");

        runnable.callback.onSuccess(warnings);
    }

    InitListenerImpl(InitRunnable initRunnable) {
        runnable = initRunnable;
    }

    @Override
    public void onError(Exception e) {
        Log.e(UsdkThreeDS2ServiceImpl.LOG_TAG, "3DS SDK initialization failed:", e);

        runnable.callback.onFailure(e);
    }
}
