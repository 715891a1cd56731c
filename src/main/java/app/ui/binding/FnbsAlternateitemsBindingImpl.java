/*
 * Concrete binding for the alternate-items layout: it locates thirteen views plus the root in one
 * tree walk and hands them to the superclass fields. After that it only tracks whether a rebind is
 * pending. A single variable id is accepted, and the attribute it carries is only stored. The flow
 * is construction, then invalidateAll scheduling a rebind, then executeBindings resetting
 * mDirtyFlags to zero without writing to any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zentenia.amc.network.datamodel.foodAndBeverages.FnbsAlternateitemsAttribute;
import com.rishabhharit.roundedimageview.RoundedImageView;

import app.resources.ResourceIds;

public class FnbsAlternateitemsBindingImpl extends FoodBeverageItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id in the layout to its slot in the array that mapBindings fills. Slot 0 is
     * reserved for the root, so the ids take slots 1 to 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.alternateItemImage, 1);
        sViewsWithIds.put(ResourceIds.alternateItemTitle, 2);
        sViewsWithIds.put(ResourceIds.alternateItemSubtitle, 3);
        sViewsWithIds.put(ResourceIds.alternateItemInfoLayout, 4);
        sViewsWithIds.put(ResourceIds.alternateItemButton, 5);
        sViewsWithIds.put(ResourceIds.sectionTwoLayout, 6);
        sViewsWithIds.put(ResourceIds.menuButton, 7);
        sViewsWithIds.put(ResourceIds.alternateItemCaptionText, 8);
        sViewsWithIds.put(ResourceIds.backButton, 9);
        sViewsWithIds.put(ResourceIds.alternateItemDivider, 10);
        sViewsWithIds.put(ResourceIds.alternateItemIcon, 11);
        sViewsWithIds.put(ResourceIds.alternateItemIconLayout, 12);
        sViewsWithIds.put(ResourceIds.alternateItemList, 13);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags;

    public FnbsAlternateitemsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 14 is the 13 mapped ids plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FnbsAlternateitemsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional: each index picks the view placed there by sViewsWithIds, so
        // bindings[9] is backButton and bindings[1] is alternateItemImage. The superclass
        // parameter order decides which field each view lands in.
        super(bindingComponent, root, 0, (AppCompatImageButton) bindings[9], (AppCompatImageButton) bindings[7], (AppCompatButton) bindings[5], (RecyclerView) bindings[13], (RoundedImageView) bindings[1], (LinearLayout) bindings[4], (LinearLayout) bindings[6], (ImageView) bindings[11], (LinearLayout) bindings[12], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[8], (View) bindings[10]);
        this.mDirtyFlags = -1;
        rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root view before setRootTag records this binding on it.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean hasVariable = true;
        // Only variable id 9 is taken; any other id returns false and stores nothing.
        if (9 == variableId) {
            setAttribute((FnbsAlternateitemsAttribute) variable);
        } else {
            hasVariable = false;
        }
        return hasVariable;
    }

    /**
     * Writes the attribute to the inherited item field without touching mDirtyFlags or requesting
     * a rebind.
     */
    public void setAttribute(FnbsAlternateitemsAttribute attribute) {
        this.item = attribute;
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
