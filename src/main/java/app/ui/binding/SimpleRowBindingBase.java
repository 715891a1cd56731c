/*
 * Exposes the divider, title and value views of a simple row and inflates that layout. The
 * three-argument inflate supplies the default DataBindingComponent to the four-argument one. That
 * overload passes LayoutIds.simple_row to ViewDataBinding.inflateInternal and casts the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

public abstract class SimpleRowBindingBase extends ViewDataBinding {

    public final View divider;
    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;

    protected SimpleRowBindingBase(Object bindingComponent, View root, int localFieldCount,  View divider, AppCompatTextView titleText, AppCompatTextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the view.
     */
    public static SimpleRowBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component from getDefaultComponent is passed on.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SimpleRowBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Fails with a ClassCastException if the binding made for this layout is not a
        // SimpleRowBindingBase.
        return (SimpleRowBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutIds.simple_row, root, attachToRoot, component);
    }
}
