/*
 * Binds the main screen layout to ListScreenBindingBase. The private constructor passes nine view
 * slots, found by id, to the base class, with the root CoordinatorLayout in slot 0. The only
 * bindable variable is the screen state: setVariable accepts it for id 7 and stores it in the
 * inherited presenter field. executeBindings only clears dirtyFlags, so no view is updated from
 * that state here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ContextView;
import app.resources.ResourceIds;

public class MainScreenBinding3 extends ListScreenBindingBase  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray viewIndexMap = new SparseIntArray();

	/**
	 * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
	 */
	private long dirtyFlags = -1;

	static {
		viewIndexMap.put(ResourceIds.main_screen_toolbar, 1);
		viewIndexMap.put(ResourceIds.main_screen_icon, 2);
		viewIndexMap.put(ResourceIds.main_screen_title, 3);
		viewIndexMap.put(ResourceIds.main_screen_header, 4);
		viewIndexMap.put(ResourceIds.main_screen_subtitle, 5);
		viewIndexMap.put(ResourceIds.main_screen_list, 6);
		viewIndexMap.put(ResourceIds.main_screen_empty_layout, 7);
		viewIndexMap.put(ResourceIds.main_screen_loading_layout, 8);
	}

	// binding constructors

	public MainScreenBinding3(DataBindingComponent bindingComponent, View view) {
		// Nine slots: index 0 for the root, and 1 to 8 from viewIndexMap.
		this(bindingComponent, view,
				mapBindings(bindingComponent, view, 9, sIncludes, viewIndexMap));
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Any other id returns false. If id 7 comes with a value that is not a ContextView, the
		// cast throws ClassCastException.
		if (7 == variableId) {
			setScreenState((ContextView) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setScreenState(ContextView contextView) {
		// Only stores the reference; it neither sets dirtyFlags nor requests a rebind.
		this.presenter = contextView;
	}


	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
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
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	private MainScreenBinding3(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// 0000 is an octal literal equal to zero, so no observable fields are tracked, which
		// matches onFieldChange returning false.
		super(bindingComponent, root, 0000, (AppCompatImageView) bindings[2],
				(LinearLayout) bindings[4], (RecyclerView) bindings[6],
				(RelativeLayout) bindings[7],
				(CoordinatorLayout) bindings[0], (RelativeLayout) bindings[8],
				(RelativeLayout) bindings[1], (AppCompatTextView) bindings[5],
				(AppCompatTextView) bindings[3]);
		this.coordinatorLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
