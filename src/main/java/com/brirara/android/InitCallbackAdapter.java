/*
 * Forwards initialization results to the service: success passes the list to broadcastSuccess, and
 * failure passes the exception to broadcastFailure.
 */
package com.brirara.android;

import java.util.List;

class InitCallbackAdapter implements UsdkThreeDS2ServiceImpl.InitListener {
    final UsdkThreeDS2ServiceImpl service;

    InitCallbackAdapter(UsdkThreeDS2ServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onSuccess(List list) {
        service.broadcastSuccess(list);
    }

    @Override
    public void onFailure(Exception exception) {
        service.broadcastFailure(exception);
    }
}
