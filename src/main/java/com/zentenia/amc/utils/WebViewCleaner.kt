package com.zentenia.amc.utils

import android.content.Context
import android.webkit.WebView
import com.yariksoffice.lingver.Lingver

class WebViewCleaner(private val context: Context) {
    private var webViewPending = true

    fun releaseWebView() {
        // Only the first call on an instance does the work. The flag is cleared first, so a throw
        // below is not retried.
        if (webViewPending) {
            webViewPending = false
            val webView = WebView(context)
            webView.destroy()

            // Creating a WebView resets the process locale: put the app's locale back.
            val lingver = Lingver.getInstance()
            lingver.setLocale(context, lingver.getLocale())
        }
    }
}
