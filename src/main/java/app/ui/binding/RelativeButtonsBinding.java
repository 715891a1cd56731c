/*
 * Binds a bottom-bar layout with a RelativeLayout root and nine identified children: two image
 * buttons, two linear layouts, four text views and a divider. mapBindings fills a ten-slot array.
 * The private constructor hands slots 1 to 9 to PlayerBottomBarBinding in that class's parameter
 * order and keeps the root itself. With no variables declared, setVariable ignores its input and
 * executeBindings only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class RelativeButtonsBinding extends PlayerBottomBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These numbers fix the array slot for each id. The private constructor reads the slots out of
     * numeric order, so changing a number means changing the matching cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.bottomBarFirstLayout, 1);
        sViewsWithIds.put(ResourceIds.bottomBarFirstText, 2);
        sViewsWithIds.put(ResourceIds.bottomBarSecondText, 3);
        sViewsWithIds.put(ResourceIds.bottomBarSecondLayout, 4);
        sViewsWithIds.put(ResourceIds.bottomBarFirstButton, 5);
        sViewsWithIds.put(ResourceIds.bottomBarThirdText, 6);
        sViewsWithIds.put(ResourceIds.bottomBarSecondButton, 7);
        sViewsWithIds.put(ResourceIds.bottomBarFourthText, 8);
        sViewsWithIds.put(ResourceIds.bottomBarDivider, 9);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public RelativeButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private RelativeButtonsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the superclass order, not the slot order. Slot 7
        // (bottomBarSecondButton) goes first, then slot 5 (bottomBarFirstButton), layouts 1 and 4,
        // texts 8, 2, 3 and 6, and finally the divider in slot 9. A swap between same-typed slots
        // compiles but binds the wrong view.
        super(component, root, 0,
                (AppCompatImageButton) bindings[7],
                (AppCompatImageButton) bindings[5],
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[4],
                (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[6],
                (View) bindings[9]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
