/*
 * Concrete binding for the scrolling content layout: one call to mapBindings collects the root and
 * eighteen views by id, and the private constructor casts them into the fields of
 * ScrollableContentBinding. It binds no variables, so its only state is mDirtyFlags. invalidateAll
 * sets that flag to 1, and executeBindings resets it to 0 without writing any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.flowlayout.FlowLayout;

import app.resources.ResourceIds;

public class ScrollableContentBindingImpl extends ScrollableContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Index table for mapBindings: each resource id gets its array slot, 1 through 18, with slot 0
     * left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.footerLayout, 1);
        sViewsWithIds.put(ResourceIds.logoImage, 2);
        sViewsWithIds.put(ResourceIds.subtitleText, 3);
        sViewsWithIds.put(ResourceIds.forwardButton, 4);
        sViewsWithIds.put(ResourceIds.sectionFourLayout, 5);
        sViewsWithIds.put(ResourceIds.contentLayout, 6);
        sViewsWithIds.put(ResourceIds.scrollContainer, 7);
        sViewsWithIds.put(ResourceIds.tagFlow, 8);
        sViewsWithIds.put(ResourceIds.gridRecycler, 9);
        sViewsWithIds.put(ResourceIds.sectionThreeLayout, 10);
        sViewsWithIds.put(ResourceIds.listRecycler, 11);
        sViewsWithIds.put(ResourceIds.headerLayout, 12);
        sViewsWithIds.put(ResourceIds.sectionTwoLayout, 13);
        sViewsWithIds.put(ResourceIds.sectionOneLayout, 14);
        sViewsWithIds.put(ResourceIds.menuButton, 15);
        sViewsWithIds.put(ResourceIds.captionText, 16);
        sViewsWithIds.put(ResourceIds.backButton, 17);
        sViewsWithIds.put(ResourceIds.titleText, 18);
    }

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags;

    public ScrollableContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is the eighteen mapped views plus the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ScrollableContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, not the index table: headerLayout is slot
        // 12 and backButton is slot 17, while slot 1 (footerLayout) comes sixth.
        super(bindingComponent, root, 0, (LinearLayout) bindings[12], (AppCompatImageButton) bindings[17], (AppCompatImageButton) bindings[4], (AppCompatImageButton) bindings[15], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[1], (FlowLayout) bindings[8], (NestedScrollView) bindings[7], (AppCompatImageView) bindings[2], (LinearLayout) bindings[14], (LinearLayout) bindings[13], (LinearLayout) bindings[10], (LinearLayout) bindings[5], (RecyclerView) bindings[11], (RecyclerView) bindings[9], (AppCompatTextView) bindings[18], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[16]);
        this.mDirtyFlags = -1;
        rootLayout = (ConstraintLayout) bindings[0];
        // The root tag is cleared before setRootTag stores this binding on the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id without storing the value.
        return true;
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
            // Any nonzero value marks a rebind as pending, so after this hasPendingBindings
            // reports true until executeBindings runs.
            mDirtyFlags = 1;
        }
        // Schedules executeBindings to run later; the flag stays set until it does.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed to super is 0), so
        // there is never a field change to handle.
        return false;
    }
}
