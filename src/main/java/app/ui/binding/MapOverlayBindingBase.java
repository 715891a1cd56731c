/*
 * Holds six views of a map overlay, among them a blur layer, a loading indicator and a list. They
 * are kept as final fields, set once by the protected constructor. A subclass resolves the views
 * and passes them in; no inflation or binding variables are handled here.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class MapOverlayBindingBase extends ViewDataBinding {

  public final RealtimeBlurView blurView;
  public final ConstraintLayout rootLayout;
  public final AVLoadingIndicatorView loadingIndicator;
  public final RoundedImageView avatarImage;
  public final AppCompatTextView titleText;
  public final RecyclerView recyclerView;

  protected MapOverlayBindingBase(Object bindingComponent, View root, int localFieldCount,
      RealtimeBlurView blurView,
      ConstraintLayout rootLayout,
      AVLoadingIndicatorView loadingIndicator,
      RoundedImageView avatarImage,
      AppCompatTextView titleText,
      RecyclerView recyclerView) {
    // ViewDataBinding is set up with the component, root and observable-field count before the
    // views are stored.
    super(bindingComponent, root, localFieldCount);
    this.blurView = blurView;
    this.rootLayout = rootLayout;
    this.loadingIndicator = loadingIndicator;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
  }
}
