/*
 * Holds the five view fields of the item_text layout and inflates that layout. inflate uses the
 * default binding component, and inflateInternal inflates LayoutIds.item_text through
 * ViewDataBinding and casts the result to this type.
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

public abstract class ItemTextBinding extends ViewDataBinding {

    public final AppCompatImageView icon;
    public final AppCompatTextView labelText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView detailText;
    public final View divider;

    protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView icon
        , AppCompatTextView labelText
        , AppCompatTextView valueText
        , AppCompatTextView detailText
        , View divider
    ) {
        // Hands the root and the local field count to ViewDataBinding first. The final view fields
        // are then assigned once and never replaced.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.labelText = labelText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.divider = divider;
    }
    /**
     * Same as inflateInternal with the default binding component.
     */
    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on the layout's binding being an ItemTextBinding. attachToRoot and
     * bindingComponent are passed to the library unchanged.
     */
    public static ItemTextBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemTextBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_text, root, attachToRoot, bindingComponent);
    }
}
