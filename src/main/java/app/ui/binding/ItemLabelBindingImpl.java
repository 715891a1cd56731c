/*
 * Binds a label row by mapping four slots from the view tree and passing the icon, container and
 * title to the parent constructor, while the root RelativeLayout stays in a private field.
 * setVariable accepts one variable id and stores the account model. invalidateAll sets the dirty
 * flag and schedules a rebind, executeBindings only clears it, and hasPendingBindings reads it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.account2.AccountViewModel;
import resources.ResourceIds;

public class ItemLabelBindingImpl extends ItemLabelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.label_container, 1);
        sViewsWithIds.put(ResourceIds.icon_image, 2);
        sViewsWithIds.put(ResourceIds.label_title, 3);
    }

    public ItemLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the three id entries at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The icon from slot 2 goes first, then the container from slot 1 and the title from slot
        // 3.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[2]
                , (RelativeLayout) bindings[1]
                , (AppCompatTextView) bindings[3]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's mapping tag leaves that tag free for other code.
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
        // Only id 27 is handled; any other id returns false.
        if (27 == variableId) {
            setModel((AccountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model only; no dirty bit is set and no rebind is requested.
     */
    public void setModel(AccountViewModel Model) {
        this.mModel = Model;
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
            // Nonzero, so the binding counts as pending until executeBindings runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
