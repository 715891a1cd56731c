/*
 * Concrete binding over WebContainerBinding for a screen with a header layout, an action layout
 * with its icon, and a WebView under a root ConstraintLayout. It maps five slots, the four ids in
 * sViewsWithIds plus the root at slot 0. It accepts an OrderViewModel through setVariable or
 * setViewModel. Pending work is tracked in dirtyFlags, which invalidateAll sets and
 * executeBindings clears, each under a lock on this object.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.sellario.OrderViewModel;
import app.resources.ResourceIds;

public class WebContentBinding2 extends WebContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.web_header_layout, 1);
        sViewsWithIds.put(ResourceIds.web_action_layout, 2);
        sViewsWithIds.put(ResourceIds.web_action_icon, 3);
        sViewsWithIds.put(ResourceIds.web_content, 4);
    }

    public WebContentBinding2(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 20 is handled; other ids return false.
        if (20 == variableId) {
            setViewModel((OrderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model in the superclass field only; no dirty bit is set and no rebind is
     * requested.
     */
    public void setViewModel(@Nullable OrderViewModel viewModel) {
        this.viewModel = viewModel;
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    private WebContentBinding2(DataBindingComponent component, View view, Object[] bindings) {
        // The root ConstraintLayout from slot 0 is passed first, then slots 2, 3, 4 and 1 in the
        // superclass's parameter order.
        super(component, view,
              0, (ConstraintLayout) bindings[0], (RelativeLayout) bindings[2],  (AppCompatImageView) bindings[3],  (WebView) bindings[4],  (RelativeLayout) bindings[1] );
        // Clears the tag on the superclass's root field; setRootTag then records this binding on
        // the root view.
        this.root.setTag(null) ;
        setRootTag(view);
        // Replaces the initial -1 with 0x2 and requests the first rebind.
        invalidateAll();

    }
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
