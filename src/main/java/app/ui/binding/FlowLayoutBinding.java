/*
 * Gives typed access to the views of the LayoutIds.flowLayout resource and creates instances by
 * inflating that layout through the data binding library. The short inflate overload forwards to
 * the long one with the default binding component. The long one lets inflateInternal build the
 * binding and casts it to this abstract type, so the cast holds only when that layout is bound to
 * a subclass of this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.nex3z.flowlayout.FlowLayout;

public abstract class FlowLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FlowLayout flowLayout;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final View footer;

    /**
     * Keeps the view references a subclass hands over after the framework's own three arguments;
     * all five fields are final, so a binding keeps the same views for its whole lifetime.
     */
    protected FlowLayoutBinding(Object object, View view, int flag, FlowLayout flowLayout, RelativeLayout container, View divider, AppCompatTextView title, View footer) {
        super(object, view, flag);
        this.flowLayout = flowLayout;
        this.container = container;
        this.divider = divider;
        this.title = title;
        this.footer = footer;
    }

    @NonNull
    public static FlowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return FlowLayoutBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FlowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (FlowLayoutBinding) inflateInternal(inflater, LayoutIds.flowLayout, parent, attachToParent, component);
    }
}
