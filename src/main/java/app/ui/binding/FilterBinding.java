/*
 * Binds a ConstraintLayout-rooted filter layout. The public constructor maps ten identified views
 * into an 11-slot array, and the private one casts them into the order FilterBaseBinding expects.
 * One variable id is accepted and stored as mFilterModel, but executeBindings reads no model and
 * only clears the dirty flag that invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.content.SplashViewModel;
import resources.ResourceIds;

import com.wang.avi.AVLoadingIndicatorView;

public class FilterBinding extends FilterBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(ResourceIds.De, 1);
		sViewsWithIds.put(ResourceIds.B7, 2);
		sViewsWithIds.put(ResourceIds.sc, 3);
		sViewsWithIds.put(ResourceIds.A6, 4);
		sViewsWithIds.put(ResourceIds.R6, 5);
		sViewsWithIds.put(ResourceIds.ib, 6);
		sViewsWithIds.put(ResourceIds.y6, 7);
		sViewsWithIds.put(ResourceIds.o7, 8);
		sViewsWithIds.put(ResourceIds.I2, 9);
		sViewsWithIds.put(ResourceIds.Rb, 10);
	}

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public FilterBinding(DataBindingComponent bindingComponent, View root) {
		// 11 slots: the root at 0 plus the ten ids above at 1 to 10.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Order comes from FilterBaseBinding, not from slot order: loadingIndicator is
		// bindings[9], the ResourceIds.I2 view, and fourthLabel is bindings[1], the ResourceIds.De
		// view.
		super(bindingComponent, root, 0, (AVLoadingIndicatorView) bindings[9], (AppCompatRadioButton) bindings[7], (AppCompatRadioButton) bindings[4], (RelativeLayout) bindings[5], (RelativeLayout) bindings[8], (RelativeLayout) bindings[2], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
    }

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = false;
		// Only id 13 is handled; any other id returns false so the caller can tell the variable
		// was not used.
		if (13 == variableId) {
			setFilterModel((SplashViewModel) variable);
			variableSet = true;
		}

		return variableSet;
	}

	public void setFilterModel(SplashViewModel filterModel) {
		// Stores the model without marking the binding dirty, so this call requests no rebind.
		this.mFilterModel = filterModel;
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
			// Nonzero means pending; hasPendingBindings returns true until executeBindings resets
			// the flag to 0.
			dirtyFlags = 2;
		}
		requestRebind();
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
