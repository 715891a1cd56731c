/*
 * Concrete binding for a form row whose root is a ConstraintLayout, wiring six views found by id
 * into the EditRadioBinding fields. The public constructor has mapBindings fill a seven-slot
 * array, with slot 0 the root and slots 1 to 6 coming from the id table. The private constructor
 * passes six of those slots up, clears the root's tag and registers itself on the root. dirtyFlags
 * alone records pending work: invalidateAll() sets it and executeBindings() clears it, writing
 * nothing to the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class EditFormBinding extends EditRadioBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Each id maps to the array slot its view will occupy, so the slot count passed to
        // mapBindings must stay one more than the highest slot here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.editText, 1);
        viewsWithIds.put(ResourceIds.editIcon, 2);
        viewsWithIds.put(ResourceIds.radioButton, 3);
        viewsWithIds.put(ResourceIds.container, 4);
        viewsWithIds.put(ResourceIds.titleText, 5);
        viewsWithIds.put(ResourceIds.subtitleText, 6);
    }
    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public EditFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private EditFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatEditText) bindings[6]
            , (AppCompatImageView) bindings[2]
            , (AppCompatRadioButton) bindings[1]
            , (RelativeLayout) bindings[5]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // 1 is nonzero, so hasPendingBindings() stays true until executeBindings() runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0, so change callbacks
        // never mark this binding dirty.
        return false;
    }
}
