/*
 * Builds the concrete binding for a form layout on top of ActivityLoginBinding. The public
 * constructor has mapBindings walk the view tree once into a 36-slot array. The private
 * constructor casts those slots to widget types and hands them to the base in its parameter order,
 * then untags the root, registers the binding and marks it dirty. Afterwards setVariable can store
 * a LoginPresenter, while executeBindings only clears the dirty flags and writes to no view, so
 * storing the presenter changes nothing on screen through this class.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginPresenter;
import resources.R;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rishabhharit.roundedimageview.RoundedImageView;

public class FormBinding extends ActivityLoginBinding  {

    /**
     * Null tells mapBindings that this layout has no included layouts whose bindings need
     * creating.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is left to the root
     * view, which mapBindings places by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.profile_image, 1);
        sViewsWithIds.put(R.id.blur_view, 2);
        sViewsWithIds.put(R.id.back_image, 3);
        sViewsWithIds.put(R.id.header_layout, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.content_layout, 6);
        sViewsWithIds.put(R.id.subtitle_text, 7);
        sViewsWithIds.put(R.id.close_image, 8);
        sViewsWithIds.put(R.id.description_text, 9);
        sViewsWithIds.put(R.id.form_layout, 10);
        sViewsWithIds.put(R.id.first_field_icon, 11);
        sViewsWithIds.put(R.id.first_input_layout, 12);
        sViewsWithIds.put(R.id.first_input, 13);
        sViewsWithIds.put(R.id.first_field_layout, 14);
        sViewsWithIds.put(R.id.second_field_icon, 15);
        sViewsWithIds.put(R.id.second_input_layout, 16);
        sViewsWithIds.put(R.id.second_input, 17);
        sViewsWithIds.put(R.id.check_box, 18);
        sViewsWithIds.put(R.id.check_box_layout, 19);
        sViewsWithIds.put(R.id.option_layout, 20);
        sViewsWithIds.put(R.id.action_layout, 21);
        sViewsWithIds.put(R.id.button_layout, 22);
        sViewsWithIds.put(R.id.button_text, 23);
        sViewsWithIds.put(R.id.secondary_action_layout, 24);
        sViewsWithIds.put(R.id.link_layout, 25);
        sViewsWithIds.put(R.id.link_text, 26);
        sViewsWithIds.put(R.id.footer_layout, 27);
        sViewsWithIds.put(R.id.divider, 28);
        sViewsWithIds.put(R.id.bottom_layout, 29);
        sViewsWithIds.put(R.id.message_text, 30);
        sViewsWithIds.put(R.id.item_list, 31);
        sViewsWithIds.put(R.id.list_layout, 32);
        sViewsWithIds.put(R.id.list_title_text, 33);
        sViewsWithIds.put(R.id.list_container, 34);
        sViewsWithIds.put(R.id.note_text, 35);
    }

    /**
     * All bits set reads as pending; invalidateAll replaces this value before the constructor
     * returns, and this initializer itself only runs after the base constructor has finished.
     */
    private long mDirtyFlags = -1L;

    public FormBinding(DataBindingComponent bindingComponent, View root) {
        // 36 covers the 35 mapped slots plus the root slot; a smaller count would put the higher
        // slots out of the array's range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order:
        // R.id.first_field_icon maps to slot 11, so bindings[11] is cast to ImageView and passed
        // first. A view absent from the layout leaves its slot null, which casts without error; a
        // view of another widget type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[11]
            , (ImageView) bindings[15]
            , (RealtimeBlurView) bindings[2]
            , (AppCompatCheckBox) bindings[18]
            , (RoundedImageView) bindings[1]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[3]
            , (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[34]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[22]
            , (RecyclerView) bindings[31]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[27]
            , (RelativeLayout) bindings[25]
            , (RelativeLayout) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[19]
            , (RelativeLayout) bindings[20]
            , (RelativeLayout) bindings[24]
            , (RelativeLayout) bindings[29]
            , (TextInputEditText) bindings[13]
            , (TextInputEditText) bindings[17]
            , (TextInputLayout) bindings[12]
            , (TextInputLayout) bindings[16]
            , (AppCompatTextView) bindings[30]
            , (AppCompatTextView) bindings[35]
            , (TextView) bindings[26]
            , (TextView) bindings[5]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[33]
            , (AppCompatTextView) bindings[23]
            , (View) bindings[28]
            );
        // rootLayout is inherited, so it can only be read after super has returned; clearing its
        // tag drops the binding tag string that mapBindings read.
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so that DataBindingUtil.getBinding on that view
        // returns it.
        setRootTag(root);
        // Comes last so every view reference is already in place when the first rebind is
        // requested.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 rather than adding a bit, then requests the rebind after
     * leaving the lock, so the scheduling call does not run under this binding's monitor.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag value counts as pending; only executeBindings sets the flags back to 0.
     */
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setDetailData((LoginPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the presenter in the inherited detailData field; it sets no dirty bit and
     * requests no rebind, so hasPendingBindings gives the same answer afterwards.
     */
    public void setDetailData(LoginPresenter detailData) {
        this.detailData = detailData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
