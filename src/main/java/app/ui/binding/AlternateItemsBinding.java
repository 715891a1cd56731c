/*
 * Binds a layout whose root is a RelativeLayout holding one RecyclerView, and accepts an
 * alternate-items model through the data-binding variable mechanism. The public constructor has
 * mapBindings collect the views into a two-slot array. The private constructor hands the
 * RecyclerView to the superclass, keeps the root and then calls invalidateAll() to mark the
 * binding dirty. dirtyFlags is the only state: invalidateAll() sets it, executeBindings() clears
 * it, and hasPendingBindings() reports whether it is nonzero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnbsAlternateitemsAttribute;

public class AlternateItemsBinding extends AlternateItemsBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The view with this id goes into slot 1 of the array, which the constructor casts to
        // RecyclerView; slot 0 is the root.
        viewsWithIds.put(ResourceIds.alternateItems, 1);
    }
    // views
    private final RelativeLayout container;

    private long dirtyFlags = -1L;
    public AlternateItemsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private AlternateItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
        );
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 9 is the only variable this binding takes, and setAlternateItems() stores it in the
        // inherited alternateItems field without touching dirtyFlags. Any other id returns false
        // so the caller knows it was not applied.
        if (9 == variableId) {
            setAlternateItems((FnbsAlternateitemsAttribute) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAlternateItems(FnbsAlternateitemsAttribute alternateItems) {
        this.alternateItems = alternateItems;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is a single set bit and nonzero, so hasPendingBindings() reports pending work until executeBindings() clears it.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
