/*
 * Binds a layout made of a ConstraintLayout root with one loading indicator, which it hands to
 * LoadingBindingBase. Nothing is bound to data: invalidateAll sets the dirty flag and schedules a
 * rebind, executeBindings clears the flag, and hasPendingBindings reports whether that has
 * happened yet.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ResourceIds;

import com.wang.avi.AVLoadingIndicatorView;

public class LoadingBinding2 extends LoadingBindingBase {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(ResourceIds.H2, 1);
	}

    private final ConstraintLayout rootLayout;
    /**
     * Nonzero from the start, so a binding counts as pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public LoadingBinding2(DataBindingComponent bindingComponent, View root) {
		// 2 slots: the root at 0 and the indicator, id ResourceIds.H2, at 1.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LoadingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (AVLoadingIndicatorView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
    }

	@Override
	public boolean setVariable(int variableId, Object variable) {

		// Returns true for any id but keeps nothing.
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
			dirtyFlags = 1;
		}
		requestRebind();
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
