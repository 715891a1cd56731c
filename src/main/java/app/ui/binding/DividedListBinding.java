/*
 * Exposes the views of the divided-list layout (a RecyclerView, a container, title and subtitle
 * texts and two divider views) and creates instances by inflating that layout. Callers use the
 * three-argument inflate. It adds the default binding component and delegates to the four-argument
 * form, where the data binding library inflates the layout resource and builds the concrete
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;

public abstract class DividedListBinding extends ViewDataBinding {

    public final RecyclerView itemList;

    public final RelativeLayout container;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final View topDivider;

    public final View bottomDivider;

    protected DividedListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView itemList, RelativeLayout container, AppCompatTextView titleText, AppCompatTextView subtitleText, View topDivider, View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Passes the default binding component on to the four-argument overload.
     */
    public static DividedListBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is handed to inflateInternal unchanged. The layout inflated is always
     * LayoutIds.dividedList, and the result is the binding the library creates for that layout,
     * typed as this abstract class.
     */
    public static DividedListBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.dividedList, container, attachToParent, component);
    }
}
