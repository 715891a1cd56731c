/*
 * Binds a dialog layout's root and six id-tagged views to the typed fields of
 * DialogButtonsBinding, and tracks whether a rebind is pending in a 64-bit flag word. The public
 * constructor has mapBindings fill a seven-slot array from the id table built in the static block.
 * The private constructor casts each slot for the superclass and then marks the binding pending.
 * invalidateAll sets the flag word, executeBindings clears it and hasPendingBindings reads it,
 * each under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ResourceIds;

public class DialogButtonsBinding2 extends DialogButtonsBinding {
    /**
     * No included layouts, so mapBindings gets null for that table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    // View ids mapped to their index in the bindings array
    static {
        // Indices start at 1 because slot 0 holds the root, as the private constructor reads it;
        // the highest index, 6, sets the array size of 7.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ResourceIds.dialogHeader, 1);
        sViewsWithIds.put(ResourceIds.dialogIcon, 2);
        sViewsWithIds.put(ResourceIds.dialogTitleText, 3);
        sViewsWithIds.put(ResourceIds.dialogMessageText, 4);
        sViewsWithIds.put(ResourceIds.dialogFirstButton, 5);
        sViewsWithIds.put(ResourceIds.dialogSecondButton, 6);
    }

    public DialogButtonsBinding2(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing is stored; every variable id is answered with true.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The only work is clearing the pending bits; no view is written.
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
     * Sets 1 rather than the 2 used by the screens that have a variable, replacing any other bits
     * before calling requestRebind().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private DialogButtonsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the second button from
        // slot 6 comes before the first from slot 5. A localFieldCount of 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (AppCompatButton) bindings[6], (AppCompatButton) bindings[5], (AppCompatImageView) bindings[2], (RelativeLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
        // All bits are set until invalidateAll() below replaces them with 1.
        this.dirtyFlags = -1;
        // Clears the root view's tag before setRootTag(root) records this binding on it.
        this.root.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields tracked, no change ever marks the binding dirty.
        return false;
    }
}
