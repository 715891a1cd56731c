/*
 * Binds the loyalty details layout: mapBindings collects the root and eleven id'd views into a
 * twelve-slot array. The constructor casts them and passes them to LoyaltyDetailsBinding5, then
 * clears a tag, links the binding to root and invalidates. setVariable routes the one variable id
 * it knows to setLoyaltyDetails, which stores the data object in the inherited field. The dirty
 * flag is set by invalidateAll and cleared by executeBindings; no view is written during that
 * pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentenia.amc.network.datamodel.LoyaltyDetailsData;

import app.resources.ResourceIds;

public class LoyaltyDetailsBinding6 extends LoyaltyDetailsBinding5 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids go to slots 1 through 11; slot 0 holds the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.loyalty_image, 1);
        sViewsWithIds.put(ResourceIds.text_title, 2);
        sViewsWithIds.put(ResourceIds.text_subtitle, 3);
        sViewsWithIds.put(ResourceIds.text_description, 4);
        sViewsWithIds.put(ResourceIds.loyalty_container, 5);
        sViewsWithIds.put(ResourceIds.image_icon, 6);
        sViewsWithIds.put(ResourceIds.text_info, 7);
        sViewsWithIds.put(ResourceIds.view_separator, 8);
        sViewsWithIds.put(ResourceIds.button_secondary, 9);
        sViewsWithIds.put(ResourceIds.button_primary, 10);
        sViewsWithIds.put(ResourceIds.view_divider, 11);
    }

    /**
     * Nonzero so the binding is pending as soon as it exists; the constructor's invalidateAll sets
     * it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public LoyaltyDetailsBinding6(DataBindingComponent bindingComponent, View root) {
        // The size 12 is slot 0 plus the eleven mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LoyaltyDetailsBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order: the first argument is
        // slot 10 (button_primary), the second is slot 9 (button_secondary), and slot 0, the root,
        // comes last.
        super(bindingComponent, root, 0,
                (AppCompatButton) bindings[10], (AppCompatButton) bindings[9], (AppCompatImageView) bindings[1], (ConstraintLayout) bindings[5],
                (AppCompatImageView) bindings[6], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[2], (View) bindings[8], (View) bindings[11], (ConstraintLayout) bindings[0]
        );
        // Clears the tag of the inherited footerLayout view before setRootTag links this binding
        // to root.
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Any nonzero value reports pending bindings; this one uses 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is recognised; a value of another type fails the cast with a
        // ClassCastException.
        if (14 == variableId) {
            setLoyaltyDetails((LoyaltyDetailsData) variable);
        } else {
            // Unknown ids return false, so the caller can tell the variable was not taken.
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoyaltyDetails(LoyaltyDetailsData loyaltyDetails) {
        // Only stores the reference: it neither marks the binding dirty nor requests a rebind, and
        // a null is stored as given.
        this.loyaltyDetails = loyaltyDetails;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
