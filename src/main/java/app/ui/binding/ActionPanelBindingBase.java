/*
 * Holds typed references to the views of an action panel layout, so subclasses and callers can
 * reach those views without looking them up by id. A subclass resolves the views and hands them to
 * the protected constructor. The constructor forwards the binding component, root and
 * observable-field count to ViewDataBinding, then stores each view once in a final field. No
 * inflate helpers or binding variables are declared here, so the concrete subclass decides how the
 * views are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActionPanelBindingBase extends ViewDataBinding {

  /**
   * Fields are public and final: they are fixed at construction, and every caller shares the same
   * view instances for the lifetime of the binding.
   */
  public final AppCompatButton primaryButton;
  public final AppCompatButton secondaryButton;
  public final ConstraintLayout leftContainer;
  public final ConstraintLayout rightContainer;
  public final AppCompatImageView iconImage;
  public final RelativeLayout topPanel;
  public final RelativeLayout bottomPanel;
  public final AppCompatTextView titleText;
  public final AppCompatTextView subtitleText;
  public final AppCompatTextView valueText;
  public final AppCompatTextView captionText;
  public final AppCompatTextView hintText;
  public final AppCompatTextView footerText;
  public final View divider;

  protected ActionPanelBindingBase(Object bindingComponent, View root, int localFieldCount,
      AppCompatButton primaryButton,
      AppCompatButton secondaryButton,
      ConstraintLayout leftContainer,
      ConstraintLayout rightContainer,
      AppCompatImageView iconImage,
      RelativeLayout topPanel,
      RelativeLayout bottomPanel,
      AppCompatTextView titleText,
      AppCompatTextView subtitleText,
      AppCompatTextView valueText,
      AppCompatTextView captionText,
      AppCompatTextView hintText,
      AppCompatTextView footerText,
      View divider) {
    // ViewDataBinding is initialised first; localFieldCount tells it how many observable fields
    // the subclass tracks.
    super(bindingComponent, root, localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.iconImage = iconImage;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.divider = divider;
  }
}
