/*
 * Binds a card layout that has no bindable variables. Its views are located once, through a table
 * from resource id to array slot, and handed to PriceCardBinding; this class keeps only the root
 * layout. executeBindings writes no views and only clears the dirty flag, while invalidateAll
 * marks the binding dirty again and asks for a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class CardLayoutBinding extends PriceCardBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is not listed;
     * it is the root, read in the private constructor. The eleven entries therefore fill slots 1
     * to 11 of a 12-slot array.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ResourceIds.cardImageButton, 1);

        viewIdMap.put(ResourceIds.cardView, 2);

        viewIdMap.put(ResourceIds.cardContentLayout, 3);

        viewIdMap.put(ResourceIds.cardSecondRow, 4);

        viewIdMap.put(ResourceIds.cardFourthText, 5);

        viewIdMap.put(ResourceIds.cardThirdText, 6);

        viewIdMap.put(ResourceIds.cardSecondText, 7);

        viewIdMap.put(ResourceIds.cardFirstText, 8);

        viewIdMap.put(ResourceIds.cardFirstRow, 9);

        viewIdMap.put(ResourceIds.cardFirstButton, 10);

        viewIdMap.put(ResourceIds.cardSecondButton, 11);
    }

    private final ConstraintLayout rootLayout;

    /**
     * -1 has every bit set, so a newly built binding counts as pending until executeBindings
     * resets the flag to 0.
     */
    private long dirtyFlags = -1L;

    public CardLayoutBinding(
            final DataBindingComponent bindingComponent,
            final View rootElement
    ) {
        this(
                bindingComponent,
                rootElement,
                mapBindings(
                        bindingComponent,
                        rootElement,
                        12,
                        includedLayouts,
                        viewIdMap
                )
        );
    }

    /**
     * Accepts every variable id and ignores the value. Because it returns true, a caller sees no
     * error for any variable it sets.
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
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings rather than running it here, so
        // hasPendingBindings stays true until that pass runs.
        requestRebind();
    }

    private CardLayoutBinding(
            final DataBindingComponent bindingComponent,
            final View rootElement,
            final Object[] bindings
    ) {
        // Each cast takes a view from its viewIdMap slot. For example, ResourceIds.cardFirstButton
        // maps to 10, so bindings[10] becomes the first AppCompatButton argument. If the view at
        // that id has another type, the cast throws ClassCastException here.
        super(
                bindingComponent,
                rootElement,
                0,
                (AppCompatImageButton) bindings[1],
                (AppCompatButton) bindings[10],
                (AppCompatButton) bindings[11],
                (ConstraintLayout) bindings[3],
                (CardView) bindings[2],
                (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[7],
                (LinearLayout) bindings[9],
                (LinearLayout) bindings[4],
                (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[5]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's view tag after mapping. setRootTag then attaches this binding to
        // rootElement so it can be looked up from the view.
        this.rootLayout.setTag(null);

        setRootTag(rootElement);
        // Runs last, so every field is already set before the first rebind is requested.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
