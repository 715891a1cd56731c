/*
 * Concrete binding for the loyalty details layout: it finds the title text and the root
 * ConstraintLayout and hands the title to LoyaltyDetailsBinding. It also keeps a pending-rebind
 * flag. setDetails stores the data in the inherited details field. executeBindings only resets the
 * flag, so no view is updated from the data here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentenia.amc.network.datamodel.LoyaltyDetailsData;

import app.resources.ResourceIds;

public class LoyaltyDetailsBindingImpl extends LoyaltyDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.loyaltyTitleText, 1);
    }

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags;

    public LoyaltyDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 2: index 0 holds the root and index 1 holds the view registered as
        // loyaltyTitleText.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LoyaltyDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1]);
        // Every bit is set first. invalidateAll below overwrites this with 2, so a freshly built
        // binding reports pending bindings until executeBindings sets the flag to 0.
        this.mDirtyFlags = -1;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean hasVariable = true;
        // Id 14 is the only accepted variable; anything else returns false and is not stored.
        if (14 == variableId) {
            setDetails((LoyaltyDetailsData) variable);
        } else {
            hasVariable = false;
        }
        return hasVariable;
    }

    public void setDetails(LoyaltyDetailsData details) {
        this.details = details;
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
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
