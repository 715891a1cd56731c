/*
 * Binds a sessions section under a ConstraintLayout root, passing a container, icon, title,
 * subtitle and RecyclerView to the parent binding class. It accepts one variable holding a
 * GroupedDataCinema.Sessionsbyexperience value. The public constructor maps six views, the root
 * plus five ids, into an array that the private constructor casts slot by slot. setVariable routes
 * variable id 23 to setSessions, and dirtyFlags, guarded by the instance lock, only records
 * whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

import com.zentenia.amc.network.datamodel.GroupedDataCinema;

public class SessionsListBinding extends SessionsByExperienceBinding2 {

    @Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
	private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        VIEW_INDEXES.put(ResourceIds.sessionsContainer, 1);
		VIEW_INDEXES.put(ResourceIds.sessionsIcon, 2);
		VIEW_INDEXES.put(ResourceIds.sessionsTitle, 3);
		VIEW_INDEXES.put(ResourceIds.sessionsSubtitle, 4);
		VIEW_INDEXES.put(ResourceIds.sessionsList, 5);
    }

    private final ConstraintLayout rootLayout;
	private long dirtyFlags = -1;

    public SessionsListBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 6, INCLUDES, VIEW_INDEXES));
    }

    @Override
	public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

		// Only id 23 is handled, and any other id returns false. A value of another type under id
		// 23 throws ClassCastException, while null passes the cast and is stored.
		if (23 == variableId) {
			setSessions((GroupedDataCinema.Sessionsbyexperience) variable);
        } else {
            variableSet = false;
		}

        return variableSet;
    }

    /**
     * Stores the value in the inherited field and returns, without changing any flag or requesting
     * a rebind.
     */
    public void setSessions(@Nullable GroupedDataCinema.Sessionsbyexperience sessions) {
        this.sessionsByExperience = sessions;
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
            // Any nonzero value makes hasPendingBindings return true. After this call it reports
            // true, and once executeBindings resets the flags to 0 it reports false.
            dirtyFlags = 2;
        }

		requestRebind();
    }

    private SessionsListBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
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
