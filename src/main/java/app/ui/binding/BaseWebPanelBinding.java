/*
 * Holds final references to a button, an image, a constraint section, a RelativeLayout and a
 * WebView. WebPanelBinding fills them from its mapped view array and passes its root view as
 * headerLayout.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseWebPanelBinding extends ViewDataBinding {

  public final AppCompatButton actionButton;

  public final AppCompatImageView iconImage;

  public final ConstraintLayout contentLayout;

  public final RelativeLayout headerLayout;

  public final WebView webView;

  /**
   * ViewDataBinding is constructed first, so the base binding exists before the view fields are
   * set.
   */
  protected BaseWebPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, AppCompatImageView iconImage, ConstraintLayout contentLayout,
      RelativeLayout headerLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.webView = webView;
  }
}
