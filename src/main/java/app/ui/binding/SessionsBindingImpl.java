/*
 * Concrete binding for a card showing sessions grouped by experience: it maps nine views and the
 * root RelativeLayout and passes the nine to SessionsCardItemBinding. It accepts one
 * Sessionsbyexperience variable and stores the value in the inherited sessions field.
 * executeBindings only clears mDirtyFlags, so this class writes nothing into the views.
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

import com.zentenia.amc.network.datamodel.GroupedDataCinema;
import com.nex3z.flowlayout.FlowLayout;

import app.resources.ResourceIds;

public class SessionsBindingImpl extends SessionsCardItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.experienceHeaderLayout, 1);
        sViewsWithIds.put(ResourceIds.experienceTitleText, 2);
        sViewsWithIds.put(ResourceIds.experienceSubtitleText, 3);
        sViewsWithIds.put(ResourceIds.experienceIcon, 4);
        sViewsWithIds.put(ResourceIds.experienceInfoLayout, 5);
        sViewsWithIds.put(ResourceIds.experienceInfoText, 6);
        sViewsWithIds.put(ResourceIds.experienceSecondaryIcon, 7);
        sViewsWithIds.put(ResourceIds.experienceSecondaryText, 8);
        sViewsWithIds.put(ResourceIds.sessionsFlow, 9);
    }

    private final RelativeLayout rootLayout;

    private long mDirtyFlags;

    public SessionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 10: the root at index 0 and the nine registered ids at 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SessionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order. The two icons (indexes 4 and 7) come first,
        // then the info layout (5) and sessionsFlow (9). Next are the subtitle and title texts (3,
        // 2), the header layout (1) and finally the secondary and info texts (8, 6).
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[7], (LinearLayout) bindings[5], (FlowLayout) bindings[9], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2], (LinearLayout) bindings[1], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[6]);
        this.mDirtyFlags = -1;
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean hasVariable = true;
        // Only id 25 is recognised; any other id returns false and leaves sessions unchanged.
        if (25 == variableId) {
            setSessionsByExperience((GroupedDataCinema.Sessionsbyexperience) variable);
        } else {
            hasVariable = false;
        }
        return hasVariable;
    }

    /**
     * Stores the value without changing mDirtyFlags or requesting a rebind.
     */
    public void setSessionsByExperience(GroupedDataCinema.Sessionsbyexperience experience) {
        this.sessions = experience;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
