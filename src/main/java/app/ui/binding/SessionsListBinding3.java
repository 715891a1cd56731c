/*
 * Concrete sessions binding whose root is a ConstraintLayout, holding the RecyclerView and empty
 * view from SessionsBinding and accepting a Sessionsbyexperience value as variable 23. mapBindings
 * fills a three-slot array in the order the id table assigns: slot 0 is the root, slot 1 the
 * RecyclerView and slot 2 the empty view. dirtyFlags is the only state; invalidateAll() sets it,
 * starting from the constructor, and executeBindings() clears it, writing nothing to the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import com.zentenia.amc.network.datamodel.GroupedDataCinema;

public class SessionsListBinding3 extends SessionsBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.recyclerView, 1);
        viewsWithIds.put(ResourceIds.emptyViewShowtimes, 2);
    }
    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public SessionsListBinding3(DataBindingComponent bindingComponent, View root) {
        // The 3 is the slot count: the root plus the two ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private SessionsListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (View) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 23 is accepted, and its value must be a Sessionsbyexperience or the cast throws;
        // every other id returns false.
        if (23 == variableId) {
            setSessions((GroupedDataCinema.Sessionsbyexperience) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSessions(GroupedDataCinema.Sessionsbyexperience sessions) {
        // Only stores the value and leaves dirtyFlags unchanged, so this call alone does not make
        // hasPendingBindings() true.
        this.sessions = sessions;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is nonzero, so hasPendingBindings() reports true until executeBindings() clears it.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so change callbacks never set dirtyFlags.
        return false;
    }
}
