/*
 * Holds final references to an image, two RelativeLayouts, a title text and a WebView, plus a
 * protected SplashBaseViewModel slot. WebViewBinding maps these from its root and uses the left
 * panel as the root view.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.content.SplashBaseViewModel;

public abstract class BaseWebViewBinding extends ViewDataBinding {

  public final AppCompatImageView iconImage;

  public final RelativeLayout leftPanel;

  public final RelativeLayout rightPanel;

  public final AppCompatTextView titleText;

  public final WebView webView;

  /**
   * Stays null until WebViewBinding.setModel, or setVariable with id 27, writes it.
   */
  protected SplashBaseViewModel model;

  protected BaseWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage, RelativeLayout leftPanel, RelativeLayout rightPanel,
      AppCompatTextView titleText, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.titleText = titleText;
    this.webView = webView;
  }
}
