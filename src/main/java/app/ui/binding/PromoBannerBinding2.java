/*
 * Concrete binding over ImageTextPairBinding for a promo banner: an image, a title and a text
 * inside a root ConstraintLayout. The public constructor maps four slots: the three ids in
 * sViewsWithIds plus the root at slot 0. The private constructor passes them to the superclass in
 * its parameter order. dirtyFlags is the only state; invalidateAll sets it and executeBindings
 * clears it, under a lock on this object.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class PromoBannerBinding2 extends ImageTextPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.promo_image, 1);
        sViewsWithIds.put(ResourceIds.promo_title, 2);
        sViewsWithIds.put(ResourceIds.promo_text, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public PromoBannerBinding2(@NonNull DataBindingComponent component, @NonNull View view) {
        // Four slots cover the root at 0 and the three mapped ids at 1 to 3.
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    private PromoBannerBinding2(DataBindingComponent component, View view, Object[] bindings) {
        // Parameter order differs from slot order: slot 3 (promo_text) is passed before slot 2
        // (promo_title), so the two text views must stay in these positions.
        super(component, view,
              0, (AppCompatImageView) bindings[1],  (AppCompatTextView) bindings[3],  (AppCompatTextView) bindings[2] );
        // The root has no superclass field, so it is held privately here and its tag is cleared.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null) ;
        setRootTag(view);
        invalidateAll();

    }
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
