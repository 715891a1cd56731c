/*
 * Shared base for the challenge web view clients. It keeps the owning ChallengeWebFragment and
 * posts URL handling to that fragment's activity UI thread through UriQueryRunnable. It can also
 * answer an intercepted request with an empty HTML response.
 */
package com.brirara.android;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;

abstract class BaseChallengeWebViewClient extends WebViewClient {

    private static final String TAG = BaseChallengeWebViewClient.class.getSimpleName();

    ChallengeWebFragment fragment;

    void openUrl(String url) {
        Uri link = Uri.parse(url);
        fragment.getActivity().runOnUiThread(new UriQueryRunnable(this, link));
    }

    WebResourceResponse skipInterceptedUrl(String interceptedUrl) {
        Log.d(TAG, "*************SKIPPED INTERCEPTED URL****************");
        Log.d(TAG, interceptedUrl);

        // An empty UTF-8 text/html body gives the WebView a response for the request without
        // anything being fetched.
        return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(new byte[]{}));
    }

    BaseChallengeWebViewClient(ChallengeWebFragment challengeWebFragment) {
        this.fragment = challengeWebFragment;
    }
}
