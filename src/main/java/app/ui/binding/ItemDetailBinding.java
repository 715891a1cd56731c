/*
 * Declares an abstract binding type that keeps ten view references as public final fields, plus a
 * protected presenter field. A concrete subclass must pass the views to the constructor and
 * implement the binding callbacks that ViewDataBinding leaves abstract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.login.LoginPresenter;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;

public abstract class ItemDetailBinding extends ViewDataBinding {
  /**
   * Neither final nor set in the constructor, so it is null until a subclass stores a presenter.
   */
  protected LoginPresenter detailData;
  public final RealtimeBlurView blurView;
  public final AppCompatButton submitButton;
  public final RoundedImageView avatarImage;
  public final AppCompatImageView badgeImage;
  public final RelativeLayout contentLayout;
  public final RelativeLayout footerLayout;
  public final TextView nameText;
  public final TextView emailText;
  public final TextView phoneText;
  public final AppCompatTextView statusText;
  /**
   * Stores each view exactly as passed, nulls included, after the base has taken the component,
   * the root and the local field count.
   */
  protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RealtimeBlurView blurView, AppCompatButton submitButton, RoundedImageView avatarImage,
      AppCompatImageView badgeImage, RelativeLayout contentLayout, RelativeLayout footerLayout,
      TextView nameText, TextView emailText, TextView phoneText, AppCompatTextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurView = blurView;
    this.submitButton = submitButton;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.statusText = statusText;
  }

}
