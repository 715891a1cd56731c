/*
 * Abstract holder for an image and two text views from the image-text-pair layout. Subclasses pass
 * the views to the protected constructor. The static inflate methods create a binding from
 * LayoutIds.layout_image_text_pair, and the shorter one supplies the default binding component.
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

public abstract class ImageTextPairBinding extends ViewDataBinding {

    public final AppCompatImageView imageView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    protected ImageTextPairBinding(Object _bindingComponent, View _root, int _localFieldCount
         , AppCompatImageView imageView
         , AppCompatTextView titleText
         , AppCompatTextView subtitleText
    ) {
        // The views are stored exactly as given, with no null checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;

    }

    /**
     * Delegates with the default binding component.
     */
    public static ImageTextPairBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the layout's binding being an ImageTextPairBinding and throws
     * ClassCastException otherwise.
     */
    public static ImageTextPairBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ImageTextPairBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_image_text_pair, root, attachToRoot, bindingComponent);
    }
}
