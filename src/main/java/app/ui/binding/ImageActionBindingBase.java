/*
 * Exposes the two images, the button and the title of the image action layout, and inflates that
 * layout through ViewDataBinding.inflateInternal. The one-argument inflate supplies the default
 * DataBindingComponent to the two-argument form. That form inflates LayoutIds.image_action with no
 * parent and without attaching, so the caller must add the returned root to a container itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

/**
 * Shared binding contract for {@link ImageActionBinding}.
 */
public abstract class ImageActionBindingBase extends ViewDataBinding {

    public final AppCompatImageView imageStart;
    public final AppCompatImageView imageEnd;
    public final AppCompatButton actionButton;
    public final AppCompatTextView titleText;

    /**
     * Fields are assigned once here and stay fixed.
     */
    protected ImageActionBindingBase(Object bindingComponent, View root, int localFieldCount,  AppCompatImageView imageStart, AppCompatImageView imageEnd, AppCompatButton actionButton, AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        this.actionButton = actionButton;
        this.titleText = titleText;
    }

    /**
     * Inflation goes on with the component from getDefaultComponent.
     */
    public static ImageActionBindingBase inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ImageActionBindingBase inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent, the inflater has no parent to build layout parameters from, so the
        // layout root gets none until the caller adds it with its own.
        return (ImageActionBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutIds.image_action, null, false, bindingComponent);
    }
}
