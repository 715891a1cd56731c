/*
 * Binds the order screen. mapBindings fills 23 slots from the root, including slot 2 for the
 * included layout_order_now panel. The private constructor casts the slots into
 * BaseOrderNowBinding's parameter order, with slot 0 as contentLayout and slot 1 kept here as
 * mainLayout. Unlike the other bindings here, each lifecycle step is forwarded to the included
 * panel binding: invalidateAll invalidates it, hasPendingBindings asks it, and executeBindings
 * runs it after clearing this binding's own flags. setVariable accepts only id 18 and stores the
 * BookingPresenter in the inherited viewModel.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.fnb.BookingPresenter;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.textfield.TextInputEditText;

public class OrderNowBinding extends BaseOrderNowBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized to the 23-slot bindings array. setIncludes records that the view in slot 1 holds an
    // include tagged layout_order_now, whose binding goes in slot 2 and is created from
    // LayoutIds.layout_order_now.
    sIncludes = new ViewDataBinding.IncludedLayouts(23);
    sIncludes.setIncludes(1, new String[] {"layout_order_now"}, new int[] {2}, new int[] { LayoutIds.layout_order_now});
    sViewsWithIds = new SparseIntArray();
    // Plain views are mapped by resource id into slots 3 to 22; together with slots 0 to 2 that
    // makes 23.
    sViewsWithIds.put(ResourceIds.iconImage, 3);
    sViewsWithIds.put(ResourceIds.orderNowPriceText, 4);
    sViewsWithIds.put(ResourceIds.orderNowDividerTop, 5);
    sViewsWithIds.put(ResourceIds.orderNowHintText, 6);
    sViewsWithIds.put(ResourceIds.orderNowTitleText, 7);
    sViewsWithIds.put(ResourceIds.orderNowSubtitleText, 8);
    sViewsWithIds.put(ResourceIds.orderNowHeaderLayout, 9);
    sViewsWithIds.put(ResourceIds.orderNowLeftPanel, 10);
    sViewsWithIds.put(ResourceIds.orderNowAmountInput, 11);
    sViewsWithIds.put(ResourceIds.orderNowRightPanel, 12);
    sViewsWithIds.put(ResourceIds.orderNowNoteInput, 13);
    sViewsWithIds.put(ResourceIds.orderNowPrimaryButton, 14);
    sViewsWithIds.put(ResourceIds.orderNowFooterLayout, 15);
    sViewsWithIds.put(ResourceIds.orderNowFooterText, 16);
    sViewsWithIds.put(ResourceIds.orderNowItemList, 17);
    sViewsWithIds.put(ResourceIds.orderNowDividerBottom, 18);
    sViewsWithIds.put(ResourceIds.orderNowStatusText, 19);
    sViewsWithIds.put(ResourceIds.orderNowTotalText, 20);
    sViewsWithIds.put(ResourceIds.orderNowSecondaryButton, 21);
    sViewsWithIds.put(ResourceIds.orderNowBlurView, 22);
  }

  // views
  private final ConstraintLayout mainLayout;

  private long mDirtyFlags = -1;

  public OrderNowBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private OrderNowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes a local field count of 1, one observable slot, where the other bindings here pass 0.
    super(bindingComponent, root, 1
        , (RealtimeBlurView) bindings[22]
        , (AppCompatButton) bindings[14]
        , (AppCompatButton) bindings[21]
        , (ConstraintLayout) bindings[9]
        , (ConstraintLayout) bindings[0]
        , (ConstraintLayout) bindings[15]
        , (TextInputEditText) bindings[11]
        , (TextInputEditText) bindings[13]
        , (AppCompatImageView) bindings[3]
        , (ActionPanelBindingBase) bindings[2]
        , (RelativeLayout) bindings[10]
        , (RelativeLayout) bindings[12]
        , (RecyclerView) bindings[17]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[20]
        , (AppCompatTextView) bindings[19]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[16]
        , (View) bindings[5]
        , (View) bindings[18]
        );
    this.contentLayout.setTag(null);
    // Registers the panel binding as contained by this one, so a rebind the panel requests is
    // routed through this binding.
    setContainedBinding(this.layoutOrderNow);
    this.mainLayout = (ConstraintLayout) bindings[1];
    this.mainLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
        // Runs outside the synchronized block, so the panel's bindings execute without this
        // binding's lock held.
        ViewDataBinding.executeBindingsOn(this.layoutOrderNow);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reports pending work whenever the included panel has any, even when this binding's own flags
    // are 0.
    if (layoutOrderNow.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // The panel is invalidated before requestRebind, so the scheduled pass finds both this binding
    // and the panel dirty.
    this.layoutOrderNow.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (18 == variableId) {
        setViewModel((BookingPresenter) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(BookingPresenter viewModel) {
    this.viewModel = viewModel;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
