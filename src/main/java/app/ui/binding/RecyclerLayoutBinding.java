/*
 * Binds a layout of two texts, two divider views and a RecyclerView to DividedListBinding. There
 * is no bindable variable, so setVariable accepts any id and executeBindings only clears the dirty
 * flag. The views come from a six-slot array that mapBindings fills from viewIdMap and the root.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

public class RecyclerLayoutBinding extends DividedListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * These ids fill slots 1 to 5. Slot 0, the root, is not listed and is passed as the
     * RelativeLayout argument.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ResourceIds.dividedListSecondText, 1);

        viewIdMap.put(ResourceIds.dividedListFirstText, 2);

        viewIdMap.put(ResourceIds.dividedListFirstDivider, 3);

        viewIdMap.put(ResourceIds.dividedListRecycler, 4);

        viewIdMap.put(ResourceIds.dividedListSecondDivider, 5);
    }

    private long dirtyFlags = -1L;

    public RecyclerLayoutBinding(
            final DataBindingComponent bindingComponent,
            final View rootElement
    ) {
        this(
                bindingComponent,
                rootElement,
                mapBindings(
                        bindingComponent,
                        rootElement,
                        6,
                        includedLayouts,
                        viewIdMap
                )
        );
    }

    /**
     * Returns true for every id and stores nothing, so setting any variable on this binding has no
     * visible effect.
     */
    @Override
    public boolean setVariable(final int property, final Object value) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value keeps hasPendingBindings true until the scheduled executeBindings
            // sets the flag back to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private RecyclerLayoutBinding(
            final DataBindingComponent bindingComponent,
            final View rootElement,
            final Object[] bindings
    ) {
        // Argument order differs from slot order. The RecyclerView from slot 4 comes first, and
        // the dividers from slots 3 and 5 come last.
        super(
                bindingComponent,
                rootElement,
                0,
                (RecyclerView) bindings[4],
                (RelativeLayout) bindings[0],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[1],
                (View) bindings[3],
                (View) bindings[5]
        );

        // container is an inherited field. Its tag is cleared before setRootTag stores this
        // binding on rootElement and invalidateAll marks it pending.
        this.container.setTag(null);

        setRootTag(rootElement);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
