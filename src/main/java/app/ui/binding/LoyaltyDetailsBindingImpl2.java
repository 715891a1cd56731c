/*
 * Fills LoyaltyDetailsBinding4 from an inflated root using a nine-slot array: the id table places
 * eight views at slots 1 to 8, and the root takes slot 0. Only variable id 14 is accepted;
 * setVariable casts that value and stores it as the loyalty details, and every other id is
 * refused. The dirty flag only records that a pass is owed, because executeBindings clears it
 * without touching any view.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceIds;

import com.zentenia.amc.network.datamodel.LoyaltyDetailsData;

public class LoyaltyDetailsBindingImpl2 extends LoyaltyDetailsBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // view ids mapped to their index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.loyaltyCard, 1);
        sViewsWithIds.put(ResourceIds.loyaltyIcon, 2);
        sViewsWithIds.put(ResourceIds.loyaltyFirstLabel, 3);
        sViewsWithIds.put(ResourceIds.loyaltyLogo, 4);
        sViewsWithIds.put(ResourceIds.loyaltySecondLabel, 5);
        sViewsWithIds.put(ResourceIds.loyaltyInnerLayout, 6);
        sViewsWithIds.put(ResourceIds.loyaltySecondList, 7);
        sViewsWithIds.put(ResourceIds.loyaltyFirstList, 8);
    }

    private long mDirtyFlags = -1L;

    public LoyaltyDetailsBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A value that is not a LoyaltyDetailsData fails the cast with ClassCastException. A null
        // value passes the cast and clears the field.
        if (14 == variableId) {
            setLoyaltyDetails((LoyaltyDetailsData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoyaltyDetails(LoyaltyDetailsData loyaltyDetails) {
        this.loyaltyDetails = loyaltyDetails;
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
                // Any nonzero value makes hasPendingBindings report true. This class uses 0x2, and
                // no code here tests individual bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // no observable fields are bound
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  LoyaltyDetailsBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at slot 0 becomes detailsLayout, while rootLayout comes from slot 6, the view
        // with id loyaltyInnerLayout. The lists also run in reverse: firstRecycler comes from slot
        // 8 and secondRecycler from slot 7.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[6]
            , (CardView) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[7]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[5]
        );
        // Runs after super, so the field is already set; it clears the tag on the slot-0 root.
        this.detailsLayout.setTag(null);
        // Invalidate all bindings
        setRootTag(root);
        invalidateAll();
    }
}
