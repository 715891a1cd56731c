/*
 * Binds the settings panel layout to ActionPanelBindingBase. It collects fourteen view slots by id
 * and passes them to the base constructor, cast to buttons, layouts, an image, text views and a
 * divider. The root RelativeLayout takes slot 0, and the thirteen ids in viewIndexMap take slots 1
 * to 13. No variables or observable fields are bound: onFieldChange returns false, and
 * executeBindings only clears dirtyFlags after the rebind that invalidateAll requests at
 * construction.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class SettingsPanelBinding extends ActionPanelBindingBase  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray viewIndexMap = new SparseIntArray();

	static {
		viewIndexMap.put(ResourceIds.settings_panel_icon, 1);
		viewIndexMap.put(ResourceIds.settings_panel_title, 2);
		viewIndexMap.put(ResourceIds.settings_panel_subtitle, 3);
		viewIndexMap.put(ResourceIds.settings_panel_description, 4);
		viewIndexMap.put(ResourceIds.settings_panel_content, 5);
		viewIndexMap.put(ResourceIds.settings_panel_label, 6);
		viewIndexMap.put(ResourceIds.settings_panel_row, 7);
		viewIndexMap.put(ResourceIds.settings_panel_value, 8);
		viewIndexMap.put(ResourceIds.settings_panel_divider, 9);
		viewIndexMap.put(ResourceIds.settings_panel_confirm_button, 10);
		viewIndexMap.put(ResourceIds.settings_panel_actions, 11);
		viewIndexMap.put(ResourceIds.settings_panel_cancel_button, 12);
		viewIndexMap.put(ResourceIds.settings_panel_note, 13);
	}

	/**
	 * Starts with every bit set, so hasPendingBindings() stays true until executeBindings() first runs.
	 */
	private long dirtyFlags = -1;

	// constructors

	public SettingsPanelBinding(DataBindingComponent bindingComponent, View view) {
		// 14 is one more than the highest index in viewIndexMap, 13, because slot 0 holds the
		// root.
		this(bindingComponent, view, mapBindings(bindingComponent, view,
				14, sIncludes, viewIndexMap));
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Returns true for any id without storing the value.
		boolean variableSet = true;
		return variableSet;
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
			// A single bit is enough, since executeBindings resets the whole field to zero.
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	private SettingsPanelBinding(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// Arguments follow the base constructor's order rather than slot order. For example, the
		// confirm button from slot 10 comes first and the root from slot 0 comes sixth. Each cast
		// must match the view type declared for that id.
		super(bindingComponent, root, 0000, (AppCompatButton) bindings[10],
				(AppCompatButton) bindings[12],
				(ConstraintLayout) bindings[5], (ConstraintLayout) bindings[11],
				(AppCompatImageView) bindings[1],
				(RelativeLayout) bindings[0], (RelativeLayout) bindings[7],
				(AppCompatTextView) bindings[6],
				(AppCompatTextView) bindings[13],
				(AppCompatTextView) bindings[8], (AppCompatTextView) bindings[3],
				(AppCompatTextView) bindings[2],
				(AppCompatTextView) bindings[4], (View) bindings[9]);
		// Clears the root's tag so that setRootTag can attach this binding to it.
		this.topPanel.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
