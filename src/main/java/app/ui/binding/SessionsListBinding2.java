/*
 * Binds a title and a RecyclerView to SessionsByExperienceBinding3 and keeps the root
 * RelativeLayout itself. mapBindings fills a three-slot array, with the root at 0 and the two
 * mapped ids at 1 and 2. setVariable routes one variable, a
 * GroupedDataCinema.Sessionsbyexperience, into the inherited sessionsByExperience field. Storing
 * it neither sets the dirty flag nor requests a rebind, and executeBindings only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.zentenia.amc.network.datamodel.GroupedDataCinema;

public class SessionsListBinding2 extends SessionsByExperienceBinding3 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(ResourceIds.experienceTitle, 1);

        viewIdMap.put(ResourceIds.experienceSessionsList, 2);
    }

    private final RelativeLayout rootLayout;
    
    private long dirtyFlags = -1L;

    public SessionsListBinding2(
            final DataBindingComponent bindingComponent,
            final View rootElement
    ) {
        this(
                bindingComponent,
                rootElement,
                mapBindings(
                        bindingComponent,
                        rootElement,
                        3,
                        includedLayouts,
                        viewIdMap
                )
        );
    }

    /**
     * Only id 25 matches. A value of another type throws ClassCastException at the cast, null is
     * stored as is, and any other id returns false.
     */
    @Override
    public boolean setVariable(final int property, final Object value) {
        boolean matched = true;

        if (25 == property) {
            setSessionsByExperience(
                    (GroupedDataCinema.Sessionsbyexperience) value
            );
        } else {
            matched = false;
        }

        return matched;
    }

    public void setSessionsByExperience(
            final GroupedDataCinema.Sessionsbyexperience value
    ) {
        this.sessionsByExperience = value;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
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
            // Any nonzero flag reports pending work; executeBindings clears it once requestRebind
            // has scheduled the pass.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private SessionsListBinding2(
            final DataBindingComponent bindingComponent,
            final View rootElement,
            final Object[] bindings
    ) {
        // Slot 2, the list, is passed before slot 1, the title, following the superclass's
        // parameter order.
        super(
                bindingComponent,
                rootElement,
                0,
                (RecyclerView) bindings[2],
                (AppCompatTextView) bindings[1]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        // The root comes from slot 0, which viewIdMap does not list. Its tag is cleared before
        // setRootTag attaches this binding to rootElement.
        this.rootLayout.setTag(null);

        setRootTag(rootElement);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
