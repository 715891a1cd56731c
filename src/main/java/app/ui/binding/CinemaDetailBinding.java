/*
 * Binds a layout whose root is a RelativeLayout holding 45 identified child views, handing each
 * view to the AccountScreenBinding constructor. The public constructor lets
 * ViewDataBinding.mapBindings walk the view tree into a 46-slot array, and the private constructor
 * casts those slots into typed views. No variable or observable field feeds any view, so the
 * remaining overrides only track one dirty flag: invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings reads it, each under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceIds;

public class CinemaDetailBinding extends AccountScreenBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
	 * root, so slots 1 to 45 are used here, and putting the same id twice would keep only the
	 * later index.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(ResourceIds.H7, 1);
		sViewsWithIds.put(ResourceIds.g7, 2);
		sViewsWithIds.put(ResourceIds.Wc, 3);
		sViewsWithIds.put(ResourceIds.Ki, 4);
		sViewsWithIds.put(ResourceIds.Q7, 5);
		sViewsWithIds.put(ResourceIds.Vc, 6);
		sViewsWithIds.put(ResourceIds.m4, 7);
		sViewsWithIds.put(ResourceIds.od, 8);
		sViewsWithIds.put(ResourceIds.Ri, 9);
		sViewsWithIds.put(ResourceIds.l5, 10);
		sViewsWithIds.put(ResourceIds.z7, 11);
		sViewsWithIds.put(ResourceIds.n3, 12);
		sViewsWithIds.put(ResourceIds.wi, 13);
		sViewsWithIds.put(ResourceIds.M7, 14);
		sViewsWithIds.put(ResourceIds.z3, 15);
		sViewsWithIds.put(ResourceIds.ui, 16);
		sViewsWithIds.put(ResourceIds.f7, 17);
		sViewsWithIds.put(ResourceIds.f3, 18);
		sViewsWithIds.put(ResourceIds.vi, 19);
		sViewsWithIds.put(ResourceIds.X8, 20);
		sViewsWithIds.put(ResourceIds.e4, 21);
		sViewsWithIds.put(ResourceIds.Ei, 22);
		sViewsWithIds.put(ResourceIds.H6, 23);
		sViewsWithIds.put(ResourceIds.Ji, 24);
		sViewsWithIds.put(ResourceIds.q7, 25);
		sViewsWithIds.put(ResourceIds.m3, 26);
		sViewsWithIds.put(ResourceIds.Sb, 27);
		sViewsWithIds.put(ResourceIds.D8, 28);
		sViewsWithIds.put(ResourceIds.Li, 29);
		sViewsWithIds.put(ResourceIds.c8, 30);
		sViewsWithIds.put(ResourceIds.fd, 31);
		sViewsWithIds.put(ResourceIds.K3, 32);
		sViewsWithIds.put(ResourceIds.e7, 33);
		sViewsWithIds.put(ResourceIds.Ab, 34);
		sViewsWithIds.put(ResourceIds.vc, 35);
		sViewsWithIds.put(ResourceIds.r3, 36);
		sViewsWithIds.put(ResourceIds.y8, 37);
		sViewsWithIds.put(ResourceIds.S6, 38);
		sViewsWithIds.put(ResourceIds.E2, 39);
		sViewsWithIds.put(ResourceIds.I6, 40);
		sViewsWithIds.put(ResourceIds.Mi, 41);
		sViewsWithIds.put(ResourceIds.H8, 42);
		sViewsWithIds.put(ResourceIds.me, 43);
		sViewsWithIds.put(ResourceIds.t7, 44);
		sViewsWithIds.put(ResourceIds.bc, 45);
	}

    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 so that hasPendingBindings is already true before the constructor's
     * invalidateAll runs; only zero means nothing is pending.
     */
    private long dirtyFlags = -1L;

    public CinemaDetailBinding(DataBindingComponent bindingComponent, View root) {
		// The count 46 is one root slot plus the 45 ids in sViewsWithIds; mapBindings returns the
		// array that the private constructor unpacks.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private CinemaDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Argument order follows the AccountScreenBinding constructor, not slot order: for example
		// the first image view comes from bindings[18], the slot that ResourceIds.f3 maps to. Each
		// cast throws ClassCastException if the layout puts a different view type under that id,
		// and the 0 local field count matches onFieldChange never tracking anything.
		super(bindingComponent, root, 0, (AppCompatImageView) bindings[18], (AppCompatImageView) bindings[26], (AppCompatImageView) bindings[12], (AppCompatImageView) bindings[36], (AppCompatImageView) bindings[15], (AppCompatImageView) bindings[39], (AppCompatImageView) bindings[32], (AppCompatImageView) bindings[21], (LinearLayoutCompat) bindings[7], (LinearLayoutCompat) bindings[10], (RecyclerView) bindings[23], (RecyclerView) bindings[40], (RelativeLayout) bindings[38], (RelativeLayout) bindings[33], (RelativeLayout) bindings[17], (RelativeLayout) bindings[2], (RelativeLayout) bindings[25], (RelativeLayout) bindings[44], (RelativeLayout) bindings[11], (RelativeLayout) bindings[1], (RelativeLayout) bindings[14], (RelativeLayout) bindings[5], (RelativeLayout) bindings[30], (RelativeLayout) bindings[37], (RelativeLayout) bindings[28], (RelativeLayout) bindings[42], (RelativeLayout) bindings[20], (AppCompatTextView) bindings[34], (AppCompatTextView) bindings[27], (AppCompatTextView) bindings[45], (AppCompatTextView) bindings[35], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[31], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[43], (AppCompatTextView) bindings[16], (AppCompatTextView) bindings[19], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[22], (View) bindings[24], (View) bindings[4], (View) bindings[29], (View) bindings[41], (View) bindings[9]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared and setRootTag then links this binding to the root view;
        // invalidateAll comes last so every field is assigned before a rebind is scheduled.
        this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
    }

	@Override
	public boolean setVariable(int variableId, Object variable) {

		// Returns true for any id without storing anything, so callers see every variable as
		// accepted although no view changes.
		return true;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// No expressions are bound, so running the bindings only clears the flag.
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
			// Any nonzero value marks pending work; requestRebind is called after the lock is
			// released and schedules executeBindings.
			dirtyFlags = 1;
		}
		requestRebind();
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never triggers a rebind.
        return false;
    }
}
