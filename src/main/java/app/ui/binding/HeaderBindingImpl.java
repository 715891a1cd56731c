/*
 * Binds a five-slot header panel layout to ButtonPanelBinding: the table places four ids at slots
 * 1 to 4, and slot 0 is read as the ConstraintLayout argument. No variables are declared. The
 * dirty flag is set by invalidateAll and cleared by executeBindings, which updates no views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class HeaderBindingImpl extends ButtonPanelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.panelRoot, 1);
        sViewsWithIds.put(ResourceIds.buttonHeader, 2);
        sViewsWithIds.put(ResourceIds.filterShowTx, 3);
        sViewsWithIds.put(ResourceIds.buttonText, 4);
    }

    public HeaderBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 5 slots: the four table ids fill slots 1 to 4, and slot 0 has no table entry.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private HeaderBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // buttonText is put at slot 4 and read as (AppCompatButton) bindings[4], the first view
        // argument. The argument order must match ButtonPanelBinding's constructor.
        super(bindingComponent, view, 0
            , (AppCompatButton) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            );
        // Clears panelRoot's tag before setRootTag links this binding to the root view.
        this.panelRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Returns true for every id and stores nothing, because this binding has no variable to set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        // Sets 0x1 and then requests the rebind after leaving the synchronized block.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * Although it is declared after the methods, it is still initialized right after the super
     * call. It is therefore all ones until the constructor's invalidateAll sets it to 0x1.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
