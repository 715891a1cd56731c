/*
 * Binds a carousel layout to CarouselBinding and keeps the root RelativeLayout itself. The layout
 * has a ViewPager2, a text, two linear rows and three relative panels. mapBindings fills an
 * eight-slot array from viewIdMap and the root, and setVariable routes one variable, a
 * SplashBaseViewModel, into the inherited webContent field. No flag changes when the model is
 * stored, and executeBindings only clears the dirty flag, so the views are not written from the
 * model here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.content.SplashBaseViewModel;
import app.resources.ResourceIds;

public class ViewPagerLayoutBinding extends CarouselBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Seven ids fill slots 1 to 7 of the eight-slot array. Slot 0 is the root and is read in the
     * private constructor.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ResourceIds.carouselPager, 1);

        viewIdMap.put(ResourceIds.carouselThirdPanel, 2);

        viewIdMap.put(ResourceIds.carouselText, 3);

        viewIdMap.put(ResourceIds.carouselFirstRow, 4);

        viewIdMap.put(ResourceIds.carouselSecondRow, 5);

        viewIdMap.put(ResourceIds.carouselSecondPanel, 6);

        viewIdMap.put(ResourceIds.carouselFirstPanel, 7);
    }

    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public ViewPagerLayoutBinding(
            final DataBindingComponent bindingComponent,
            final View rootElement
    ) {
        this(
                bindingComponent,
                rootElement,
                mapBindings(
                        bindingComponent,
                        rootElement,
                        8,
                        includedLayouts,
                        viewIdMap
                )
        );
    }

    /**
     * Only id 17 matches, and other ids return false. A value that is not a SplashBaseViewModel
     * throws ClassCastException; null passes and is stored.
     */
    @Override
    public boolean setVariable(final int property, final Object value) {
        boolean matched = true;

        if (17 == property) {
            setModel(
                    (SplashBaseViewModel) value
            );
        } else {
            matched = false;
        }

        return matched;
    }

    public void setModel(
            final SplashBaseViewModel value
    ) {
        this.webContent = value;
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
            // Any nonzero value makes hasPendingBindings return true until executeBindings resets
            // it to 0.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private ViewPagerLayoutBinding(
            final DataBindingComponent bindingComponent,
            final View rootElement,
            final Object[] bindings
    ) {
        // Arguments follow the superclass order, not slot order. The rows come from slots 4 and 5,
        // the panels from 7, 6 and 2, then the text from 3 and the pager from 1.
        super(
                bindingComponent,
                rootElement,
                0,
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[5],
                (RelativeLayout) bindings[7],
                (RelativeLayout) bindings[6],
                (RelativeLayout) bindings[2],
                (TextView) bindings[3],
                (ViewPager2) bindings[1]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag. setRootTag then ties this binding to rootElement, and
        // invalidateAll runs last, once every field is set.
        this.rootLayout.setTag(null);

        setRootTag(rootElement);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
