package com.brirara.android;

import android.net.Uri;

class UriQueryRunnable implements Runnable {

    final ChallengeWebViewClient2 client;
    final Uri uri;

    UriQueryRunnable(ChallengeWebViewClient2 client, Uri uri) {
        this.client = client;
        this.uri = uri;
    }

    @Override
    public void run() {
        client.fragment.listener.onSubmit(uri.getQuery(), null);
    }
}
