/*
 * Binds the input screen's eleven id-tagged views to the typed fields of SearchBarBinding, and
 * keeps the root ConstraintLayout in a private field of its own. The public constructor maps the
 * view tree into a 12-slot array. The private constructor casts slots 1 to 11 into the superclass,
 * takes slot 0 as rootLayout and marks the binding pending. The class holds no variables.
 * invalidateAll sets the flag word to 1, executeBindings clears it and hasPendingBindings tests
 * it, all under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ResourceIds;

public class InputScreenBinding extends SearchBarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    /**
     * Slot 0 of the mapped array, kept here because the superclass constructor receives only slots
     * 1 to 11.
     */
    private final ConstraintLayout rootLayout;

    // View ids mapped to their index in the bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Indices begin at 1 since slot 0 is the root, and the highest, 11, sets the array size to
        // 12.
        sparseIntArray.put(ResourceIds.inputHeaderIcon, 1);
        sViewsWithIds.put(ResourceIds.inputTitleText, 2);
        sViewsWithIds.put(ResourceIds.inputSubtitleText, 3);
        sViewsWithIds.put(ResourceIds.inputFieldContainer, 4);
        sViewsWithIds.put(ResourceIds.inputFieldIcon, 5);
        sViewsWithIds.put(ResourceIds.inputEditText, 6);
        sViewsWithIds.put(ResourceIds.inputButtonLayout, 7);
        sViewsWithIds.put(ResourceIds.inputFirstButton, 8);
        sViewsWithIds.put(ResourceIds.inputSecondButton, 9);
        sViewsWithIds.put(ResourceIds.inputDivider, 10);
        sViewsWithIds.put(ResourceIds.inputFooter, 11);
    }

    public InputScreenBinding(DataBindingComponent dataBindingComponent, View root) {
        // Twelve slots: index 0 for the root and 1 to 11 from the id table.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is stored; every id is answered with true.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the only work, because no view is updated from data.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Sets the flags to 1, dropping other bits, then calls requestRebind() outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private InputScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the field icon from slot 5 comes
        // first and the header icon from slot 1 comes fourth.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (AppCompatButton) bindings[8], (AppCompatButton) bindings[9], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[3], (View) bindings[10], (LinearLayout) bindings[7], (RelativeLayout) bindings[4], (RelativeLayout) bindings[11], (AppCompatEditText) bindings[6], (AppCompatTextView) bindings[2]);
        // -1 sets every bit, so hasPendingBindings() is true even before invalidateAll() below
        // replaces it with 1.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The final field is assigned before its tag is cleared and before setRootTag(root)
        // records this binding on the root view.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since localFieldCount is 0, so this never reports a
        // change.
        return false;
    }
}
