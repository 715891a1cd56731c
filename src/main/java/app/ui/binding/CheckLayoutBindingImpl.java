/*
 * Binds a layout with a check view, an image, an icon and a text label by mapping them into a
 * five-slot array and passing them to its base class, while the root ConstraintLayout is kept in a
 * private field. setVariable accepts one variable id and stores the presenter. The dirty flag
 * alone drives pending-binding checks: invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ResourceIds;
import app.toggle.SignUpPresenter;

import cdflynn.android.library.checkview.CheckView;

public class CheckLayoutBindingImpl extends CheckLayoutBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Root view of the layout; it is not among the views passed to the base constructor, so it is
     * held here.
     */
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.check_image, 1);
        sViewsWithIds.put(ResourceIds.check_icon, 2);
        sViewsWithIds.put(ResourceIds.check_view, 3);
        sViewsWithIds.put(ResourceIds.check_text, 4);
    }

    public CheckLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CheckLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The check view from slot 3 goes first, ahead of the image and icon from slots 1 and 2.
        super(bindingComponent, root, 0
                , (CheckView) bindings[3]
                , (ImageView) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (TextView) bindings[4]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root was found by its tag, which is cleared once mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable handled; other ids return false.
        if (3 == variableId) {
            setToggleViewModel((SignUpPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the presenter only; no flag is set and no rebind follows.
     */
    public void setToggleViewModel(SignUpPresenter ToggleViewModel) {
        this.mToggleViewModel = ToggleViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero, so the binding reports pending work until executeBindings runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
