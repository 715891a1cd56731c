/*
 * WebView with JavaScript and content access turned off and caching disabled. Its public
 * getSettings returns null and addJavascriptInterface does nothing, so callers cannot change these
 * settings or add a JavaScript bridge. injectOneTimeCode enables JavaScript for a single
 * evaluateJavascript call, which fills the first input on the page if it is marked as a
 * one-time-code field, and then disables it again.
 */
package com.brirara.android;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONObject;

final class ThreeDsSdkWebView extends WebView {


    public ThreeDsSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.getSettings().setJavaScriptEnabled(false);
        super.getSettings().setAllowContentAccess(false);
        super.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public WebSettings getSettings() {
        return null;
    }

    void injectOneTimeCode(String code) {
        try {
            super.getSettings().setJavaScriptEnabled(true);
            // The code is passed as an escaped JavaScript string literal
            evaluateJavascript(
                    String.format(
                            "if (!!document.getElementsByTagName('input').item(0) " +
                                    "&& document.getElementsByTagName('input').item(0).getAttribute('autocomplete') === 'one-time-code') {\n" +
                                    "    document.getElementsByTagName('input').item(0).value = %s;\n" +
                                    "}",
                            JSONObject.quote(code)),
                    null
            );
        } finally {
            // Because this runs in finally, JavaScript is switched off again even if
            // evaluateJavascript throws.
            super.getSettings().setJavaScriptEnabled(false);
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {

    }
}
