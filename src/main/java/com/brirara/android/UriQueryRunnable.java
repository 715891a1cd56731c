/*
 * Submits the URI's query part, the text after '?', to the fragment's listener with null as the
 * second argument. A URI without a query submits null.
 */
package com.brirara.android;

import android.net.Uri;

class UriQueryRunnable implements Runnable {

    final BaseChallengeWebViewClient client;
    final Uri uri;

    UriQueryRunnable(BaseChallengeWebViewClient client, Uri uri) {
        this.client = client;
        this.uri = uri;
    }

    @Override
    public void run() {
        client.fragment.listener.onSubmit(uri.getQuery(), null);
    }
}
