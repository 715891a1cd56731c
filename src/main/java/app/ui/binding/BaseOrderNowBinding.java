/*
 * Holds final references to the views of an order screen layout (a blur overlay, two buttons,
 * three constraint sections, two text inputs, two side panels, a RecyclerView, seven text views
 * and two dividers), plus a nested ActionPanelBindingBase for an included panel, so callers reach
 * views through fields instead of lookups. A subclass supplies every view to the protected
 * constructor. That constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then copies each view into its field. The viewModel slot is protected and is
 * written by the subclass setter; nothing in this class reads it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.fnb.BookingPresenter;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.textfield.TextInputEditText;

public abstract class BaseOrderNowBinding extends ViewDataBinding {

  public final RealtimeBlurView blurView;

  public final AppCompatButton primaryButton;

  public final AppCompatButton secondaryButton;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout footerLayout;

  public final TextInputEditText amountInput;

  public final TextInputEditText noteInput;

  public final AppCompatImageView iconImage;

  /**
   * Holds a binding, not a plain view: OrderNowBinding passes slot 2 of its mapped array here and
   * registers it as contained, so the panel's bindings run together with this one's.
   */
  public final ActionPanelBindingBase layoutOrderNow;

  public final RelativeLayout leftPanel;

  public final RelativeLayout rightPanel;

  public final RecyclerView itemList;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView priceText;

  public final AppCompatTextView totalText;

  public final AppCompatTextView statusText;

  public final AppCompatTextView hintText;

  public final AppCompatTextView footerText;

  public final View dividerTop;

  public final View dividerBottom;

  protected BookingPresenter viewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects this binding may track, and
   * OrderNowBinding passes 1. The view arguments arrive in this parameter order, which differs
   * from the subclass's slot order, so any reordering of parameters must be matched by the casts
   * at the call site.
   */
  protected BaseOrderNowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RealtimeBlurView blurView, AppCompatButton primaryButton, AppCompatButton secondaryButton,
      ConstraintLayout headerLayout, ConstraintLayout contentLayout,
      ConstraintLayout footerLayout, TextInputEditText amountInput, TextInputEditText noteInput,
      AppCompatImageView iconImage, ActionPanelBindingBase layoutOrderNow, RelativeLayout leftPanel,
      RelativeLayout rightPanel, RecyclerView itemList, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatTextView priceText, AppCompatTextView totalText,
      AppCompatTextView statusText, AppCompatTextView hintText, AppCompatTextView footerText,
      View dividerTop, View dividerBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurView = blurView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.amountInput = amountInput;
    this.noteInput = noteInput;
    this.iconImage = iconImage;
    this.layoutOrderNow = layoutOrderNow;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.totalText = totalText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }
}
