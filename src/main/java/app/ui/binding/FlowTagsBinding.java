/*
 * Binds a tag section under a RelativeLayout root: a header with a title, two dividers and a
 * FlowLayout, all passed up to the parent binding class. The public constructor collects six
 * views, the root plus five ids, into an array. The private constructor casts each slot to its
 * widget type before tagging the root and invalidating. dirtyFlags, read and written under the
 * instance lock, only records whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class FlowTagsBinding extends FlowLayoutBinding  {

    @Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
	private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        VIEW_INDEXES.put(ResourceIds.tagsHeaderLayout, 1);
		VIEW_INDEXES.put(ResourceIds.tagsTitleText, 2);
		VIEW_INDEXES.put(ResourceIds.tagsTopDivider, 3);
		VIEW_INDEXES.put(ResourceIds.tagsFlow, 4);
		VIEW_INDEXES.put(ResourceIds.tagsBottomDivider, 5);
    }

    private final RelativeLayout rootLayout;
	private long dirtyFlags = -1;

    public FlowTagsBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 6, INCLUDES, VIEW_INDEXES));
    }

    @Override
	public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
	protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
		synchronized (this) {

			return dirtyFlags != 0;
		}
    }

    @Override
	public void invalidateAll() {

		synchronized (this) {
            dirtyFlags = 1;
        }

		requestRebind();
    }

    private FlowTagsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order rather than slot order, so
        // slot 4 goes first. Pointing a cast at the wrong slot throws ClassCastException or wires
        // the wrong view.
        super(component, root, 0
                , (com.nex3z.flowlayout.FlowLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.view.View) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (android.view.View) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
