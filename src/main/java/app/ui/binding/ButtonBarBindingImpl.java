/*
 * Wires the buttonBar layout into ButtonBarBinding. The runtime scans the root for the six ids in
 * the table and places each view in a seven-slot array, and the private constructor passes the
 * slots to the superclass in field order. No variable or expression is bound, so after
 * construction the only state is a dirty flag that invalidateAll raises and executeBindings
 * clears.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ResourceIds;

public class ButtonBarBindingImpl extends ButtonBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // view ids mapped to their index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.buttonBarFirstLabel, 1);
        sViewsWithIds.put(ResourceIds.buttonBarSecondLabel, 2);
        sViewsWithIds.put(ResourceIds.buttonBarLayout, 3);
        sViewsWithIds.put(ResourceIds.buttonBarNextButton, 4);
        sViewsWithIds.put(ResourceIds.buttonBarThirdLabel, 5);
        sViewsWithIds.put(ResourceIds.buttonBarBackButton, 6);
    }

    /**
     * Starts with every bit set, so a pass counts as pending even before invalidateAll runs; the
     * constructor then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ButtonBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and reports success without storing anything, because the class has no
        // variable fields to receive a value.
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

    private  ButtonBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root, here the RelativeLayout that becomes actionBar. The other slots
        // follow the id table: for example, back comes from slot 6 and next from slot 4.
        super(bindingComponent, root, 0
            , (AppCompatImageButton) bindings[6]
            , (AppCompatImageButton) bindings[4]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[0]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[5]
        );

        ((RelativeLayout)bindings[0]).setTag(null);
        // Invalidate all bindings
        setRootTag(root);
        invalidateAll();
    }
}
