/*
 * Holds final references to the views of a layout built around a checkbox, a search input, three
 * images, five rows, a RecyclerView, several text views and a divider, plus a protected
 * ConcessionPresenter slot for a subclass to fill. The protected constructor forwards the binding
 * component, root view and local field count to ViewDataBinding before assigning each view. The
 * base binding is therefore set up before any field here is written.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import concession.ConcessionPresenter;

public abstract class BaseSettingsBinding extends ViewDataBinding {

  public final AppCompatCheckBox enabledCheckBox;

  public final ConstraintLayout topPanel;

  public final ConstraintLayout bottomPanel;

  public final TextInputEditText searchInput;

  public final AppCompatImageView avatarImage;

  public final AppCompatImageView badgeImage;

  public final AppCompatImageView arrowImage;

  public final RelativeLayout rowOne;

  public final RelativeLayout rowTwo;

  public final RelativeLayout rowThree;

  public final RelativeLayout rowFour;

  public final RelativeLayout rowFive;

  public final RecyclerView itemList;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  /**
   * Declared as a plain TextView, unlike the other text fields, so any TextView subclass found in
   * the layout can fill it.
   */
  public final TextView valueText;

  public final AppCompatTextView captionText;

  public final AppCompatTextView labelText;

  public final AppCompatTextView detailText;

  public final AppCompatTextView footerText;

  public final View divider;

  /**
   * Never assigned in this class; only a subclass setter can give it a value, and until then it
   * stays null.
   */
  protected ConcessionPresenter viewModel;

  /**
   * Each view parameter is assigned to the field of the same name, and this order is the order in
   * which a subclass must pass its cast views.
   */
  protected BaseSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox enabledCheckBox, ConstraintLayout topPanel, ConstraintLayout bottomPanel,
      TextInputEditText searchInput, AppCompatImageView avatarImage, AppCompatImageView badgeImage,
      AppCompatImageView arrowImage, RelativeLayout rowOne, RelativeLayout rowTwo,
      RelativeLayout rowThree, RelativeLayout rowFour, RelativeLayout rowFive,
      RecyclerView itemList, AppCompatTextView titleText, AppCompatTextView subtitleText,
      TextView valueText, AppCompatTextView captionText, AppCompatTextView labelText,
      AppCompatTextView detailText, AppCompatTextView footerText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enabledCheckBox = enabledCheckBox;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.searchInput = searchInput;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.arrowImage = arrowImage;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.labelText = labelText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.divider = divider;
  }
}
