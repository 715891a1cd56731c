/*
 * Concrete binding for the loyalty points layout. The public constructor collects the root and
 * four tagged views with ViewDataBinding.mapBindings, and the private one casts them into the
 * superclass fields. setVariable sends the single accepted variable id to setLoyaltyDetails. The
 * binding pass reads no data and only resets the dirty flag, which invalidateAll, executeBindings
 * and hasPendingBindings share under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

import com.zentenia.amc.network.datamodel.LoyaltyDetailsData;
import com.zentenia.amc.utils.AccurateWidthTextView;

public class LoyaltyPointsBindingImpl extends LoyaltyPointsBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Ids keyed to slots 1 to 4 of the array from mapBindings; slot 0 is the root, which is why 5
     * is passed as the array size.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.loyaltyTitle, 1);
        sViewsWithIds.put(ResourceIds.loyaltyValue, 2);
        sViewsWithIds.put(ResourceIds.loyaltyIcon, 3);
        sViewsWithIds.put(ResourceIds.loyaltySubtitle, 4);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1; invalidateAll, which the constructor calls, sets it to 2, and executeBindings
     * resets it to 0, so hasPendingBindings is true only between an invalidation and the next
     * pass.
     */
    private long dirtyFlags = -1;

    public LoyaltyPointsBindingImpl( @NonNull final DataBindingComponent bindingComponent,  @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable( final int variableId,  final Object variable) {
        boolean variableSet = true;
        // Example: setVariable(14, details) stores details and returns true, while setVariable(7,
        // details) stores nothing and returns false; a value of another type under id 14 throws
        // ClassCastException.
        if (14 == variableId) {
            setLoyaltyDetails((LoyaltyDetailsData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference only; no dirty bit is set and no rebind is requested.
     */
    public void setLoyaltyDetails( final LoyaltyDetailsData details) {
        this.loyaltyDetails = details;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId,  final Object object,  final int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so false is always returned.
        return false;
    }

    private LoyaltyPointsBindingImpl( @NonNull final DataBindingComponent bindingComponent,  @NonNull final View root, @Nullable final Object[] bindings) {
        // Slot 3 is the icon, 4 the subtitle, 1 the title and 2 the value, following the
        // superclass parameter order rather than the id order.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[1], (AccurateWidthTextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
