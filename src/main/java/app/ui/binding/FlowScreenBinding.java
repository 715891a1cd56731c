package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.ContextView;
import resources.ResourceIds;

import com.nex3z.flowlayout.FlowLayout;

/**
 * Binds the genre flow screen. It maps 17 views and accepts only variable id 15.
 */
public class FlowScreenBinding extends GenreSectionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    // View ids mapped to their index in the bindings array
    static {
        // Index 0 is not listed; bindings[0] is read separately in the constructor.
        // SparseIntArray.put replaces an existing key, so two equal ResourceIds values would leave
        // the earlier view unmapped. Each index must stay unique and below the count passed to
        // mapBindings.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ResourceIds.genreHeaderLayout, 1);
        sViewsWithIds.put(ResourceIds.genreHeaderIcon, 2);
        sViewsWithIds.put(ResourceIds.toolbarTitleText, 3);
        sViewsWithIds.put(ResourceIds.genreContentLayout, 4);
        sViewsWithIds.put(ResourceIds.genreSubtitleText, 5);
        sViewsWithIds.put(ResourceIds.genreFirstSectionLayout, 6);
        sViewsWithIds.put(ResourceIds.genreFirstSectionTitle, 7);
        sViewsWithIds.put(ResourceIds.genreFirstSectionDivider, 8);
        sViewsWithIds.put(ResourceIds.genreFirstFlowLayout, 9);
        sViewsWithIds.put(ResourceIds.genreFirstSectionFooter, 10);
        sViewsWithIds.put(ResourceIds.genreSecondSectionLayout, 11);
        sViewsWithIds.put(ResourceIds.genreSecondSectionTitle, 12);
        sViewsWithIds.put(ResourceIds.genreSecondSectionDivider, 13);
        sViewsWithIds.put(ResourceIds.genreSecondFlowLayout, 14);
        sViewsWithIds.put(ResourceIds.genreFooterLayout, 15);
        sViewsWithIds.put(ResourceIds.genreBottomLayout, 16);
    }

    public FlowScreenBinding(DataBindingComponent dataBindingComponent, View root) {
        // 17 is the array length: the highest index, 16, plus slot 0. Adding a view means raising
        // both the map and this count.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and stores nothing. A non-null value that isn't a ContextView
        // throws ClassCastException at the cast, while null passes and clears the reference.
        if (15 != variableId) {
            return false;
        }
        setViewModel((ContextView) variable);
        return true;
    }

    /**
     * This only stores the reference and leaves dirtyFlags as it is, so hasPendingBindings() gives the same answer
     * as before.
     */
    public void setViewModel(ContextView ViewModel) {
        this.viewModel = ViewModel;
    }

    /**
     * Clears every pending flag. It uses the same lock as hasPendingBindings() and invalidateAll(), so the 64-bit value is
     * never read half-written.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * True while any bit is set, including the -1 the constructor starts with.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Replaces the flags with 2, dropping any other bits, and then calls requestRebind() after the lock is
     * released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    private FlowScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the indices in sViewsWithIds. For example, 9 and 14 must be
        // FlowLayouts and 0 must be a CoordinatorLayout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0, (FlowLayout) bindings[14], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[12], (LinearLayout) bindings[4], (FlowLayout) bindings[9], (AppCompatTextView) bindings[10], (RelativeLayout) bindings[15], (RelativeLayout) bindings[11], (RelativeLayout) bindings[6], (CoordinatorLayout) bindings[0], (RelativeLayout) bindings[16], (RelativeLayout) bindings[1], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[3], (View) bindings[8], (View) bindings[13]);
        // -1 sets all 64 bits, so hasPendingBindings() reports pending from here on. The invalidateAll() call below then
        // replaces it with 2.
        this.dirtyFlags = -1;
        // This runs after super has assigned coordinatorLayout, so the field is set by this point.
        this.coordinatorLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
