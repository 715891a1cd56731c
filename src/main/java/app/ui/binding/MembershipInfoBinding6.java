/*
 * Binds the membership info layout: mapBindings fills a four-slot array with the root
 * ConstraintLayout and three text views. The constructor passes those views to
 * MembershipInfoBindingBase as the name, date and points texts. setVariable accepts one variable
 * id and stores the MembershipInfoData through setMembershipInfo. The dirty flag, set by
 * invalidateAll and cleared by executeBindings, tracks whether a pass is due, and that pass writes
 * no text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentenia.amc.network.datamodel.MembershipInfoData;

import app.resources.ResourceIds;

public class MembershipInfoBinding6 extends MembershipInfoBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 hold the three texts; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.text_member_name, 1);
        sViewsWithIds.put(ResourceIds.text_member_date, 2);
        sViewsWithIds.put(ResourceIds.text_member_points, 3);
    }

    /**
     * Starts nonzero so the binding is pending; invalidateAll in the constructor sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public MembershipInfoBinding6(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MembershipInfoBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order and parameter order agree: slot 1 is text_member_name and becomes
        // nameText.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then links the binding to root.
        this.rootLayout.setTag(null);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 21 is recognised; other ids return false, and a value of another type fails the
        // cast.
        if (21 == variableId) {
            setMembershipInfo((MembershipInfoData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMembershipInfo(MembershipInfoData membershipInfo) {
        // Stores the data in the base's protected field without marking the binding dirty or
        // requesting a rebind; a null is stored as given.
        this.membershipInfo = membershipInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }
}
