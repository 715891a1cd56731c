/*
 * Concrete binding for the membership info layout. mapBindings collects the root and the two
 * tagged text views into a three-slot array, which the private constructor splits between the
 * superclass and the root field. Only one variable id is accepted, and it stores a
 * MembershipInfoData. The binding pass touches no view and just clears the dirty flag, which it
 * shares with invalidateAll and hasPendingBindings under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

import com.zentenia.amc.network.datamodel.MembershipInfoData;

public class MembershipInfoBindingImpl extends MembershipInfoBinding5 {

    private static final IncludedLayouts sIncludes = null;

    /**
     * The title id maps to slot 1 and the subtitle to slot 2; slot 0 holds the root, giving the
     * size 3 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.membershipTitle, 1);
        sViewsWithIds.put(ResourceIds.membershipSubtitle, 2);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Holds -1 until the constructor runs invalidateAll, which sets 2; executeBindings resets it
     * to 0, the only value for which hasPendingBindings is false.
     */
    private long dirtyFlags = -1;

    public MembershipInfoBindingImpl( @NonNull final DataBindingComponent bindingComponent,  @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable( final int variableId,  final Object variable) {
        boolean variableSet = true;
        // Id 21 with a MembershipInfoData stores it and returns true; any other id leaves state
        // unchanged and returns false; id 21 with another type throws ClassCastException.
        if (21 == variableId) {
            setMembershipInfo((MembershipInfoData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMembershipInfo( final MembershipInfoData info) {
        // Stores the reference only; it neither sets a dirty bit nor requests a rebind.
        this.membershipInfo = info;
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
        return false;
    }

    private MembershipInfoBindingImpl( @NonNull final DataBindingComponent bindingComponent,  @NonNull final View root, @Nullable final Object[] bindings) {
        // Slot 1 is the title and slot 2 the subtitle, matching the superclass order of title then
        // subtitle.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
