/*
 * Declares the typed view fields of the expanded details layout and the static entry points that
 * inflate it. The inflate overloads pass LayoutIds.expanded_details to
 * ViewDataBinding.inflateInternal, which builds the view tree and returns the binding created for
 * it, cast to this base type. The three-argument overload picks the default DataBindingComponent
 * and delegates to the four-argument one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

public abstract class ExpandedDetailsBindingBase extends ViewDataBinding {

    /**
     * Refers to a ConstraintLayout inside the layout, not to the binding's root view.
     */
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView footerText;
    public final View separator;

    protected ExpandedDetailsBindingBase(Object bindingComponent, View root, int localFieldCount,  ConstraintLayout rootLayout, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView valueText, AppCompatTextView detailText, AppCompatTextView footerText, View separator) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.separator = separator;
    }

    /**
     * When attachToRoot is true the inflated view is added to root; when it is false, root only
     * supplies layout parameters.
     */
    public static ExpandedDetailsBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component from getDefaultComponent is passed on.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ExpandedDetailsBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the binding created for this layout id extends this class;
        // otherwise a ClassCastException is thrown.
        return (ExpandedDetailsBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutIds.expanded_details, root, attachToRoot, component);
    }
}
