/*
 * Binds a list layout with an image, two texts and a RecyclerView to RecyclerBinding. mapBindings
 * fills a six-slot array from viewIdMap and the root, and the private constructor casts the slots
 * into the superclass. setVariable accepts one variable, a SplashViewModel, which is stored in the
 * inherited loadingModel field. Binding only toggles the dirty flag, so no view is updated from
 * the model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.content.SplashViewModel;
import app.resources.ResourceIds;

public class ListLayoutBinding2 extends RecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Five ids fill slots 1 to 5. Slot 0 is the root and is passed as the third view argument, a
     * RelativeLayout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ResourceIds.listContentLayout, 1);

        viewIdMap.put(ResourceIds.listImage, 2);

        viewIdMap.put(ResourceIds.listSecondText, 3);

        viewIdMap.put(ResourceIds.listRecycler, 4);

        viewIdMap.put(ResourceIds.listFirstText, 5);
    }

    private long dirtyFlags = -1L;

    public ListLayoutBinding2(
            final DataBindingComponent bindingComponent,
            final View rootElement
    ) {
        this(
                bindingComponent,
                rootElement,
                mapBindings(
                        bindingComponent,
                        rootElement,
                        6,
                        includedLayouts,
                        viewIdMap
                )
        );
    }

    /**
     * Variable id 27 is the only one accepted. The cast throws ClassCastException for a value that
     * is not a SplashViewModel, null is stored, and other ids return false.
     */
    @Override
    public boolean setVariable(final int property, final Object value) {
        boolean matched = true;

        if (27 == property) {
            setModel(
                    (SplashViewModel) value
            );
        } else {
            matched = false;
        }

        return matched;
    }

    public void setModel(
            final SplashViewModel value
    ) {
        this.loadingModel = value;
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
            // A nonzero value marks the binding pending; requestRebind later leads to
            // executeBindings, which sets it back to 0.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private ListLayoutBinding2(
            final DataBindingComponent bindingComponent,
            final View rootElement,
            final Object[] bindings
    ) {
        // Arguments follow the superclass's parameter order, so slot 5 (listFirstText) comes
        // before slot 3 (listSecondText). Reordering either list without the other puts the wrong
        // text view in a field.
        super(
                bindingComponent,
                rootElement,
                0,
                (AppCompatImageView) bindings[2],
                (AppCompatTextView) bindings[5],
                (RelativeLayout) bindings[0],
                (RelativeLayout) bindings[1],
                (RecyclerView) bindings[4],
                (AppCompatTextView) bindings[3]
        );

        // headerLayout is an inherited field. Its tag is cleared before setRootTag stores this
        // binding on rootElement.
        this.headerLayout.setTag(null);

        setRootTag(rootElement);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
