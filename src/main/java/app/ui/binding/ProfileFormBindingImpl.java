/*
 * Concrete binding for a long profile form. A static table gives sixty-six view ids their slots,
 * and ViewDataBinding.mapBindings fills a sixty-seven-slot array from the root. The private
 * constructor casts each slot to its widget type and passes it to ProfileEditBinding in that
 * superclass's parameter order. The only variable accepted is a ProfileViewModel, stored in
 * formViewModel. No field is observed and the binding pass sets no view values; it only clears a
 * dirty flag that invalidateAll and hasPendingBindings share under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.profile.ProfileViewModel;
import app.resources.ResourceIds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ProfileFormBindingImpl extends ProfileEditBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Each layout id maps to its own slot, numbered 1 to 66 in the order listed; slot 0 is kept
     * for the root. Adding a view means a new key with the next free slot, a larger size in the
     * mapBindings call, and a matching cast in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.profileConstraint1, 1);
        sViewsWithIds.put(ResourceIds.profileImage2, 2);
        sViewsWithIds.put(ResourceIds.profileText3, 3);
        sViewsWithIds.put(ResourceIds.profileConstraint4, 4);
        sViewsWithIds.put(ResourceIds.profileRelative5, 5);
        sViewsWithIds.put(ResourceIds.profileImage6, 6);
        sViewsWithIds.put(ResourceIds.profileInput7, 7);
        sViewsWithIds.put(ResourceIds.profileRelative8, 8);
        sViewsWithIds.put(ResourceIds.profileImage9, 9);
        sViewsWithIds.put(ResourceIds.profileInput10, 10);
        sViewsWithIds.put(ResourceIds.profileRelative11, 11);
        sViewsWithIds.put(ResourceIds.profileImage12, 12);
        sViewsWithIds.put(ResourceIds.profileInput13, 13);
        sViewsWithIds.put(ResourceIds.profileRelative14, 14);
        sViewsWithIds.put(ResourceIds.profileLinear15, 15);
        sViewsWithIds.put(ResourceIds.profileImage16, 16);
        sViewsWithIds.put(ResourceIds.profileText17, 17);
        sViewsWithIds.put(ResourceIds.profileView18, 18);
        sViewsWithIds.put(ResourceIds.profileInput19, 19);
        sViewsWithIds.put(ResourceIds.profileRelative20, 20);
        sViewsWithIds.put(ResourceIds.profileText21, 21);
        sViewsWithIds.put(ResourceIds.profileView22, 22);
        sViewsWithIds.put(ResourceIds.profileRelative23, 23);
        sViewsWithIds.put(ResourceIds.profileText24, 24);
        sViewsWithIds.put(ResourceIds.profileView25, 25);
        sViewsWithIds.put(ResourceIds.profileRelative26, 26);
        sViewsWithIds.put(ResourceIds.profileText27, 27);
        sViewsWithIds.put(ResourceIds.profileView28, 28);
        sViewsWithIds.put(ResourceIds.profileText29, 29);
        sViewsWithIds.put(ResourceIds.profileLinear30, 30);
        sViewsWithIds.put(ResourceIds.profileImage31, 31);
        sViewsWithIds.put(ResourceIds.profileText32, 32);
        sViewsWithIds.put(ResourceIds.profileText33, 33);
        sViewsWithIds.put(ResourceIds.profileText34, 34);
        sViewsWithIds.put(ResourceIds.profileRadioGroup, 35);
        sViewsWithIds.put(ResourceIds.profileRadio36, 36);
        sViewsWithIds.put(ResourceIds.profileRadio37, 37);
        sViewsWithIds.put(ResourceIds.profileRelative38, 38);
        sViewsWithIds.put(ResourceIds.profileText39, 39);
        sViewsWithIds.put(ResourceIds.profileText40, 40);
        sViewsWithIds.put(ResourceIds.profileLinear41, 41);
        sViewsWithIds.put(ResourceIds.profileImage42, 42);
        sViewsWithIds.put(ResourceIds.profileInput43, 43);
        sViewsWithIds.put(ResourceIds.profileLinear44, 44);
        sViewsWithIds.put(ResourceIds.profileImage45, 45);
        sViewsWithIds.put(ResourceIds.profileInput46, 46);
        sViewsWithIds.put(ResourceIds.profileLinear47, 47);
        sViewsWithIds.put(ResourceIds.profileImage48, 48);
        sViewsWithIds.put(ResourceIds.profileInput49, 49);
        sViewsWithIds.put(ResourceIds.profileCheckBox, 50);
        sViewsWithIds.put(ResourceIds.profileButton51, 51);
        sViewsWithIds.put(ResourceIds.profileConstraint52, 52);
        sViewsWithIds.put(ResourceIds.profileText53, 53);
        sViewsWithIds.put(ResourceIds.profileRelative54, 54);
        sViewsWithIds.put(ResourceIds.profileImage55, 55);
        sViewsWithIds.put(ResourceIds.profileInputLayout56, 56);
        sViewsWithIds.put(ResourceIds.profileInput57, 57);
        sViewsWithIds.put(ResourceIds.profileRelative58, 58);
        sViewsWithIds.put(ResourceIds.profileImage59, 59);
        sViewsWithIds.put(ResourceIds.profileInputLayout60, 60);
        sViewsWithIds.put(ResourceIds.profileInput61, 61);
        sViewsWithIds.put(ResourceIds.profileButton62, 62);
        sViewsWithIds.put(ResourceIds.profileRelative63, 63);
        sViewsWithIds.put(ResourceIds.profileText64, 64);
        sViewsWithIds.put(ResourceIds.profileCard, 65);
        sViewsWithIds.put(ResourceIds.profileText66, 66);
    }

    /**
     * Set to -1 so all bits read as pending until the constructor calls invalidateAll, which sets
     * 2; executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    public ProfileFormBindingImpl( @NonNull final DataBindingComponent bindingComponent,  @NonNull final View root) {
        // The size 67 must cover slots 0 through 66, the range used by sViewsWithIds and read in
        // the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 67, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable( final int variableId,  final Object variable) {
        boolean variableSet = true;
        // Example: setVariable(1, vm) casts vm to ProfileViewModel, stores it and returns true;
        // any other id returns false, and a value that is not a ProfileViewModel under id 1 throws
        // ClassCastException.
        if (1 == variableId) {
            setViewModel((ProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Writes the superclass field formViewModel directly; no dirty bit is set and no rebind is
     * requested.
     */
    public void setViewModel( final ProfileViewModel viewModel) {
        formViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId,  final Object object,  final int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so false is returned for
        // every change.
        return false;
    }

    private ProfileFormBindingImpl( @NonNull final DataBindingComponent bindingComponent,  @NonNull final View root, @Nullable final Object[] bindings) {
        // Each slot from 0 to 66 is passed exactly once, but in the superclass parameter order
        // rather than slot order. For example, the first two arguments are the buttons in slots 51
        // and 62, then the checkbox in slot 50, and the root in slot 0 is the seventh argument,
        // cast to ConstraintLayout. Types repeat (eleven AppCompatImageViews, nine
        // TextInputEditTexts), so a misplaced index compiles. It only shows at runtime as a wrong
        // view, or as a ClassCastException when the slot holds another type.
        super(bindingComponent, root, 0, (AppCompatButton) bindings[51], (AppCompatButton) bindings[62], (AppCompatCheckBox) bindings[50], (ConstraintLayout) bindings[52], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[0], (CardView) bindings[65], (TextInputEditText) bindings[7], (TextInputEditText) bindings[10], (TextInputEditText) bindings[19], (AppCompatImageView) bindings[31], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[12], (AppCompatImageView) bindings[42], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[16], (AppCompatImageView) bindings[45], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[59], (AppCompatImageView) bindings[55], (AppCompatImageView) bindings[48], (LinearLayout) bindings[30], (LinearLayout) bindings[41], (LinearLayout) bindings[44], (LinearLayout) bindings[15], (LinearLayout) bindings[47], (AppCompatRadioButton) bindings[37], (AppCompatRadioButton) bindings[36], (RadioGroup) bindings[35], (RelativeLayout) bindings[20], (RelativeLayout) bindings[54], (RelativeLayout) bindings[23], (RelativeLayout) bindings[11], (RelativeLayout) bindings[38], (RelativeLayout) bindings[63], (RelativeLayout) bindings[5], (RelativeLayout) bindings[8], (RelativeLayout) bindings[14], (RelativeLayout) bindings[26], (RelativeLayout) bindings[58], (TextInputEditText) bindings[61], (TextInputEditText) bindings[57], (TextInputLayout) bindings[60], (TextInputLayout) bindings[56], (AppCompatTextView) bindings[29], (AppCompatTextView) bindings[53], (AppCompatTextView) bindings[21], (AppCompatTextView) bindings[17], (AppCompatTextView) bindings[32], (AppCompatTextView) bindings[24], (AppCompatTextView) bindings[3], (TextInputEditText) bindings[13], (TextInputEditText) bindings[43], (TextInputEditText) bindings[46], (AppCompatTextView) bindings[33], (AppCompatTextView) bindings[27], (AppCompatTextView) bindings[40], (AppCompatTextView) bindings[66], (AppCompatTextView) bindings[39], (AppCompatTextView) bindings[64], (TextInputEditText) bindings[49], (AppCompatTextView) bindings[34], (View) bindings[18], (View) bindings[22], (View) bindings[25], (View) bindings[28]);
        // This class keeps no root field of its own; the tag is cleared through the superclass
        // field actionLayout.
        this.actionLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 2 with a rebind requested, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }
}
