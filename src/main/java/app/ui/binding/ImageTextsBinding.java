/*
 * Abstract holder for the image-texts layout: an image, a title text view, a subtitle text view
 * and a divider. PaymentSummaryBinding fills in these fields. The static inflate methods create a
 * binding from LayoutIds.layout_image_texts, and the three-argument form uses the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

public abstract class ImageTextsBinding extends ViewDataBinding {

    public final AppCompatImageView imageView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    /**
     * The divider is typed as a plain View, so a subclass may pass any kind of view for it.
     */
    public final View divider;

    protected ImageTextsBinding(Object _bindingComponent, View _root, int _localFieldCount
         , AppCompatImageView imageView
         , AppCompatTextView titleText
         , AppCompatTextView subtitleText
         , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;

    }

    public static ImageTextsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ImageTextsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the inflated layout's binding is not an
        // ImageTextsBinding.
        return (ImageTextsBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_image_texts, root, attachToRoot, bindingComponent);
    }
}
