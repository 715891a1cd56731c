/*
 * Binds the blurred cover layout to MapOverlayBindingBase. The public constructor collects the
 * views into a six-slot array by resource id, and the private constructor passes them to the base
 * class, cast to their widget types. No variables or observable fields are bound, so
 * executeBindings only clears dirtyFlags. Construction ends with invalidateAll, which marks the
 * binding dirty and requests a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import app.resources.ResourceIds;

public class BlurredCoverBinding extends MapOverlayBindingBase  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the bindings array; slot 0 is not listed here and holds the
	 * root ConstraintLayout.
	 */
	private static final SparseIntArray viewIndexMap = new SparseIntArray();

	static {
		viewIndexMap.put(ResourceIds.blurred_cover_image, 1);
		viewIndexMap.put(ResourceIds.blurred_cover_blur, 2);
		viewIndexMap.put(ResourceIds.blurred_cover_loading, 3);
		viewIndexMap.put(ResourceIds.blurred_cover_list, 4);
		viewIndexMap.put(ResourceIds.blurred_cover_text, 5);
	}

	/**
	 * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
	 */
	private long dirtyFlags = -1;

	// constructors

	public BlurredCoverBinding(DataBindingComponent bindingComponent, View view) {
		// Six slots: the root at 0 plus the five ids in viewIndexMap at 1 to 5.
		this(bindingComponent, view, mapBindings(bindingComponent,
				view, 6, sIncludes, viewIndexMap));
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Reports every id as set and stores nothing, whatever the value.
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
			// Sets one bit; any non-zero value keeps hasPendingBindings true until executeBindings
			// clears it.
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	private BlurredCoverBinding(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		super(bindingComponent, root, 0, (RealtimeBlurView) bindings[2],
				(ConstraintLayout) bindings[0],
				(AVLoadingIndicatorView) bindings[3],
				(RoundedImageView) bindings[1], (AppCompatTextView) bindings[5],
				(RecyclerView) bindings[4]);
		// Clears the root's existing tag before setRootTag attaches this binding to the root view.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
