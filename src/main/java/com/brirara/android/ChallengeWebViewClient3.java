/*
 * WebView client for challenge pages that keeps all navigation inside the app. Any URL with the
 * challenge prefix goes to openUrl. Inline data URLs are loaded by the WebView. Every other
 * request is handed to skipInterceptedUrl, and every other navigation is only logged.
 */
package com.brirara.android;

import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

abstract class ChallengeWebViewClient3 extends BaseChallengeWebViewClient {

    private static final String logTag = BaseChallengeWebViewClient.class.getSimpleName();

    ChallengeWebViewClient3(ChallengeWebFragment webFragment) {
        super(webFragment);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // nothing
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        String loweredUrl = url.toLowerCase();
        // The prefix test runs on the lower-cased URL, so it ignores case. openUrl gets the
        // original URL, and the request then falls through to skipInterceptedUrl like any other
        // URL.
        if (loweredUrl.startsWith("https://emv3ds/challenge")) {
            openUrl(url);
        } else if (loweredUrl.startsWith("data:text/html")
                || loweredUrl.startsWith("data:image/")) {
            // inline data is loaded by the WebView itself
            return null;
        }
        return skipInterceptedUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String loweredUrl = url.toLowerCase();
        if (loweredUrl.startsWith("https://emv3ds/challenge")) {
            openUrl(url);
        } else {
            Log.d(logTag, "*************SKIPPED LOADING URL****************");
            Log.d(logTag, url);
        }
        // Returning true for every URL means the WebView never navigates by itself.
        return true;
    }
}
