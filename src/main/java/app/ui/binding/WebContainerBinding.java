/*
 * Abstract holder for a web-content layout: a ConstraintLayout root, a header, a footer, an image
 * and a WebView, plus a protected OrderViewModel field for subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.sellario.OrderViewModel;

public abstract class WebContainerBinding extends ViewDataBinding {

    /**
     * This is the ConstraintLayout passed in as an argument, separate from the _root view given to
     * the superclass, though a subclass may pass the same view for both.
     */
    public final ConstraintLayout root;
    public final RelativeLayout header;
    public final AppCompatImageView image;
    public final WebView webView;
    public final RelativeLayout footer;
    protected OrderViewModel viewModel;

    protected WebContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
         , ConstraintLayout root
         , RelativeLayout header
         , AppCompatImageView image
         , WebView webView
         , RelativeLayout footer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.header = header;
        this.image = image;
        this.webView = webView;
        this.footer = footer;

    }
}
