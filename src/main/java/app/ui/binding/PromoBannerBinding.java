/*
 * Binds a layout whose root is a ConstraintLayout. The public constructor has mapBindings collect
 * five id-mapped views plus the root into an array, and the private one hands those views to the
 * ActionCardBinding constructor. No variables or observed fields are kept, so binding only clears
 * the dirty flag that invalidateAll sets and hasPendingBindings reads.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.resources.ResourceIds;

public class PromoBannerBinding extends ActionCardBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRootLayout;

    static {
        // Maps view ids to array slots 1 to 5; slot 0 holds the root, which is not found through
        // this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.imageView1, 1);
        sViewsWithIds.put(ResourceIds.textView2, 2);
        sViewsWithIds.put(ResourceIds.textView3, 3);
        sViewsWithIds.put(ResourceIds.textView4, 4);
        sViewsWithIds.put(ResourceIds.button5, 5);
    }

    private long mDirtyFlags;

    public PromoBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PromoBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The argument order follows the parent constructor, not the slots: the button from slot 5
        // comes first, then the image from slot 1 and the texts from slots 3, 4 and 2.
        super(
                bindingComponent,
                root,
                0,
                (AppCompatButton) bindings[5],
                (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[2]);
        // Every bit is set at first; invalidateAll at the end of this constructor replaces this
        // with 1 and schedules the first rebind.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings read from the root so it does not stay on the view after
        // mapping.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The only work a rebind does here; afterwards hasPendingBindings reports false until
            // invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so field change notifications never mark this binding
        // dirty.
        return false;
    }

}
