package com.zentenia.amc.ui.splash

import android.app.Activity
import android.net.Uri
import android.text.Html
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.util.WeakHashMap

/**
 * The start runner's web engine. Robolectric's WebView keeps the URL it was asked to load and the
 * JavaScript interfaces added to it, but runs no page; here the page a shown web view last loaded
 * is fetched once (the stand-in's own simple pages), its texts are read from its markup, the calls
 * its inline scripts make to the app's bridge (`Android.name(...)`, `window.Android.name(...)`)
 * run as it loads, and a tap on a link's or button's text does what its markup says: its onclick's
 * bridge call, with the arguments written there, or its href loaded in the same view.
 * Only the start runner turns it on: tests read and call the pages themselves.
 */
object WebPages {
    var on = false

    private class Page(val url: String, val html: String)

    private val pages = WeakHashMap<WebView, Page>()

    private fun webViews(activity: Activity): List<WebView> =
        (listOf(activity.window.decorView) + listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView))
            .flatMap { AppDriver.views(it) }.filterIsInstance<WebView>().filter { AppDriver.onScreen(it) && inWindow(it) }

    /** Within the window's width: a pager's other pages lie beside it (a web view showing nothing may have no height). */
    private fun inWindow(web: WebView): Boolean {
        val at = IntArray(2).also { web.getLocationOnScreen(it) }
        return at[0] >= 0 && at[0] < web.rootView.width
    }

    /** Loads what each shown web view was last asked to load, if not loaded yet, as a browser would. */
    private fun load(activity: Activity) {
        for (web in webViews(activity)) {
            val url = shadowOf(web).lastLoadedUrl ?: continue
            if (pages[web]?.url == url) continue
            val html = if (url.startsWith("http")) runCatching { URL(url).readText() }.getOrDefault("") else ""
            pages[web] = Page(url, html)
            web.webViewClient.onPageStarted(web, url, null)
            for (script in Regex("<script[^>]*>(.*?)</script>", RegexOption.DOT_MATCHES_ALL).findAll(html)) run(web, script.groupValues[1])
            web.webViewClient.onPageFinished(web, url)
            web.webChromeClient?.onProgressChanged(web, 100)
        }
    }

    /** The texts of the pages shown, in page order (scripts and the head left out). */
    fun texts(activity: Activity): List<String> {
        load(activity)
        return webViews(activity).mapNotNull { pages[it] }.flatMap { page ->
            page.html.replace(Regex("<(head|script|style)[^>]*>.*?</\\1>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE)), "")
                .split(Regex("<[^>]*>")).map { text(it) }.filter { it.isNotEmpty() }
        }
    }

    /** Taps the link or button showing this text on a shown page: what its onclick or href says. */
    fun tap(activity: Activity, text: String): Boolean {
        load(activity)
        for (web in webViews(activity)) {
            val page = pages[web] ?: continue
            for (element in Regex("<(a|button)\\b([^>]*)>(.*?)</\\1>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE)).findAll(page.html)) {
                if (!text(element.groupValues[3].replace(Regex("<[^>]*>"), "")).equals(text, ignoreCase = true)) continue
                val attributes = element.groupValues[2]
                val onclick = attribute(attributes, "onclick")
                val href = attribute(attributes, "href")
                if (!(onclick != null && run(web, onclick)) && href != null && href != "#" && !href.startsWith("javascript:"))
                    navigate(web, URL(URL(page.url), href).toString())
                AppDriver.run(100)
                return true
            }
        }
        return false
    }

    /** A link followed: the app's client may take it, else the view loads it. */
    private fun navigate(web: WebView, url: String) {
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        if (!web.webViewClient.shouldOverrideUrlLoading(web, request)) web.loadUrl(url)
    }

    /** Runs the bridge calls in that script (`Android.name('a', 1)`); whether there was one. */
    private fun run(web: WebView, script: String): Boolean {
        var called = false
        for (call in Regex("(?:window\\.)?(\\w+)\\.(\\w+)\\(").findAll(script)) {
            val bridge = shadowOf(web).getJavascriptInterface(call.groupValues[1]) ?: continue
            val args = arguments(script, call.range.last + 1)
            val method = bridge.javaClass.methods.firstOrNull {
                it.name == call.groupValues[2] && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java)
            } ?: continue
            method.invoke(bridge, *method.parameterTypes.zip(args).map { (type, value) ->
                when (type) {
                    Int::class.java -> value?.toDouble()?.toInt()
                    Long::class.java -> value?.toDouble()?.toLong()
                    Double::class.java -> value?.toDouble()
                    Boolean::class.java -> value == "true"
                    else -> value
                }
            }.toTypedArray())
            called = true
        }
        return called
    }

    /** The literal arguments of a call from just after its "(": strings unquoted, others as written, null for null. */
    private fun arguments(script: String, from: Int): List<String?> {
        val args = mutableListOf<String?>()
        val current = StringBuilder()
        var quote: Char? = null
        var quoted = false
        var i = from
        while (i < script.length) {
            val c = script[i]
            when {
                quote != null && c == '\\' && i + 1 < script.length -> current.append(script[++i])
                quote != null && c == quote -> quote = null
                quote != null -> current.append(c)
                c == '\'' || c == '"' -> { quote = c; quoted = true }
                c == ',' || c == ')' -> {
                    val value = current.toString().trim()
                    if (quoted || value.isNotEmpty()) args.add(if (!quoted && value == "null") null else value)
                    current.clear()
                    quoted = false
                    if (c == ')') break
                }
                !c.isWhitespace() -> current.append(c)
            }
            i++
        }
        return args
    }

    private fun attribute(attributes: String, name: String): String? =
        Regex("\\b$name\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", RegexOption.IGNORE_CASE).find(attributes)
            ?.let { Html.fromHtml(it.groupValues[2].ifEmpty { it.groupValues[3] }, Html.FROM_HTML_MODE_LEGACY).toString() }

    private fun text(markup: String): String = Html.fromHtml(markup, Html.FROM_HTML_MODE_LEGACY).toString().trim()
}
