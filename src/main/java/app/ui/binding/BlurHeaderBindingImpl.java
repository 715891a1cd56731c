/*
 * Builds the blurred-header binding by letting the data binding runtime scan the inflated view
 * tree once, then casting each slot of the resulting array to the matching view type. Views are
 * found through the id table and the include table set up in the static block, and the private
 * constructor uses the same slot indices. A dirty flag decides whether work is pending:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it and then rebinds the
 * included offers header, and hasPendingBindings reports pending work in either this binding or
 * the included one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.offers.OffersPresenter;
import resources.LayoutIds;
import resources.ResourceIds;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;

public class BlurHeaderBindingImpl extends BlurHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with all bits set, so a new binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include at slot 1, the content container, holds the offers header layout, whose
        // binding lands in slot 2 of the mapped array.
        sIncludes.setIncludes(1
                , new String[]{"viewholder_offers_header"}
                , new int[]{2}
                , new int[]{LayoutIds.viewholder_offers_header});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its array slot; the cover image goes to slot 3, which the
        // constructor casts to RoundedImageView.
        sViewsWithIds.put(ResourceIds.cover_image, 3);
        sViewsWithIds.put(ResourceIds.blur_view, 4);
        sViewsWithIds.put(ResourceIds.icon_image, 5);
        sViewsWithIds.put(ResourceIds.subtitle_text, 6);
        sViewsWithIds.put(ResourceIds.guideline, 7);
        sViewsWithIds.put(ResourceIds.items_list, 8);
        sViewsWithIds.put(ResourceIds.title_text, 9);
        sViewsWithIds.put(ResourceIds.header_container, 10);
        sViewsWithIds.put(ResourceIds.divider, 11);
        sViewsWithIds.put(ResourceIds.bottom_panel, 12);
        sViewsWithIds.put(ResourceIds.offers_list, 13);
    }

    public BlurHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 14 covers slots 0 through 13: the root, the content container, the included binding
        // and the eleven id entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private BlurHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count; slot 0 is the root view, stored as footerPanel.
        super(bindingComponent, root, 1
                , (RealtimeBlurView) bindings[4]
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[1]
                , (Guideline) bindings[7]
                , (RoundedImageView) bindings[3]
                , (AppCompatImageView) bindings[5]
                , (RelativeLayout) bindings[12]
                , (RecyclerView) bindings[13]
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[8]
                , (SessionListBinding) bindings[2]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[6]
                , (View) bindings[11]
        );
        // Slots 0 and 1 are found through view tags rather than ids; once mapped, those tags are
        // cleared.
        this.contentContainer.setTag(null);
        this.footerPanel.setTag(null);
        // Registers the included binding as a child so it runs inside this binding's rebind cycle.
        setContainedBinding(offersHeader);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind, so the views do not wait for an
        // explicit call.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only this variable id is handled; any other id returns false so the caller can treat it
        // as unknown.
        if (16 == variableId) {
            setViewModel((OffersPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the presenter; no dirty bit is set and no rebind is requested.
     */
    public void setViewModel(OffersPresenter ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the work begins, so an invalidation racing
            // with this call sets them again and is not lost.
            mDirtyFlags = 0;
        }
        // Rebinds the included header right away instead of waiting for its own scheduled pass.
        ViewDataBinding.executeBindingsOn(offersHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, even when this binding is clean.
        if (offersHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidates the included header before scheduling, so the next pass rebinds both.
        offersHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field changes are tracked, so nothing triggers a rebind from here.
        return false;
    }
}
