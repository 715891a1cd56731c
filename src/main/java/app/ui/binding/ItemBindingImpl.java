/*
 * Binds a detail form layout with 20 slots to DetailFormBinding. The static table places 19 view
 * ids at slots 1 to 19, and mapBindings fills the array from the inflated view. The private
 * constructor casts each slot and passes the views in DetailFormBinding's parameter order. Once
 * built, the binding tags the root, marks itself dirty and asks the library to rebind. The rebind
 * clears the flag without touching any view, and no variables or observable fields are bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ResourceIds;

public class ItemBindingImpl extends DetailFormBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers belong to this binding: phoneNoView is slot 1 here, but slot 79 in
     * ContentBindingImpl's table.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.phoneNoView, 1);
        sViewsWithIds.put(ResourceIds.nextMainButton, 2);
        sViewsWithIds.put(ResourceIds.selected_insurer_name_text, 3);
        sViewsWithIds.put(ResourceIds.applicant_title_text, 4);
        sViewsWithIds.put(ResourceIds.enrollment_id_textField, 5);
        sViewsWithIds.put(ResourceIds.idImage, 6);
        sViewsWithIds.put(ResourceIds.confirm_enrollmentTF, 7);
        sViewsWithIds.put(ResourceIds.firstnameTextField, 8);
        sViewsWithIds.put(ResourceIds.phoneNumberTF, 9);
        sViewsWithIds.put(ResourceIds.verfiedImge, 10);
        sViewsWithIds.put(ResourceIds.emailImage, 11);
        sViewsWithIds.put(ResourceIds.lastnameTextField, 12);
        sViewsWithIds.put(ResourceIds.cityTextField, 13);
        sViewsWithIds.put(ResourceIds.middleNameTextField, 14);
        sViewsWithIds.put(ResourceIds.verifyInsurerButton, 15);
        sViewsWithIds.put(ResourceIds.dob_textField, 16);
        sViewsWithIds.put(ResourceIds.emailTF, 17);
        sViewsWithIds.put(ResourceIds.cancelButton, 18);
        sViewsWithIds.put(ResourceIds.gender_textField, 19);
    }

    public ItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 20 = 19 table entries plus slot 0, which the constructor reads as the ConstraintLayout
        // argument.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds));
    }
    private ItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each argument position is fixed by DetailFormBinding's constructor. phoneNoView (slot 1)
        // goes in as (CardView) bindings[1], the fourth argument, and gender_textField (slot 19)
        // as (AppCompatButton) bindings[19], the first. A non-null view of another type at any
        // slot throws ClassCastException here.
        super(bindingComponent, view, 0
            , (AppCompatButton) bindings[19]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[3]
            , (CardView) bindings[1]
            , (AppCompatImageView) bindings[15]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[7]
            , (AppCompatTextView) bindings[5]
            , (LinearLayout) bindings[18]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[10]
            , (TextInputEditText) bindings[17]
            , (TextInputEditText) bindings[13]
            , (TextInputEditText) bindings[9]
            , (TextInputLayout) bindings[16]
            , (TextInputLayout) bindings[12]
            , (TextInputLayout) bindings[8]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[4]
            );
        // Clears rootLayout's tag before setRootTag links this binding to the root view.
        // invalidateAll then runs last, once the views are in place.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Always returns true and ignores the value, since there is no variable id that this binding
     * stores.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With nothing to bind, clearing the flag under the lock is the whole rebind.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Writes 0x1, replacing whatever bits were set, and then schedules the rebind outside the
     * synchronized block.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * All bits are set until the constructor's invalidateAll runs. As an instance initializer it
     * runs after the super call and before the constructor body, even though it is declared below
     * the methods.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
