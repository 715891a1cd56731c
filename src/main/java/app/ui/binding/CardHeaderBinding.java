/*
 * Binds a header layout whose root is a ConstraintLayout holding an icon and two text views, and
 * hands those views to the parent binding class. The public constructor has the base class collect
 * the views into a four-slot array using the id-to-slot table, then the private constructor casts
 * each slot and tags the root. A single dirtyFlags value, guarded by the instance lock, tracks
 * whether a rebind is pending: invalidateAll sets it and executeBindings clears it, with no view
 * updates in between.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public  class CardHeaderBinding extends IconTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        // Slot 0 is reserved for the root view, so the three child ids take slots 1 to 3, and the
        // array size of 4 passed to mapBindings must cover the highest slot.
        VIEW_INDEXES.put(ResourceIds.cardHeaderIcon, 1);
		VIEW_INDEXES.put(ResourceIds.cardHeaderTitle, 2);
		VIEW_INDEXES.put(ResourceIds.cardHeaderSubtitle, 3);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public CardHeaderBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 4, INCLUDES, VIEW_INDEXES));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {

			return dirtyFlags != 0;
		}
    }

    @Override
	public void invalidateAll() {

		synchronized (this) {
            dirtyFlags = 1;
        }

		requestRebind();
    }

    private CardHeaderBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
