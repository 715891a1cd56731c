/*
 * Binds an 81-slot layout to ScreenContentBinding and holds a MembershipPresenter. The static
 * table gives 80 resource ids slots 1 to 80, and the public constructor has mapBindings gather the
 * inflated views into that array. The private constructor casts each slot and passes the views in
 * ScreenContentBinding's parameter order. setVariable accepts variable id 4 and stores the
 * presenter. dirtyFlags is set to 0x2 by invalidateAll and cleared by executeBindings, which
 * updates no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;

import app.membership.MembershipPresenter;
import app.resources.ResourceIds;

public class LayoutBindingImpl extends ScreenContentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each resource id to its slot. blurView is slot 3 here while ContentBindingImpl puts it
     * at 2, so slot numbers cannot be copied from one binding to another.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds 80 entries, for slots 1 to 80. Each number must equal the index the private
        // constructor reads for that view: for example, mainContainerForm at 1 is read as
        // (RelativeLayout) bindings[1].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.mainContainerForm, 1);
        // beneficiaryImage at slot 2 becomes the tenth constructor argument, (RoundedImageView)
        // bindings[2]. dropdown at slot 5 is the ninth.
        sViewsWithIds.put(ResourceIds.beneficiaryImage, 2);
        sViewsWithIds.put(ResourceIds.blurView, 3);
        sViewsWithIds.put(ResourceIds.name_member_details, 4);
        sViewsWithIds.put(ResourceIds.dropdown, 5);
        sViewsWithIds.put(ResourceIds.dependentImage, 6);
        sViewsWithIds.put(ResourceIds.captionText, 7);
        sViewsWithIds.put(ResourceIds.memberId, 8);
        sViewsWithIds.put(ResourceIds.name_insur, 9);
        sViewsWithIds.put(ResourceIds.check, 10);
        sViewsWithIds.put(ResourceIds.verified, 11);
        sViewsWithIds.put(ResourceIds.insuranceNameText, 12);
        sViewsWithIds.put(ResourceIds.accountText, 13);
        sViewsWithIds.put(ResourceIds.adddressText, 14);
        sViewsWithIds.put(ResourceIds.emailDivider, 15);
        sViewsWithIds.put(ResourceIds.labelText, 16);
        sViewsWithIds.put(ResourceIds.adddress, 17);
        sViewsWithIds.put(ResourceIds.account, 18);
        sViewsWithIds.put(ResourceIds.emailId, 19);
        sViewsWithIds.put(ResourceIds.categoryText, 20);
        sViewsWithIds.put(ResourceIds.valueLifeImage, 21);
        sViewsWithIds.put(ResourceIds.enrollmentDate, 22);
        sViewsWithIds.put(ResourceIds.categoryValueText, 23);
        sViewsWithIds.put(ResourceIds.valueLifeText, 24);
        sViewsWithIds.put(ResourceIds.designation_date, 25);
        sViewsWithIds.put(ResourceIds.termsandConditionsImage, 26);
        sViewsWithIds.put(ResourceIds.effectiveDateText, 27);
        sViewsWithIds.put(ResourceIds.menu_ll, 28);
        sViewsWithIds.put(ResourceIds.menuText, 29);
        sViewsWithIds.put(ResourceIds.hraExpiryImge, 30);
        sViewsWithIds.put(ResourceIds.termDateText, 31);
        sViewsWithIds.put(ResourceIds.membership_tv, 32);
        sViewsWithIds.put(ResourceIds.cardTypeText, 33);
        sViewsWithIds.put(ResourceIds.cardType, 34);
        sViewsWithIds.put(ResourceIds.hraText, 35);
        sViewsWithIds.put(ResourceIds.cardNumberText, 36);
        sViewsWithIds.put(ResourceIds.cardScroll, 37);
        sViewsWithIds.put(ResourceIds.cardNumber, 38);
        sViewsWithIds.put(ResourceIds.descTxt, 39);
        sViewsWithIds.put(ResourceIds.logo_ll, 40);
        sViewsWithIds.put(ResourceIds.medical_tv, 41);
        sViewsWithIds.put(ResourceIds.validityText, 42);
        sViewsWithIds.put(ResourceIds.validityDate, 43);
        sViewsWithIds.put(ResourceIds.newMedical, 44);
        sViewsWithIds.put(ResourceIds.instructionText, 45);
        sViewsWithIds.put(ResourceIds.generalTxt, 46);
        sViewsWithIds.put(ResourceIds.toll_free, 47);
        sViewsWithIds.put(ResourceIds.toll_free_tv, 48);
        sViewsWithIds.put(ResourceIds.toll_free_tv_txt, 49);
        sViewsWithIds.put(ResourceIds.customer_tv, 50);
        sViewsWithIds.put(ResourceIds.customer_tv_txt, 51);
        sViewsWithIds.put(ResourceIds.insto, 52);
        sViewsWithIds.put(ResourceIds.helplineNumber, 53);
        sViewsWithIds.put(ResourceIds.email, 54);
        sViewsWithIds.put(ResourceIds.agentNumber, 55);
        sViewsWithIds.put(ResourceIds.mailcode, 56);
        sViewsWithIds.put(ResourceIds.h_seviceArea, 57);
        sViewsWithIds.put(ResourceIds.instructionTextDoc, 58);
        sViewsWithIds.put(ResourceIds.genralTxt, 59);
        sViewsWithIds.put(ResourceIds.emailTxt, 60);
        sViewsWithIds.put(ResourceIds.mailcodeDoc, 61);
        sViewsWithIds.put(ResourceIds.helpLineNo, 62);
        sViewsWithIds.put(ResourceIds.doctors, 63);
        sViewsWithIds.put(ResourceIds.forms_ll, 64);
        sViewsWithIds.put(ResourceIds.formstv_tv, 65);
        sViewsWithIds.put(ResourceIds.descTxt2, 66);
        sViewsWithIds.put(ResourceIds.claim_ll, 67);
        sViewsWithIds.put(ResourceIds.claims_tv, 68);
        sViewsWithIds.put(ResourceIds.descTxt5, 69);
        sViewsWithIds.put(ResourceIds.instructionTextForm, 70);
        sViewsWithIds.put(ResourceIds.hospitalization_ll, 71);
        sViewsWithIds.put(ResourceIds.hospitalization_tv, 72);
        sViewsWithIds.put(ResourceIds.instructionTextClaim, 73);
        sViewsWithIds.put(ResourceIds.iCard_ll, 74);
        sViewsWithIds.put(ResourceIds.digitalcard_tv, 75);
        sViewsWithIds.put(ResourceIds.descTxt3, 76);
        sViewsWithIds.put(ResourceIds.download_btn, 77);
        sViewsWithIds.put(ResourceIds.instructionText2, 78);
        sViewsWithIds.put(ResourceIds.downloadText, 79);
        sViewsWithIds.put(ResourceIds.annual_hra_ll, 80);
    }

    public LayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 81 slots: the table fills slots 1 to 80, and slot 0, which has no table entry, is read
        // by the constructor as a RelativeLayout.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 81, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments are positional and must follow ScreenContentBinding's constructor. For example,
     * blurView (slot 3) is the second argument, as (RealtimeBlurView) bindings[3]. Changing a
     * table number without changing the matching index here passes the wrong view, and a type
     * mismatch throws ClassCastException.
     */
    private LayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 0 local fields: nothing observable is registered, which is why onFieldChange can return
        // false.
        super(bindingComponent, view, 0
            , (LinearLayoutCompat) bindings[17]
            , (RealtimeBlurView) bindings[3]
            , (RelativeLayout) bindings[59]
            , (LinearLayoutCompat) bindings[25]
            , (LinearLayout) bindings[18]
            , (AppCompatImageView) bindings[55]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[58]
            , (RoundedImageView) bindings[5]
            , (RoundedImageView) bindings[2]
            , (LinearLayout) bindings[54]
            , (LinearLayout) bindings[61]
            , (LinearLayout) bindings[30]
            , (LinearLayoutCompat) bindings[64]
            , (LinearLayout) bindings[65]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[51]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[53]
            , (RelativeLayout) bindings[46]
            , (RelativeLayout) bindings[78]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[52]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[62]
            , (RelativeLayout) bindings[60]
            , (RelativeLayout) bindings[36]
            , (RelativeLayout) bindings[39]
            , (RelativeLayout) bindings[32]
            , (RelativeLayout) bindings[71]
            , (AppCompatTextView) bindings[41]
            , (AppCompatTextView) bindings[57]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[56]
            , (AppCompatTextView) bindings[48]
            , (AppCompatTextView) bindings[80]
            , (AppCompatTextView) bindings[37]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[31]
            , (AppCompatTextView) bindings[47]
            , (AppCompatTextView) bindings[79]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[40]
            , (AppCompatTextView) bindings[24]
            , (AppCompatTextView) bindings[22]
            , (AppCompatTextView) bindings[69]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[20]
            , (AppCompatTextView) bindings[67]
            , (AppCompatTextView) bindings[66]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[50]
            , (AppCompatTextView) bindings[45]
            , (AppCompatTextView) bindings[77]
            , (AppCompatTextView) bindings[21]
            , (AppCompatTextView) bindings[68]
            , (AppCompatTextView) bindings[34]
            , (AppCompatTextView) bindings[33]
            , (AppCompatTextView) bindings[73]
            , (AppCompatTextView) bindings[72]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[63]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[44]
            , (AppCompatTextView) bindings[76]
            , (AppCompatTextView) bindings[43]
            , (AppCompatTextView) bindings[75]
            , (AppCompatTextView) bindings[27]
            , (View) bindings[23]
            , (View) bindings[26]
            , (View) bindings[29]
            , (View) bindings[49]
            , (View) bindings[15]
            , (View) bindings[70]
            , (View) bindings[42]
            , (View) bindings[38]
            , (View) bindings[74]
            , (View) bindings[35]
            , (LinearLayoutCompat) bindings[28]
            );
        // Clears rowLayout1's tag and then tags the root with this binding. Both happen after
        // super has assigned the fields.
        this.rowLayout1.setTag(null);
        setRootTag(view);
        // Last step: sets the dirty bit and requests the first rebind.
        invalidateAll();
    }

    /**
     * Only variable id 4 is used; its value is cast to MembershipPresenter, and a non-null value
     * of another type throws ClassCastException. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((MembershipPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Assigns the inherited presenter field and nothing else: no dirty bit is set and no rebind is
     * requested. executeBindings does not read this field.
     */
    public void setViewModel(MembershipPresenter ViewModel) {
        this.presenter = ViewModel;
    }

    /**
     * Clears dirtyFlags under the lock. No view is written, so a rebind changes nothing on screen.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    /**
     * True from invalidateAll until the next executeBindings. It reads under the same lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Overwrites dirtyFlags with 0x2 instead of adding the bit to earlier ones, then requests a
     * rebind outside the synchronized block.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /**
     * All ones until the constructor's invalidateAll. As an instance initializer it runs right
     * after super returns, even though it is declared below the methods.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Always false, because with no observed fields no change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
