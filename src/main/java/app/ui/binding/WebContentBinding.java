/*
 * Holds final references to a web content screen's back icon, header, content layout, title and
 * WebView, stored once by the subclass constructor, plus a protected model slot.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.content.SplashBaseViewModel;

/**
 * Base data binding class holding the views of its layout.
 */
public abstract class WebContentBinding extends ViewDataBinding {

    public final AppCompatImageView backIcon;

    public final RelativeLayout headerLayout;

    public final RelativeLayout contentLayout;

    public final AppCompatTextView titleText;

    public final WebView webView;

    protected SplashBaseViewModel mWebModel;

    /**
     * Parameters are renamed on assignment, such as backBtn to backIcon and contentWebView to
     * webView; the two RelativeLayout arguments must stay in order or header and content swap.
     */
    protected WebContentBinding(Object bindingComponent, View root, int localFieldCount,
                                AppCompatImageView backBtn, RelativeLayout header, RelativeLayout relativeLayout, AppCompatTextView txtTitle,
                                WebView contentWebView) {
        super(bindingComponent, root, localFieldCount);
        this.backIcon = backBtn;
        this.headerLayout = header;
        this.contentLayout = relativeLayout;
        this.titleText = txtTitle;
        this.webView = contentWebView;
    }
}
