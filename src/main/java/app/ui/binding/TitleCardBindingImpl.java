/*
 * Binds a title card layout by mapping six slots from the view tree, the root plus an image, three
 * text views and a divider found by id, and passes the five views to the parent constructor in
 * slot order. The root ConstraintLayout is kept privately. No variables are handled, so the dirty
 * flag alone matters: invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ResourceIds;

public class TitleCardBindingImpl extends ItemTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Root view from slot 0, held here since the parent receives only the five id-mapped views.
     */
    private final ConstraintLayout mboundView1;

    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.card_image, 1);
        sViewsWithIds.put(ResourceIds.card_title, 2);
        sViewsWithIds.put(ResourceIds.card_subtitle, 3);
        sViewsWithIds.put(ResourceIds.card_text, 4);
        sViewsWithIds.put(ResourceIds.card_divider, 5);
    }

    public TitleCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 and the five id entries at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TitleCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (View) bindings[5]
        );
        this.mboundView1 = (ConstraintLayout) bindings[0];
        // The root was located by tag; clearing it after mapping frees the tag.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Every id is accepted and nothing is stored, so callers always get true.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
