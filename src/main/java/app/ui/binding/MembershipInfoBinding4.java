/*
 * Binds a membership info layout rooted in a ConstraintLayout. mapBindings fills five slots: the
 * root at 0, then the icon, inner layout, text and divider from sViewsWithIds. The private
 * constructor hands slots 1 to 4 to the parent, and mDirtyFlags records whether a rebind is
 * pending until executeBindings clears it. setVariable takes only id 21, storing the
 * MembershipInfoData on the inherited membershipData field.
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

import com.zentenia.amc.network.datamodel.MembershipInfoData;

public class MembershipInfoBinding4 extends MembershipInfoBinding3 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.membershipIcon, 1);
    sViewsWithIds.put(ResourceIds.membershipLayout, 2);
    sViewsWithIds.put(ResourceIds.membershipText, 3);
    sViewsWithIds.put(ResourceIds.membershipDivider, 4);
  }

  // views
  private final ConstraintLayout mainLayout;

  private long mDirtyFlags = -1;

  public MembershipInfoBinding4(DataBindingComponent bindingComponent, View root) {
    // 5 is one more than the highest slot in sViewsWithIds, which leaves slot 0 for the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MembershipInfoBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (ConstraintLayout) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (View) bindings[4]
        );
    this.mainLayout = (ConstraintLayout) bindings[0];
    this.mainLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true; requestRebind then schedules
        // executeBindings, which sets the flags back to 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (21 == variableId) {
        setMembershipInfo((MembershipInfoData) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setMembershipInfo(MembershipInfoData membershipInfo) {
    this.membershipData = membershipInfo;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered zero observable fields, so no field
        // change calls for a rebind.
        return false;
    }
}
