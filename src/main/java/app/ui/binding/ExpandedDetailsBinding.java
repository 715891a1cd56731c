/*
 * Binds the expanded details layout by mapping its root and seven id'd views into an eight-slot
 * array, then passing those views, cast to their widget types, to ExpandedDetailsBindingBase. The
 * layout declares no binding variables, so the dirty-flag cycle only records that a pass of
 * executeBindings is still due. invalidateAll sets the flag and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class ExpandedDetailsBinding extends ExpandedDetailsBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is left for the
     * root, so the indexes run from 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.details_layout, 1);
        sViewsWithIds.put(ResourceIds.text_details_footer, 2);
        sViewsWithIds.put(ResourceIds.text_details_subtitle, 3);
        sViewsWithIds.put(ResourceIds.text_details_detail, 4);
        sViewsWithIds.put(ResourceIds.text_details_value, 5);
        sViewsWithIds.put(ResourceIds.text_details_title, 6);
        sViewsWithIds.put(ResourceIds.view_details_separator, 7);
    }

    /**
     * Nonzero so that the binding counts as pending from the start; the constructor's
     * invalidateAll then replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout3;

    public ExpandedDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // The size 8 covers slot 0 plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ExpandedDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // text_details_title sits in slot 6, so bindings[6] becomes titleText, while slot 1
        // (details_layout) becomes the base's rootLayout.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[2], (View) bindings[7]);
        // Slot 0 is the outer LinearLayout; it is kept here because the base's rootLayout is the
        // inner ConstraintLayout.
        this.rootLayout3 = (LinearLayout) bindings[0];
        // Clears the root layout's tag now that the views are mapped, and setRootTag then links
        // this binding to root.
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to push into views; clearing the flag only ends
            // the pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that writes the flag, so a concurrent invalidateAll is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pass as due; requestRebind then schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id and ignores the value, since this layout has no variables to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0), so a field change never triggers a rebind.
        return false;
    }
}
