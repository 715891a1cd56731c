/*
 * Builds the accurateText binding from a root that is already inflated. The public constructor has
 * the runtime collect views into a four-slot array, and the private constructor casts each slot
 * into the superclass fields. The layout binds no variables or expressions, so the dirty-flag
 * methods only track whether a pass is still owed, and the pass itself writes nothing.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ResourceIds;

import com.zentenia.amc.utils.AccurateWidthTextView;

public class AccurateTextBindingImpl extends AccurateTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // view ids mapped to their index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.accurateSubtitleText, 1);
        sViewsWithIds.put(ResourceIds.accurateWidthText, 2);
        sViewsWithIds.put(ResourceIds.accurateTitleText, 3);
    }

    private long mDirtyFlags = -1L;

    public AccurateTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count of 4 covers the root at index 0 plus the three ids above. An index at or
        // past the count would not fit the array, so a new id entry needs a larger count with it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // no observable fields are bound
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  AccurateTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the id table: title comes from index 3, subtitle from index 1 and the
        // AccurateWidthTextView from index 2. Reordering the table without this list would swap
        // same-typed views with no compile error.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (AccurateWidthTextView) bindings[2]);

        ((ConstraintLayout)bindings[0]).setTag(null);

        // Invalidate all bindings
        setRootTag(root);
        invalidateAll();
    }
}
