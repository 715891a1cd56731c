package com.brirara.android;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

final class ChallengeWebViewClient extends BaseChallengeWebViewClient {

    private final static String TAG2 = "b0";

    ChallengeWebViewClient(final ChallengeWebFragment fragment) {
        super(fragment);
    }

    /**
     * The URL is lower-cased before matching; handleChallengeUrl receives it in its original case.
     * Data URLs return null so the WebView loads them itself. Every other URL goes through
     * interceptUrl.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        final String url = request.getUrl().toString().toLowerCase();
        final String originalUrl = request.getUrl().toString();
        if (url.startsWith("https://emv3ds/challenge")) {
            openUrl(originalUrl);
        } else if (url.startsWith("data:text/html") || url.startsWith("data:image/")) {
            return null;
        }
        return skipInterceptedUrl(url);
    }


    /**
     * Always returns true, so the WebView never navigates by itself. Here the challenge URL keeps
     * its original case.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        final String url = request.getUrl().toString();
        if (url.toLowerCase().startsWith("https://emv3ds/challenge")) {
            openUrl(url);
        } else {
            Log.d(TAG2, "*************SKIPPED LOADING URL****************");
            Log.d(TAG2, url);
        }
        return true;
    }
}
