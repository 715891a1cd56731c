/*
 * Binds the submit-item layout: the view tree under a ConstraintLayout root is scanned once, its
 * button, image and three text views are passed to ItemSubmitBinding, and the root is tagged with
 * this binding. Binding state is a single pendingFlags value guarded by the object lock.
 * invalidateAll raises it and requests a rebind, and executeBindings only clears it, since no
 * variable or observable field drives any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class ButtonTextBinding extends ItemSubmitBinding
{
    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includes;

    // View items with IDs
    private static final SparseIntArray viewsWithIds;

    public ButtonTextBinding (final DataBindingComponent bindingComponent, final View root)
    {
        // mapBindings walks root and fills a 6-slot array. Slot 0 is the tagged root and slots 1
        // to 5 come from the IDs in viewsWithIds, so the size must exceed the largest mapped
        // index.
        this (bindingComponent, root, ViewDataBinding.mapBindings (bindingComponent, root, 6, includes, viewsWithIds));
    }

    private ButtonTextBinding (final DataBindingComponent bindingComponent, final View root,
                               final Object[] bindings) 
    {
        // Each slot is cast by its place in the static table. For example, item_submit_button maps
        // to 5, so bindings[5] is cast to AppCompatButton; a view missing from the layout leaves a
        // null slot.
        super (bindingComponent, root, 0, (AppCompatButton)
                bindings [5], (AppCompatImageView) bindings [ 1], (AppCompatTextView)
                bindings[ 2], (AppCompatTextView) bindings [ 3], (AppCompatTextView) bindings [ 4]);
        this.rootLayout = ( ConstraintLayout) bindings[ 0];
        // Clears the binding marker that mapBindings read from the root before setRootTag attaches
        // this binding to root.
        this.rootLayout.setTag (null);
        setRootTag (root);
        // Replaces the initial -1 with 1 and schedules the first rebind.
        invalidateAll ();
    }

    @Override
    public boolean setVariable (final int variableId, final Object variable){
        // Reports every variableId as handled and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings (){
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings () {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    @Override
    public void invalidateAll () {
        synchronized (this) {
            pendingFlags = 1;
        }
        requestRebind ();
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, which is non-zero, so hasPendingBindings is true even before the constructor's
     * invalidateAll sets 1.
     */
    private long pendingFlags = -1;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray ();
        viewsWithIds.put (ResourceIds.item_submit_image, 1);
        viewsWithIds.put (ResourceIds.item_submit_text_1, 2);
        viewsWithIds.put (ResourceIds.item_submit_text_2, 3);
        viewsWithIds.put (ResourceIds.item_submit_text_3, 4);
        viewsWithIds.put (ResourceIds.item_submit_button, 5);
    }// end of static

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount 0), so no change is ever claimed.
        return false;
    }
}// end of class
