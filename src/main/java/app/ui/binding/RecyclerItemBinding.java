/*
 * Binds a layout with a leading image, heading texts, a line and a nested RecyclerView.
 * mapBindings fills a six-slot array, and the constructor passes the root and five id'd views to
 * RecyclerScreenBinding. No binding variables exist, so setVariable accepts any id, and the dirty
 * flag only records whether an empty pass of executeBindings is due.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

public class RecyclerItemBinding extends RecyclerScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 to 5; slot 0 is the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.image_leading, 1);
        sViewsWithIds.put(ResourceIds.text_heading, 2);
        sViewsWithIds.put(ResourceIds.text_subheading, 3);
        sViewsWithIds.put(ResourceIds.view_line, 4);
        sViewsWithIds.put(ResourceIds.recycler_items, 5);
    }

    /**
     * Nonzero so the binding is pending from construction; invalidateAll then sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public RecyclerItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RecyclerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is passed first, while the RecyclerView in slot 5 is passed third,
        // matching the superclass's parameter order.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[1], (RecyclerView) bindings[5],
                (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (View) bindings[4]
        );
        // Clears the tag of the inherited rootLayout view, then setRootTag links this binding to
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the pending state; nothing is bound.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; the flag stays set until that pass runs.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always true, and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
