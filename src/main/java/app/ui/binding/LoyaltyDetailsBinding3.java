/*
 * Binds a loyalty details layout whose root is a RelativeLayout. The public constructor has
 * ViewDataBinding.mapBindings walk the root and fill a 19-slot array, placing each view by
 * resource id through sViewsWithIds. The private constructor then casts the slots into the
 * parent's parameter order. mDirtyFlags tracks pending work: invalidateAll sets it nonzero and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it without touching
 * any view. setVariable accepts only variable id 14 and stores the LoyaltyDetailsData on the
 * inherited loyaltyData field.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

import com.zentenia.amc.network.datamodel.LoyaltyDetailsData;

public class LoyaltyDetailsBinding3 extends LoyaltyDetailsBinding2 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each resource id to a slot index from 1 to 18; slot 0 is the root, so mapBindings is
    // asked for 19 entries. For example, loyaltyLayout2 lands in slot 10, which becomes the first
    // LinearLayout argument to the parent.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.loyaltyLayout1, 1);
    sViewsWithIds.put(ResourceIds.loyaltyText1, 2);
    sViewsWithIds.put(ResourceIds.loyaltyImage1, 3);
    sViewsWithIds.put(ResourceIds.loyaltyText2, 4);
    sViewsWithIds.put(ResourceIds.loyaltyImage2, 5);
    sViewsWithIds.put(ResourceIds.loyaltyText3, 6);
    sViewsWithIds.put(ResourceIds.loyaltyImage3, 7);
    sViewsWithIds.put(ResourceIds.loyaltyText4, 8);
    sViewsWithIds.put(ResourceIds.loyaltyDivider1, 9);
    sViewsWithIds.put(ResourceIds.loyaltyLayout2, 10);
    sViewsWithIds.put(ResourceIds.loyaltyText5, 11);
    sViewsWithIds.put(ResourceIds.loyaltyImage4, 12);
    sViewsWithIds.put(ResourceIds.loyaltyText6, 13);
    sViewsWithIds.put(ResourceIds.loyaltyImage5, 14);
    sViewsWithIds.put(ResourceIds.loyaltyText7, 15);
    sViewsWithIds.put(ResourceIds.loyaltyImage6, 16);
    sViewsWithIds.put(ResourceIds.loyaltyText8, 17);
    sViewsWithIds.put(ResourceIds.loyaltyDivider2, 18);
  }

  // views
  private final RelativeLayout mainLayout;

  /**
   * Starts at -1, so every bit reads as set until the constructor's invalidateAll replaces it with
   * 0x2.
   */
  private long mDirtyFlags = -1;

  public LoyaltyDetailsBinding3(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private LoyaltyDetailsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[1]
        , (AppCompatTextView) bindings[8]
        , (View) bindings[18]
        , (View) bindings[9]
        , (AppCompatTextView) bindings[17]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[13]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[15]
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[12]
        , (ImageView) bindings[5]
        , (ImageView) bindings[14]
        , (ImageView) bindings[7]
        , (ImageView) bindings[16]
        );
    this.mainLayout = (RelativeLayout) bindings[0];
    // Clears the root view's tag after mapping; setRootTag then stores this binding on root so the
    // binding can later be found from the view.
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
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Any id other than 14 returns false, telling the caller the variable does not belong to this
    // layout.
    boolean variableSet = true;
      if (14 == variableId) {
        setLoyaltyDetails((LoyaltyDetailsData) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setLoyaltyDetails(LoyaltyDetailsData LoyaltyDetails) {
    this.loyaltyData = LoyaltyDetails;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
