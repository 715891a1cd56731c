/*
 * Binds a layout made of a ConstraintLayout root, a FlowLayout and a text view, which it passes to
 * TagListBinding. It has no variables or observable fields, so its only state is the dirty flag
 * that invalidateAll sets, executeBindings clears and hasPendingBindings checks under the instance
 * lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ResourceIds;

import com.nex3z.flowlayout.FlowLayout;

public class FlowTagsBinding2 extends TagListBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(ResourceIds.th, 1);
		sViewsWithIds.put(ResourceIds.E5, 2);
	}

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public FlowTagsBinding2(DataBindingComponent bindingComponent, View root) {
		// 3 slots: the root at 0, the text view at 1 and the FlowLayout at 2.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FlowTagsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// TagListBinding takes the FlowLayout first, so slot 2 is passed before slot 1.
		super(bindingComponent, root, 0, (FlowLayout) bindings[2], (AppCompatTextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
    }

	@Override
	public boolean setVariable(int variableId, Object variable) {

		// Claims every variable id as handled while storing nothing.
		return true;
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
			// Any nonzero value marks a pending rebind; executeBindings sets it back to 0.
			dirtyFlags = 1;
		}
		requestRebind();
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
