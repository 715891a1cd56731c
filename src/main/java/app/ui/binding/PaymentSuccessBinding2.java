/*
 * Binds a payment success layout with 49 mapped views. mapBindings walks the root and fills slots
 * 1 to 48 from sViewsWithIds, with the root at slot 0, and the private constructor casts each slot
 * into PaymentSuccessBinding's parameter order. That order is mostly grouped by view type rather
 * than by slot: buttons, constraint layouts, images, a RelativeLayout, the root, three lists, 26
 * text views and 10 dividers. mDirtyFlags, invalidateAll, hasPendingBindings and executeBindings
 * follow the same pending-rebind cycle as the other bindings here. setVariable accepts only id 11,
 * storing the PaymentSuccessData in the inherited paymentData field.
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

import app.resources.ResourceIds;

import com.zentenia.amc.network.datamodel.PaymentSuccessData;

public class PaymentSuccessBinding2 extends PaymentSuccessBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Maps resource ids to slots 1 through 48; slot 0 is the root, which has no entry, giving the
    // 49 passed to mapBindings. For example, paymentButton1 maps to 47, and bindings[47] is the
    // first view argument handed to the parent.
    sViewsWithIds.put(ResourceIds.paymentText1, 1);
    sViewsWithIds.put(ResourceIds.paymentLayout1, 2);
    sViewsWithIds.put(ResourceIds.paymentText2, 3);
    sViewsWithIds.put(ResourceIds.paymentDivider1, 4);
    sViewsWithIds.put(ResourceIds.paymentText3, 5);
    sViewsWithIds.put(ResourceIds.paymentList1, 6);
    sViewsWithIds.put(ResourceIds.paymentLayout2, 7);
    sViewsWithIds.put(ResourceIds.paymentText4, 8);
    sViewsWithIds.put(ResourceIds.paymentText5, 9);
    sViewsWithIds.put(ResourceIds.paymentText6, 10);
    sViewsWithIds.put(ResourceIds.paymentText7, 11);
    sViewsWithIds.put(ResourceIds.paymentDivider2, 12);
    sViewsWithIds.put(ResourceIds.paymentText8, 13);
    sViewsWithIds.put(ResourceIds.paymentList2, 14);
    sViewsWithIds.put(ResourceIds.paymentText9, 15);
    sViewsWithIds.put(ResourceIds.paymentDivider3, 16);
    sViewsWithIds.put(ResourceIds.paymentText10, 17);
    sViewsWithIds.put(ResourceIds.paymentList3, 18);
    sViewsWithIds.put(ResourceIds.paymentDivider4, 19);
    sViewsWithIds.put(ResourceIds.paymentText11, 20);
    sViewsWithIds.put(ResourceIds.paymentText12, 21);
    sViewsWithIds.put(ResourceIds.paymentText13, 22);
    sViewsWithIds.put(ResourceIds.paymentDivider5, 23);
    sViewsWithIds.put(ResourceIds.paymentText14, 24);
    sViewsWithIds.put(ResourceIds.paymentText15, 25);
    sViewsWithIds.put(ResourceIds.paymentDivider6, 26);
    sViewsWithIds.put(ResourceIds.paymentText16, 27);
    sViewsWithIds.put(ResourceIds.paymentText17, 28);
    sViewsWithIds.put(ResourceIds.paymentDivider7, 29);
    sViewsWithIds.put(ResourceIds.paymentText18, 30);
    sViewsWithIds.put(ResourceIds.paymentText19, 31);
    sViewsWithIds.put(ResourceIds.paymentText20, 32);
    sViewsWithIds.put(ResourceIds.paymentDivider8, 33);
    sViewsWithIds.put(ResourceIds.paymentText21, 34);
    sViewsWithIds.put(ResourceIds.paymentDivider9, 35);
    sViewsWithIds.put(ResourceIds.paymentText22, 36);
    sViewsWithIds.put(ResourceIds.paymentText23, 37);
    sViewsWithIds.put(ResourceIds.paymentText24, 38);
    sViewsWithIds.put(ResourceIds.paymentText25, 39);
    sViewsWithIds.put(ResourceIds.paymentLayout3, 40);
    sViewsWithIds.put(ResourceIds.paymentPanel, 41);
    sViewsWithIds.put(ResourceIds.paymentImage1, 42);
    sViewsWithIds.put(ResourceIds.paymentImage2, 43);
    sViewsWithIds.put(ResourceIds.paymentText26, 44);
    sViewsWithIds.put(ResourceIds.paymentLayout4, 45);
    sViewsWithIds.put(ResourceIds.paymentDivider10, 46);
    sViewsWithIds.put(ResourceIds.paymentButton1, 47);
    sViewsWithIds.put(ResourceIds.paymentButton2, 48);
  }

  /**
   * Starts at -1, so the binding reads as dirty until invalidateAll in the constructor sets it to
   * 0x2.
   */
  private long mDirtyFlags = -1;

  public PaymentSuccessBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
  }

  private PaymentSuccessBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A field count of 0 means no observable objects are registered, which is why onFieldChange
    // can return false. The root from slot 0 is passed as a ConstraintLayout in the tenth view
    // position, between the RelativeLayout from slot 41 and the first list.
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[47]
        , (AppCompatButton) bindings[48]
        , (ConstraintLayout) bindings[45]
        , (ConstraintLayout) bindings[40]
        , (ConstraintLayout) bindings[2]
        , (ConstraintLayout) bindings[7]
        , (AppCompatImageView) bindings[43]
        , (AppCompatImageView) bindings[42]
        , (RelativeLayout) bindings[41]
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[14]
        , (RecyclerView) bindings[6]
        , (RecyclerView) bindings[18]
        , (AppCompatTextView) bindings[24]
        , (AppCompatTextView) bindings[39]
        , (AppCompatTextView) bindings[28]
        , (AppCompatTextView) bindings[27]
        , (AppCompatTextView) bindings[38]
        , (AppCompatTextView) bindings[37]
        , (AppCompatTextView) bindings[25]
        , (AppCompatTextView) bindings[36]
        , (AppCompatTextView) bindings[15]
        , (AppCompatTextView) bindings[20]
        , (AppCompatTextView) bindings[22]
        , (AppCompatTextView) bindings[21]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[13]
        , (AppCompatTextView) bindings[32]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[9]
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[44]
        , (AppCompatTextView) bindings[34]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[31]
        , (AppCompatTextView) bindings[30]
        , (AppCompatTextView) bindings[17]
        , (View) bindings[4]
        , (View) bindings[19]
        , (View) bindings[23]
        , (View) bindings[12]
        , (View) bindings[29]
        , (View) bindings[16]
        , (View) bindings[33]
        , (View) bindings[35]
        , (View) bindings[46]
        , (View) bindings[26]
        );
    // Clears the tag on the parent's contentLayout view before setRootTag stores this binding on
    // root.
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only resets the flags; no view is written here, so the mapped views keep whatever the
        // layout or other code gave them.
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // The read is synchronized like the writes in invalidateAll and executeBindings, so it sees
    // their latest value.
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
    boolean variableSet = true;
      // Any id other than 11 returns false and leaves paymentData unchanged.
      if (11 == variableId) {
        setPaymentSuccessData((PaymentSuccessData) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setPaymentSuccessData(PaymentSuccessData PaymentSuccessData) {
    // Stores the reference only; it does not change mDirtyFlags or call requestRebind.
    this.paymentData = PaymentSuccessData;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
