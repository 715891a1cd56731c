/*
 * The web-based challenge screen. It renders the decoded ACS HTML in a WebView driven by
 * ChallengeWebViewClient and feeds SMS codes into that view through ChallengeWebCallback. Under
 * 2.1.0 it reloads the refresh HTML whenever the fragment stops.
 */
package com.brirara.android;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class ChallengeWebFragment extends BaseChallengeFragment {
    static final String TAG = ChallengeWebFragment.class.getName();
    protected WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(UiResourceIds.layoutSecondary, container, false);
        bindViews(view);
        styleViews();

        String acsHtml = challengeResponse.getAcsHtmlDecoded();
        webView = (WebView) view.findViewById(ViewIds.challengeWebView);
        Log.d(TAG, "Is used DefaultWebViewClient");
        webView.setWebViewClient(new ChallengeWebViewClient(this));
        // With a null base URL, the WebView uses about:blank as the page's base.
        webView.loadDataWithBaseURL(null, acsHtml, "text/html", "utf-8", null);

        // The base onCreateView is called only after the WebView has content, and the view it
        // returns is discarded.
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (smsRetriever != null) {
            smsRetriever.unregister(getContext());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        String fallbackHtml = challengeResponse.getAcsHtmlRefreshDecoded();

        // The refresh HTML replaces the page only under 2.1.0 and only when the response carries
        // one. Other versions keep the current page.
        if (fallbackHtml != null && transaction.getMessageVersion() == MessageVersion.V2_1_0) {
            webView.loadDataWithBaseURL(null, fallbackHtml, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        smsRetriever = new SmsRetrieverReceiver(new ChallengeWebCallback(this));
        smsRetriever.register(getContext());
    }
}
