/*
 * Binds the sign-up form layout to FormLayoutBinding. A static table gives each named view id a
 * fixed slot, and the public constructor has the data binding library collect the inflated views
 * into an 81-slot array. The private constructor then casts each slot to its widget type and
 * passes them to the superclass. setVariable stores a SignUpPresenter, and one dirty-flag word
 * drives the library's rebind cycle through invalidateAll, hasPendingBindings and executeBindings.
 * executeBindings writes nothing to the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rishabhharit.roundedimageview.RoundedImageView;

import app.resources.ResourceIds;
import app.toggle.SignUpPresenter;

public class ContentBindingImpl extends FormLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array. Slot numbers belong to this
     * binding alone, so another binding can put the same id at a different slot.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds 80 entries, for slots 1 to 80. Slot 0 has no entry, which is why the array size
        // given to mapBindings is 81. Each slot number must equal the index the private
        // constructor reads: for example, blurView is put at 2, and the constructor passes
        // (RealtimeBlurView) bindings[2] as its first view.
        sViewsWithIds = new SparseIntArray();
        // previewImage takes slot 1, which is read back as (RoundedImageView) bindings[1]. If the
        // layout's view with this id were some other type, that cast would throw
        // ClassCastException during construction.
        sViewsWithIds.put(ResourceIds.previewImage, 1);
        sViewsWithIds.put(ResourceIds.blurView, 2);
        sViewsWithIds.put(ResourceIds.form, 3);
        sViewsWithIds.put(ResourceIds.topView, 4);
        sViewsWithIds.put(ResourceIds.card_shadow, 5);
        sViewsWithIds.put(ResourceIds.backButton, 6);
        sViewsWithIds.put(ResourceIds.demoButton, 7);
        sViewsWithIds.put(ResourceIds.infoNoteLayout, 8);
        sViewsWithIds.put(ResourceIds.hraLayout, 9);
        sViewsWithIds.put(ResourceIds.benifitLayout, 10);
        sViewsWithIds.put(ResourceIds.addressLayout, 11);
        sViewsWithIds.put(ResourceIds.maleButtonLayout, 12);
        sViewsWithIds.put(ResourceIds.firstNameLayout, 13);
        sViewsWithIds.put(ResourceIds.genderLayout, 14);
        sViewsWithIds.put(ResourceIds.phoneNoLayout, 15);
        sViewsWithIds.put(ResourceIds.maleCheckbox, 16);
        sViewsWithIds.put(ResourceIds.nameLayout, 17);
        sViewsWithIds.put(ResourceIds.middleNameLayout, 18);
        sViewsWithIds.put(ResourceIds.femaleButtonLayout, 19);
        sViewsWithIds.put(ResourceIds.emailLayout, 20);
        sViewsWithIds.put(ResourceIds.lastNameLayout, 21);
        sViewsWithIds.put(ResourceIds.dateOfBirthLayout, 22);
        sViewsWithIds.put(ResourceIds.otherButtonLayout, 23);
        sViewsWithIds.put(ResourceIds.cityInputLayout, 24);
        sViewsWithIds.put(ResourceIds.cityNameView, 25);
        sViewsWithIds.put(ResourceIds.addressView, 26);
        sViewsWithIds.put(ResourceIds.infoNoteView, 27);
        sViewsWithIds.put(ResourceIds.deleteStopsView, 28);
        sViewsWithIds.put(ResourceIds.validFromLayout, 29);
        sViewsWithIds.put(ResourceIds.removeImage, 30);
        sViewsWithIds.put(ResourceIds.doctorName, 31);
        sViewsWithIds.put(ResourceIds.pinCodeLayout, 32);
        sViewsWithIds.put(ResourceIds.fileThumbnail, 33);
        sViewsWithIds.put(ResourceIds.deleteDoctorImage, 34);
        sViewsWithIds.put(ResourceIds.fileName, 35);
        sViewsWithIds.put(ResourceIds.backFormButton, 36);
        sViewsWithIds.put(ResourceIds.hraTempTitleText, 37);
        sViewsWithIds.put(ResourceIds.cityNameText, 38);
        sViewsWithIds.put(ResourceIds.deleteFile, 39);
        sViewsWithIds.put(ResourceIds.deleteImage, 40);
        sViewsWithIds.put(ResourceIds.selectPackageText, 41);
        sViewsWithIds.put(ResourceIds.femaleCheckbox, 42);
        sViewsWithIds.put(ResourceIds.yesButtonLayout, 43);
        sViewsWithIds.put(ResourceIds.nameView, 44);
        sViewsWithIds.put(ResourceIds.errorHeader, 45);
        sViewsWithIds.put(ResourceIds.beneText, 46);
        sViewsWithIds.put(ResourceIds.emailView, 47);
        sViewsWithIds.put(ResourceIds.emailText, 48);
        sViewsWithIds.put(ResourceIds.memTypeText, 49);
        sViewsWithIds.put(ResourceIds.femaleButton, 50);
        sViewsWithIds.put(ResourceIds.cityInputView, 51);
        sViewsWithIds.put(ResourceIds.pincodeText, 52);
        sViewsWithIds.put(ResourceIds.dateOfBirthView, 53);
        sViewsWithIds.put(ResourceIds.memText, 54);
        sViewsWithIds.put(ResourceIds.hraTempLayout, 55);
        sViewsWithIds.put(ResourceIds.memberDname, 56);
        sViewsWithIds.put(ResourceIds.hraTempFlow, 57);
        sViewsWithIds.put(ResourceIds.yesButton, 58);
        sViewsWithIds.put(ResourceIds.firstNameView, 59);
        sViewsWithIds.put(ResourceIds.secondBeneHeader, 60);
        sViewsWithIds.put(ResourceIds.validUpto, 61);
        sViewsWithIds.put(ResourceIds.closeFile, 62);
        sViewsWithIds.put(ResourceIds.middleNameView, 63);
        sViewsWithIds.put(ResourceIds.errorText, 64);
        sViewsWithIds.put(ResourceIds.hraTempText, 65);
        sViewsWithIds.put(ResourceIds.proceedButtonLayout, 66);
        sViewsWithIds.put(ResourceIds.closeImage, 67);
        sViewsWithIds.put(ResourceIds.form_nav_buttons, 68);
        sViewsWithIds.put(ResourceIds.noButtonLayout, 69);
        sViewsWithIds.put(ResourceIds.childLayout, 70);
        sViewsWithIds.put(ResourceIds.lastNameView, 71);
        sViewsWithIds.put(ResourceIds.selectMonthText, 72);
        sViewsWithIds.put(ResourceIds.datePickerText, 73);
        sViewsWithIds.put(ResourceIds.errorProceedText, 74);
        sViewsWithIds.put(ResourceIds.pincodeView, 75);
        sViewsWithIds.put(ResourceIds.nextButton, 76);
        sViewsWithIds.put(ResourceIds.districtText, 77);
        sViewsWithIds.put(ResourceIds.addressContainer, 78);
        sViewsWithIds.put(ResourceIds.phoneNoView, 79);
        sViewsWithIds.put(ResourceIds.nextMainButton, 80);
    }

    /**
     * Starts with all 64 bits set (-1L), so a binding is pending as soon as the super call
     * returns. The constructor's invalidateAll then replaces this value with 0x2.
     */
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks view and fills an 81-slot array with the views it finds for the ids in
     * sViewsWithIds. The private constructor then uses that array.
     */
    public ContentBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 81, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments are positional, so their order must match FormLayoutBinding's constructor exactly.
     * Each cast fixes the widget type the layout must have at that slot. An empty slot is passed
     * on as null, since casting null never throws.
     */
    private ContentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 is the local field count: this binding observes no fields, which agrees with
        // onFieldChange returning false.
        super(bindingComponent, view, 0
        , (RealtimeBlurView) bindings[2]
        , (AppCompatButton) bindings[33]
        , (AppCompatButton) bindings[76]
        , (CardView) bindings[5]
        , (AppCompatCheckBox) bindings[74]
        , (AppCompatCheckBox) bindings[75]
        , (ConstraintLayout) bindings[3]
        , (CardView) bindings[79]
        , (AppCompatEditText) bindings[32]
        , (ImageView) bindings[36]
        , (AppCompatImageView) bindings[17]
        , (ImageView) bindings[60]
        , (AppCompatImageView) bindings[11]
        , (ImageView) bindings[65]
        , (AppCompatImageView) bindings[14]
        , (AppCompatImageView) bindings[20]
        , (ImageView) bindings[70]
        , (AppCompatImageView) bindings[24]
        , (RoundedImageView) bindings[1]
        , (AppCompatImageView) bindings[49]
        , (AppCompatImageView) bindings[51]
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[29]
        , (View) bindings[77]
        , (View) bindings[68]
        , (View) bindings[63]
        , (View) bindings[73]
        , (LinearLayout) bindings[35]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[50]
        , (LinearLayout) bindings[28]
        , (AppCompatRadioButton) bindings[57]
        , (AppCompatRadioButton) bindings[56]
        , (RadioGroup) bindings[55]
        , (RelativeLayout) bindings[39]
        , (RelativeLayout) bindings[23]
        , (RelativeLayout) bindings[34]
        , (RelativeLayout) bindings[7]
        , (RelativeLayout) bindings[42]
        , (RelativeLayout) bindings[16]
        , (RelativeLayout) bindings[59]
        , (RelativeLayout) bindings[10]
        , (RelativeLayout) bindings[64]
        , (RelativeLayout) bindings[13]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[27]
        , (RelativeLayout) bindings[45]
        , (RelativeLayout) bindings[19]
        , (RelativeLayout) bindings[0]
        , (RelativeLayout) bindings[78]
        , (RelativeLayout) bindings[69]
        , (AppCompatTextView) bindings[40]
        , (AppCompatEditText) bindings[26]
        , (AppCompatTextView) bindings[43]
        , (AppCompatEditText) bindings[18]
        , (TextInputEditText) bindings[62]
        , (AppCompatEditText) bindings[12]
        , (TextInputEditText) bindings[67]
        , (AppCompatEditText) bindings[15]
        , (AppCompatTextView) bindings[46]
        , (AppCompatEditText) bindings[22]
        , (TextInputEditText) bindings[72]
        , (TextInputLayout) bindings[25]
        , (TextInputLayout) bindings[21]
        , (TextView) bindings[37]
        , (TextView) bindings[48]
        , (TextView) bindings[38]
        , (AppCompatTextView) bindings[30]
        , (AppCompatTextView) bindings[52]
        , (TextView) bindings[61]
        , (TextView) bindings[66]
        , (AppCompatTextView) bindings[53]
        , (AppCompatTextView) bindings[80]
        , (TextView) bindings[71]
        , (AppCompatTextView) bindings[54]
        , (TextView) bindings[9]
        , (TextView) bindings[58]
        , (View) bindings[31]
        , (View) bindings[41]
        , (View) bindings[44]
        , (View) bindings[47]
        );
        // Clears the tag on panelFifteen, and setRootTag then links this binding to the root view.
        // Both run after super, so the fields they use are already assigned.
        this.panelFifteen.setTag(null);
        setRootTag(view);
        // Runs last, once views and tags are in place, to mark the binding dirty and schedule its
        // first executeBindings.
        invalidateAll();
    }

    /**
     * Accepts only variable id 3 and casts the value to SignUpPresenter, so a non-null value of
     * another type throws ClassCastException. Every other id returns false, which tells the caller
     * the value was not used.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((SignUpPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter in the inherited formState field and does nothing else. No dirty bit is
     * set and no rebind is requested, and executeBindings reads no variables.
     */
    public void setViewModel(SignUpPresenter ViewModel) {
        this.formState = ViewModel;
    }

    /**
     * Clears dirtyFlags under the lock and leaves every view as it is. After it runs,
     * hasPendingBindings returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    /**
     * Reads dirtyFlags under the same lock that invalidateAll and executeBindings take.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Overwrites dirtyFlags with exactly 0x2 instead of adding the bit to earlier ones.
     * requestRebind is called after the synchronized block, so the monitor is not held while the
     * rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered (the local field count is 0), so no change notification
     * can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
