/*
 * Exposes five card views as public final fields and gives two static entry points that attach the
 * action_card layout's binding to a view that already exists, returning it as this type.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

public abstract class ActionCardBinding extends ViewDataBinding {
  public final AppCompatButton actionButton;
  public final AppCompatImageView iconImage;
  public final AppCompatTextView titleText;
  public final AppCompatTextView subtitleText;
  public final AppCompatTextView detailText;
  protected ActionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, AppCompatImageView iconImage, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatTextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  /**
   * Inflates nothing despite its name: it binds the given, already inflated view with the default
   * component, which stays null unless one was set through DataBindingUtil.setDefaultComponent.
   */
  public static ActionCardBinding inflate(View view) {
    // The binding is made with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActionCardBinding bind(View view, Object component) {
    // Looks the binding up by the action_card layout id; the cast throws ClassCastException if the
    // runtime returns a binding of another class for that view.
    return (ActionCardBinding)bind(component, view, LayoutIds.action_card);
  }
}
