/*
 * Gives typed access to the web view that forms the fragment's whole layout, stored once by the
 * constructor. Loading pages and settings are left to its callers.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.ViewDataBinding;

/**
 * A web view as the whole layout (fragment_webview).
 */
public abstract class WebViewBindingBase extends ViewDataBinding {

    public final WebView webView;

    protected WebViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
}
