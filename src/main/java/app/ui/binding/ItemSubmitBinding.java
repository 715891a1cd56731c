/*
 * Declares the typed view fields for the submit item layout and two static inflate methods that
 * create a binding for it. Both overloads end in ViewDataBinding.inflateInternal with
 * LayoutIds.itemSubmit and cast the result to this type. Being abstract, the class gets its five
 * final fields filled by a subclass through the protected constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

public abstract class ItemSubmitBinding extends ViewDataBinding {
    public final AppCompatButton submitButton;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView captionText;
    /**
     * localFieldCount goes to ViewDataBinding, and each view is stored as given, with no null
     * check.
     */
    protected ItemSubmitBinding(Object component, View root, int localFieldCount, AppCompatButton submitButton, AppCompatImageView iconImage, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView captionText) {
        super(component, root, localFieldCount);
        this.submitButton = submitButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    /**
     * The three-argument form passes the default binding component to the four-argument form.
     */
    public static ItemSubmitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is passed on to inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSubmitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot decides whether the inflated view is added to root. The cast throws
        // ClassCastException if the binding built for this layout is not an ItemSubmitBinding.
        return (ItemSubmitBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.itemSubmit, root, attachToRoot, component);
    }
}
