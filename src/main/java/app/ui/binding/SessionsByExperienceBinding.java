/*
 * Builds the concrete binding for a layout with a blur view, two layouts and two texts, passing
 * them to SessionBinding and keeping the root ConstraintLayout in its own field. The public
 * constructor maps the tree into a six-slot array once. setVariable accepts only variable id 23
 * and stores a GroupedDataCinema.Sessionsbyexperience, while executeBindings just clears the dirty
 * flags and writes to no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.R;

import com.github.mmin18.widget.RealtimeBlurView;
import com.zentenia.amc.network.datamodel.GroupedDataCinema;

public class SessionsByExperienceBinding extends SessionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots run from 1 to 5; slot 0 is left to the root, so the array size given to
        // mapBindings is 6.
        sViewsWithIds.put(R.id.blur_view, 1);
        sViewsWithIds.put(R.id.experience_layout, 2);
        sViewsWithIds.put(R.id.sessions_layout, 3);
        sViewsWithIds.put(R.id.experience_title_text, 4);
        sViewsWithIds.put(R.id.experience_subtitle_text, 5);
    }

    /**
     * Held in this class rather than inherited, and read only in the constructor to clear its tag.
     */
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public SessionsByExperienceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SessionsByExperienceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base's parameter order differs from slot order: experience_subtitle_text in slot 5
        // is passed before experience_title_text in slot 4. Both are AppCompatTextView, so a swap
        // would compile without error.
        super(bindingComponent, root, 0
            , (RealtimeBlurView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwritten with 0x2 rather than OR-ed in; the flags read as pending until
            // executeBindings sets them to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and stores nothing; an object of another type under id 23
        // throws ClassCastException.
        if (23 == variableId) {
            setSessions((GroupedDataCinema.Sessionsbyexperience) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSessions(GroupedDataCinema.Sessionsbyexperience sessions) {
        // Stores into the inherited mSessions field without setting a dirty bit or requesting a
        // rebind.
        this.mSessions = sessions;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
