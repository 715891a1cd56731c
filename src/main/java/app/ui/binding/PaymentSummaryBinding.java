/*
 * Concrete binding for the payment-summary layout, wiring an icon, a name text view, a total text
 * view and a divider into the ImageTextsBinding fields. mapBindings fills a five-slot array in
 * which slot 0 is the ConstraintLayout root and slots 1 to 4 follow the id table. The private
 * constructor passes slots 1 to 4 on in that same order. Pending work is tracked only in
 * dirtyFlags: invalidateAll() sets it and requests a rebind, and executeBindings() resets it
 * without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class PaymentSummaryBinding extends ImageTextsBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot numbers here line up with the constructor: slot 1 becomes imageView, slot 2
        // titleText, slot 3 subtitleText and slot 4 divider.
        viewsWithIds.put(ResourceIds.iconImage, 1);
        viewsWithIds.put(ResourceIds.nameText, 2);
        viewsWithIds.put(ResourceIds.totalText, 3);
        viewsWithIds.put(ResourceIds.summaryDivider, 4);
    }
    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public PaymentSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private PaymentSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (View) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the plain tag left on the root by inflation, so it is free for other code.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1 is nonzero, so hasPendingBindings() reports pending work until executeBindings() resets it to 0.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
