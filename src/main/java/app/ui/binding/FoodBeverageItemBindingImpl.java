/*
 * Binds a food and beverage item layout by mapping seven slots from the view tree: the root plus
 * six views found by id. The mapped views go to the parent constructor in its parameter order, and
 * the root ConstraintLayout is kept privately. setVariable handles one id and stores the item, and
 * a dirty flag set by invalidateAll and cleared by executeBindings is all that hasPendingBindings
 * reads.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceIds;

import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesRespItem;

public class FoodBeverageItemBindingImpl extends FoodAndBeveragesItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Root view from slot 0, kept here because it is not among the views passed to the parent.
     */
    private final ConstraintLayout mboundView3;

    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.fnb_container, 1);
        sViewsWithIds.put(ResourceIds.fnb_image, 2);
        sViewsWithIds.put(ResourceIds.fnb_name, 3);
        sViewsWithIds.put(ResourceIds.fnb_icon, 4);
        sViewsWithIds.put(ResourceIds.fnb_options_list, 5);
        sViewsWithIds.put(ResourceIds.fnb_divider, 6);
    }

    public FoodBeverageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: slot 0 for the root and slots 1 to 6 for the id entries above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FoodBeverageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matters: the container from slot 1 comes first, then the icon from slot 4 before
        // the image from slot 2, both cast to AppCompatImageView.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[2]
                , (RecyclerView) bindings[5]
                , (View) bindings[6]
                , (AppCompatTextView) bindings[3]
        );
        // The root is untagged after mapping, which frees its tag for other use.
        this.mboundView3 = (ConstraintLayout) bindings[0];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 10 is accepted; the value is cast to the item type, so a value of another type
        // throws ClassCastException while null is stored as is.
        if (10 == variableId) {
            setItem((FoodAndBeveragesRespItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the item without setting a dirty bit or requesting a rebind.
     */
    public void setItem(FoodAndBeveragesRespItem Item) {
        this.mItem = Item;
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
            // Nonzero flag keeps hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
