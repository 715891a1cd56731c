/*
 * Binds a ConstraintLayout root that holds an image, an icon, a text and a button. The public
 * constructor has ViewDataBinding.mapBindings collect the root and the tagged views into an array.
 * The private constructor passes slots 1 to 4 to the superclass and keeps slot 0 as the root
 * layout. No data variable is stored and no field is observed, so the binding pass only clears the
 * dirty flag. That flag is a long guarded by the instance lock, and construction ends with
 * invalidateAll, which sets it and requests a rebind.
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
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class CardButtonsBinding extends CardButtonsBindingBase {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
     * root, so the four ids take slots 1 through 4 and the array size is 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.cardImage, 1);
        sViewsWithIds.put(ResourceIds.cardIcon, 2);
        sViewsWithIds.put(ResourceIds.cardText, 3);
        sViewsWithIds.put(ResourceIds.cardButton, 4);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1, so every bit reads as pending; invalidateAll sets 1, executeBindings sets 0,
     * and hasPendingBindings is true for any nonzero value, all under the instance lock.
     */
    private long mDirtyFlags = -1;

    public CardButtonsBinding( @NonNull final DataBindingComponent bindingComponent,  @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable( final int variableId,  final Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId,  final Object object,  final int fieldId) {
        return false;
    }

    private CardButtonsBinding( @NonNull final DataBindingComponent bindingComponent,  @NonNull final View root, @Nullable final Object[] bindings) {
        // Argument order differs from slot order: the button in slot 4 goes first, then the image
        // views in slots 1 and 2 and the text view in slot 3.
        super(bindingComponent, root, 0, (AppCompatButton) bindings[4], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
