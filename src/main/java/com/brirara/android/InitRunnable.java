/*
 * Runs initialization when its callback fires. It loads directory servers from the config, sets
 * the service's session ID from SdkAppIdProvider, then starts background work whose outcome
 * InitListenerImpl reports to the caller's listener.
 */
package com.brirara.android;

import android.content.Context;

class InitRunnable implements CallbackDispatcher.ResultCallback {
    final UsdkThreeDS2ServiceImpl service;
    final threeds.ConfigParameters config;
    final Context context;
    final UsdkThreeDS2ServiceImpl.InitListener callback;

    InitRunnable(UsdkThreeDS2ServiceImpl service, threeds.ConfigParameters config, Context context, UsdkThreeDS2ServiceImpl.InitListener callback) {
        this.service = service;
        this.config = config;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult() {
        service.loadDirectoryServers(config);
        service.sessionId = new SdkAppIdProvider(context)
                .getSdkAppId();

        service.createRuntime(context)
                .runInBackground(new InitListenerImpl(this));
    }
}
