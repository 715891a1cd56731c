package com.zentenia.amc.ui.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import android.widget.ImageView
import android.widget.TextView
import app.resources.LayoutIds
import app.resources.ResourceIds
import loader.Loader

/**
 * One web page of the app's site (terms, FAQ, contact, F&B menus…): extra "title" is shown in the
 * toolbar and extra "url" loaded. Links stay in the page; mail, phone and map links go to the
 * apps that handle them. Back walks the page history first, the close icon leaves at once.
 */
class WebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_web_view)
        webView = findViewById(ResourceIds.webView)
        findViewById<TextView>(ResourceIds.webViewTitleText).text = intent.getStringExtra("title") ?: ""
        findViewById<ImageView>(ResourceIds.iconImage).setOnClickListener { finish() }
        with(webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = PageClient()
            loadUrl(intent.getStringExtra("url") ?: "")
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) webView.goBack() else finish()
            }
        })
    }

    private inner class PageClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            if (!Loader.isShowing()) Loader.show(this@WebViewActivity)
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            Loader.dismiss()
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            if (url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("geo:")) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    // No app on the device handles this link; stay on the page.
                }
            } else {
                view?.loadUrl(url)
            }
            return true
        }
    }
}
