/*
 * Binds a session card by scanning the view tree into ten slots, the root plus nine views found
 * through the id table, and casting each slot for the parent constructor. The root RelativeLayout
 * is kept privately and untagged. setVariable accepts one variable id and stores the sessions
 * model; invalidateAll sets a dirty flag and schedules a rebind, executeBindings clears it without
 * updating any view, and hasPendingBindings reports whether it is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ResourceIds;

import com.zentenia.amc.network.datamodel.GroupedDataCinema;
import com.nex3z.flowlayout.FlowLayout;

public class SessionsCardBindingImpl extends SessionsCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1;

    static {
        // No included layouts, so every view other than the root is found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.sessions_layout, 1);
        sViewsWithIds.put(ResourceIds.time_text, 2);
        sViewsWithIds.put(ResourceIds.date_text, 3);
        sViewsWithIds.put(ResourceIds.left_icon, 4);
        sViewsWithIds.put(ResourceIds.header_layout, 5);
        sViewsWithIds.put(ResourceIds.seats_text, 6);
        sViewsWithIds.put(ResourceIds.right_icon, 7);
        sViewsWithIds.put(ResourceIds.price_text, 8);
        sViewsWithIds.put(ResourceIds.tags_layout, 9);
    }

    public SessionsCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 for the root and 1 to 9 for the id entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SessionsCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order, not slot order; left_icon maps to slot 4 and goes
        // first, right_icon maps to slot 7 and goes second.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[7]
                , (LinearLayout) bindings[5]
                , (FlowLayout) bindings[9]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (LinearLayout) bindings[1]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[6]
        );
        // Slot 0 is the root view; it must be a RelativeLayout or the cast fails.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 25 is handled; other ids return false so the caller can treat them as unknown.
        if (25 == variableId) {
            setSessions((GroupedDataCinema.Sessionsbyexperience) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model; no dirty bit is set and no rebind is requested.
     */
    public void setSessions(GroupedDataCinema.Sessionsbyexperience Sessions) {
        this.mSessions = Sessions;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero flag makes hasPendingBindings true until the next executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }
}
