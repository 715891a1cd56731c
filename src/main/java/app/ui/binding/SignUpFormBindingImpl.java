/*
 * Builds a sign-up form binding on top of BaseSettingsBinding. The id table gives twenty views
 * slots 1 to 20, and mapBindings adds the root at slot 0, for twenty-one in all. The private
 * constructor casts every slot and passes them to the superclass in its parameter order. Only
 * variable id 5 is accepted, stored as the inherited viewModel, and the dirty flag is set by
 * invalidateAll and cleared by executeBindings without any view being written.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ResourceIds;

import com.google.android.material.textfield.TextInputEditText;

import concession.ConcessionPresenter;

public class SignUpFormBindingImpl extends BaseSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // view ids mapped to their index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.signUpSecondIcon, 1);
        sViewsWithIds.put(ResourceIds.signUpFourthRow, 2);
        sViewsWithIds.put(ResourceIds.signUpFirstIcon, 3);
        sViewsWithIds.put(ResourceIds.signUpSixthText, 4);
        sViewsWithIds.put(ResourceIds.signUpThirdIcon, 5);
        sViewsWithIds.put(ResourceIds.signUpThirdText, 6);
        sViewsWithIds.put(ResourceIds.signUpSecondText, 7);
        sViewsWithIds.put(ResourceIds.signUpThirdRow, 8);
        sViewsWithIds.put(ResourceIds.signUpFirstText, 9);
        sViewsWithIds.put(ResourceIds.signUpDivider, 10);
        sViewsWithIds.put(ResourceIds.signUpContentLayout, 11);
        sViewsWithIds.put(ResourceIds.signUpFourthText, 12);
        sViewsWithIds.put(ResourceIds.signUpFifthText, 13);
        sViewsWithIds.put(ResourceIds.signUpList, 14);
        sViewsWithIds.put(ResourceIds.signUpCheckBox, 15);
        sViewsWithIds.put(ResourceIds.signUpSecondRow, 16);
        sViewsWithIds.put(ResourceIds.signUpInput, 17);
        sViewsWithIds.put(ResourceIds.signUpFifthRow, 18);
        sViewsWithIds.put(ResourceIds.signUpFirstRow, 19);
        sViewsWithIds.put(ResourceIds.signUpLabel, 20);
    }

    private long mDirtyFlags = -1L;

    public SignUpFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 21 must stay one above the highest index in the table, 20, because
        // mapBindings writes each found view at its mapped index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 5 returns false, telling the caller the variable is not part of this
        // layout. A non-null value that is not a ConcessionPresenter fails the cast.
        if (5 == variableId) {
            setViewModel((ConcessionPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ConcessionPresenter viewModel) {
        // viewModel is declared by BaseSettingsBinding. This write replaces any earlier value,
        // including with null.
        this.viewModel = viewModel;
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
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2 rather than 0x1, but hasPendingBindings only tests zero versus nonzero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // no observable fields are bound
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  SignUpFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order differs from slot order. The checkbox at slot 15 comes first, the root
        // from slot 0 second, then content 11 and input 17. The icons run 3, 1, 5 and the rows 19,
        // 16, 8, 2, 18. The texts run 9, 7, then the TextView label at 20, then 6, 12, 13, 4, and
        // the list ends with the divider at slot 10.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (TextInputEditText) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (RelativeLayout) bindings[19]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[10]);

        // topPanel is an inherited field filled by super above; its tag is cleared before
        // setRootTag links the binding to root.
        this.topPanel.setTag(null);
        // Invalidate all bindings
        setRootTag(root);
        invalidateAll();
    }
}
