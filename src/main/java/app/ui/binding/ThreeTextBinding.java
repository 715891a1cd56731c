/*
 * Builds the concrete binding for a ConstraintLayout root with three AppCompatTextView children,
 * mapped into a four-slot array and handed to ThreeTextBinding2 in slot order. The constructor
 * then clears the root's tag, registers this binding on the root and requests a first rebind.
 * setVariable stores nothing, and executeBindings resets the flags that hasPendingBindings reads.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.R;

public class ThreeTextBinding extends ThreeTextBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is left to the root view, which mapBindings places by its binding tag, so the
        // three texts take slots 1 to 3.
        sViewsWithIds.put(R.id.first_text, 1);
        sViewsWithIds.put(R.id.second_text, 2);
        sViewsWithIds.put(R.id.third_text, 3);
    }

    /**
     * Kept in this class and used only to clear the root's tag in the constructor.
     */
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ThreeTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ThreeTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order to the base is first_text (slot 1), second_text (slot 2), third_text (slot 3).
        // Adding a view means updating the id map, the array size and this list together.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        // Slot 0 must hold a ConstraintLayout, or this cast throws ClassCastException.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwritten with 0x1 rather than OR-ed in, so hasPendingBindings stays true until
            // executeBindings sets the flags to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the same lock as invalidateAll, so a rebind and a new invalidation never write the
        // flags at the same moment.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
