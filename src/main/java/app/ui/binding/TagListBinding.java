/*
 * Base binding for the tag list layout. It keeps a FlowLayout for the tags and a text view
 * alongside it. It inflates layout_tag_list through ViewDataBinding.inflateInternal, and the
 * three-argument overload only adds the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.nex3z.flowlayout.FlowLayout;

public abstract class TagListBinding extends ViewDataBinding {

    @NonNull
    public final FlowLayout layoutTags;

    @NonNull
    public final AppCompatTextView txtNoTab;

    /**
     * Stores both views as passed, after ViewDataBinding receives the component, root and local
     * field count.
     */
    protected TagListBinding(Object bindingComponent, View root, int localFieldCount, FlowLayout layoutTags, AppCompatTextView txtNoTab) {
        super(bindingComponent, root, localFieldCount);
        this.layoutTags = layoutTags;
        this.txtNoTab = txtNoTab;
    }

    /**
     * Inflates layout_tag_list with the default binding component. Attaching to the parent needs a non-null
     * parent.
     */
    @NonNull
    public static TagListBinding inflateTags(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateTags(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagListBinding inflateTags(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // Casts whatever binding inflateInternal returns for layout_tag_list; a binding of another
        // type raises ClassCastException.
        return (TagListBinding) ViewDataBinding.inflateInternal(
                layoutInflater, LayoutIds.layout_tag_list, viewGroup, attachToParent, component);
    }
}
