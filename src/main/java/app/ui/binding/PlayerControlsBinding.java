/*
 * Binds the player controls layout to PlayerControlsBindingBase, passing the root ConstraintLayout
 * from slot 0 and three views found by id. setVariable accepts only variable id 19 and stores a
 * BaseContextView as itemState without scheduling a rebind. The constructor clears the root tag,
 * attaches the binding with setRootTag and calls invalidateAll. invalidateAll sets bit 0x2 and
 * requests a rebind, in which executeBindings only resets dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.sellario.BaseContextView;
import app.resources.ResourceIds;

public class PlayerControlsBinding extends PlayerControlsBindingBase  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray viewIndexMap = new SparseIntArray();

	/**
	 * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
	 */
	private long dirtyFlags = -1;

	// views
	static {
		viewIndexMap.put(ResourceIds.player_controls_bar, 1);
		viewIndexMap.put(ResourceIds.player_controls_container, 2);
		viewIndexMap.put(ResourceIds.player_controls_icon, 3);
	}


	// constructors

	public PlayerControlsBinding(DataBindingComponent bindingComponent, View view) {
		// Four slots: the root at 0 and the three ids above at 1 to 3.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 4,
				sIncludes, viewIndexMap));
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Any other id returns false. A value for id 19 that is not a BaseContextView throws
		// ClassCastException in the cast.
		if (19 == variableId) {
			setItemState((BaseContextView) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setItemState(BaseContextView itemState) {
		// Stores the reference only; dirtyFlags is left as it is.
		this.itemState = itemState;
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

	private PlayerControlsBinding(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// Arguments follow the base constructor's parameter order, not slot order, so slot 2 is
		// passed before slot 1.
		super(bindingComponent, root, 0, (ConstraintLayout) bindings[0],
				(RelativeLayout) bindings[2], (AppCompatImageView) bindings[3],
				(RelativeLayout) bindings[1]);
		this.constraintRoot.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
