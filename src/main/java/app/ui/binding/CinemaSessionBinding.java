/*
 * Binds a layout with a ConstraintLayout root and seven identified views, passing them to
 * SessionListBinding in that constructor's argument order. It accepts one variable, a
 * Sessionsbyexperience, which it stores but binds to no view. The dirty flag works as in the other
 * bindings here: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it
 * under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ResourceIds;

import com.github.mmin18.widget.RealtimeBlurView;
import com.zentenia.amc.network.datamodel.GroupedDataCinema;

public class CinemaSessionBinding extends SessionListBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(ResourceIds.r, 1);
		sViewsWithIds.put(ResourceIds.X0, 2);
		sViewsWithIds.put(ResourceIds.y3, 3);
		sViewsWithIds.put(ResourceIds.u5, 4);
		sViewsWithIds.put(ResourceIds.Vg, 5);
		sViewsWithIds.put(ResourceIds.Og, 6);
		sViewsWithIds.put(ResourceIds.X2, 7);
	}

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public CinemaSessionBinding(DataBindingComponent bindingComponent, View root) {
		// 8 slots: the root at 0 plus the seven ids mapped above at 1 to 7.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CinemaSessionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Each cast must match the layout; for example bindings[1], the view with id
		// ResourceIds.r, must be a RealtimeBlurView.
		super(bindingComponent, root, 0, (RealtimeBlurView) bindings[1], (RelativeLayout) bindings[2], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[3], (LinearLayout) bindings[4], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
    }

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = false;
		// Only variable id 23 is accepted; any other id returns false and is ignored.
		if (23 == variableId) {
			setSessions((GroupedDataCinema.Sessionsbyexperience) variable);
			variableSet = true;
		}

		return variableSet;
	}

	public void setSessions(GroupedDataCinema.Sessionsbyexperience sessions) {
		// Only stores the value in the inherited session field; it neither changes dirtyFlags nor
		// calls requestRebind.
		this.session = sessions;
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
			// Any nonzero value counts as pending; this binding uses 2.
			dirtyFlags = 2;
		}
		requestRebind();
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
