/*
 * Concrete binding for the simple item layout: it maps a container, an image and a text view from
 * the RelativeLayout root's tree and hands them to SimpleItemBinding. It stores an
 * AccountViewModel given through setVariable. Its dirty flag only records whether a rebind is
 * pending; executeBindings clears it and updates no view.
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
import app.resources.ResourceIds;

public class SimpleItemBindingImpl extends SimpleItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.itemContainer, 1);
        sViewsWithIds.put(ResourceIds.itemImage, 2);
        sViewsWithIds.put(ResourceIds.itemText, 3);
    }

    private final RelativeLayout rootLayout;

    private long mDirtyFlags;

    public SimpleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 4 gives index 0 to the root and indexes 1 to 3 to itemContainer, itemImage and
        // itemText.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SimpleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the image first, so index 2 goes before the container at index 1.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (RelativeLayout) bindings[1], (AppCompatTextView) bindings[3]);
        this.mDirtyFlags = -1;
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean hasVariable = true;
        // Accepts only id 27; other ids return false.
        if (27 == variableId) {
            setItemModel((AccountViewModel) variable);
        } else {
            hasVariable = false;
        }
        return hasVariable;
    }

    public void setItemModel(AccountViewModel itemModel) {
        // Assigns the inherited field only; the flag and any scheduled rebind are left as they
        // are.
        this.itemModel = itemModel;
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
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // After this, hasPendingBindings returns true until executeBindings sets the flag back
            // to 0.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
