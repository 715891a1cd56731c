/*
 * Binds the membership-info layout: the view tree under a ConstraintLayout root is mapped into a
 * 7-slot array, and the image, container, two text views and two dividers are passed to
 * MembershipInfoBinding. A MembershipInfoData value arrives through setVariable with id 21 and is
 * kept in membershipInfo. pendingFlags, guarded by the object lock, is raised by invalidateAll and
 * cleared by executeBindings, which writes nothing to the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentenia.amc.network.datamodel.MembershipInfoData;

import app.resources.ResourceIds;

public class MembershipInfoBinding2 extends MembershipInfoBinding
{
    public MembershipInfoBinding2(final DataBindingComponent bindingComponent, final View root) {
        // Slot 0 is the root and slots 1 to 6 come from viewsWithIds, so 7 slots cover index 6
        // exactly.
        this (bindingComponent, root, ViewDataBinding.mapBindings (bindingComponent, root, 7,
                includes, viewsWithIds));
    }

    private MembershipInfoBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] binding) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // membership_text_2 maps to slot 5 yet is the third view passed, ahead of
        // membership_text_1 at slot 3.
        super (bindingComponent, root, 0, (AppCompatImageView) binding[ 1],
                ( ConstraintLayout) binding [ 2], (AppCompatTextView) binding [5], (AppCompatTextView)
                binding [3], (View) binding [6], (View) binding[ 4]);

        this.rootLayout = ( ConstraintLayout) binding[ 0];
        this.rootLayout.setTag (null);
        setRootTag (root);
        invalidateAll ();
    }

    @Override
    public boolean setVariable (final int variableId, final Object variable){

        boolean variableSet = false;

        // Only id 21 is recognised and any other id returns false. For id 21 the cast throws
        // ClassCastException if the value isn't a MembershipInfoData, while null passes through.
        if (21 == variableId) {

            setMembershipInfo ((MembershipInfoData) variable);
            variableSet = true;
        }

        return variableSet;
    }

    public void setMembershipInfo (MembershipInfoData membershipInfo)
    {
        // Only stores the value: pendingFlags is untouched and no rebind is requested here.
        this.membershipInfo = membershipInfo;
    }

    @ Override
    protected void executeBindings (){
        synchronized (this){
            pendingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings () {
        synchronized (this) {
            return this.pendingFlags != 0;
        }
    }

    @Override
    public void invalidateAll () {
        synchronized (this) {
            // Set to 2 rather than 1; any non-zero value makes hasPendingBindings true until
            // executeBindings runs.
            this.pendingFlags = 2;
        }
        requestRebind ();
    }

    private final ConstraintLayout rootLayout;

    // Included layouts
    private static
    final ViewDataBinding.IncludedLayouts includes;
    // View items with IDs
    private static final SparseIntArray viewsWithIds;
    /**
     * -1 is non-zero, so a pending state is reported from construction until the first
     * executeBindings.
     */
    private long pendingFlags = -1;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray ();
        viewsWithIds.put (ResourceIds.membership_image, 1);
        viewsWithIds.put (ResourceIds.membership_container, 2);
        viewsWithIds.put (ResourceIds.membership_text_1, 3);
        viewsWithIds.put (ResourceIds.membership_divider_1, 4);
        viewsWithIds.put (ResourceIds.membership_text_2, 5);
        viewsWithIds.put (ResourceIds.membership_divider_2, 6);
    }
    // end of static

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount 0), so a change is never handled.
        return false;
    }
}// end of class
