/*
 * Builds a BaseFilterBinding from an inflated filter layout. mapBindings collects sixteen views
 * into an array using viewIdMap plus the root, and the private constructor casts each slot into
 * the base class's fields. The one bindable variable goes through setVariable to setViewState,
 * which only stores it; executeBindings only clears the dirty flag, so no view is written from the
 * model here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nex3z.flowlayout.FlowLayout;

import app.events.FnbOrderViewModel;
import app.resources.ResourceIds;

public class FilterOptionsBinding extends BaseFilterBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slot numbers here must match the indices the private constructor reads. For example,
     * ResourceIds.filterTitleText goes to slot 15, which becomes titleText. Slot 0 is not listed;
     * it is the root and is passed as panelThree.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ResourceIds.filterPanelTwo, 1);

        viewIdMap.put(ResourceIds.filterIcon, 2);

        viewIdMap.put(ResourceIds.filterContainer, 3);

        viewIdMap.put(ResourceIds.filterTextThree, 4);

        viewIdMap.put(ResourceIds.filterTextFour, 5);

        viewIdMap.put(ResourceIds.filterTextOne, 6);

        viewIdMap.put(ResourceIds.filterRadioGroup, 7);

        viewIdMap.put(ResourceIds.filterFirstRadio, 8);

        viewIdMap.put(ResourceIds.filterTextTwo, 9);

        viewIdMap.put(ResourceIds.filterTagLayout, 10);

        viewIdMap.put(ResourceIds.filterSecondRadio, 11);

        viewIdMap.put(ResourceIds.filterDivider, 12);

        viewIdMap.put(ResourceIds.filterFooter, 13);

        viewIdMap.put(ResourceIds.filterPanelOne, 14);

        viewIdMap.put(ResourceIds.filterTitleText, 15);
    }

    private long dirtyFlags = -1L;

    public FilterOptionsBinding(
            final DataBindingComponent bindingComponent,
            final View rootElement
    ) {
        this(
                bindingComponent,
                rootElement,
                mapBindings(
                        bindingComponent,
                        rootElement,
                        16,
                        includedLayouts,
                        viewIdMap
                )
        );
    }

    /**
     * Only variable id 8 is accepted. Its value is cast to FnbOrderViewModel, so an object of
     * another type throws ClassCastException, while null passes the cast and is stored. Any other
     * id returns false and leaves state unchanged.
     */
    @Override
    public boolean setVariable(final int property, final Object value) {
        boolean matched = true;

        if (8 == property) {
            setViewState(
                    (FnbOrderViewModel) value
            );
        } else {
            matched = false;
        }

        return matched;
    }

    /**
     * Overwrites any earlier model. It does not call invalidateAll, so hasPendingBindings is
     * unaffected.
     */
    public void setViewState(
            final FnbOrderViewModel value
    ) {
        this.viewState = value;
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
        // Any nonzero value makes hasPendingBindings return true until executeBindings resets the
        // flag to 0.
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private FilterOptionsBinding(
            final DataBindingComponent bindingComponent,
            final View rootElement,
            final Object[] bindings
    ) {
        // panelThree gets slot 0, the root, while panelOne and panelTwo come from slots 14 and 1.
        // The parameter order of BaseFilterBinding, not the slot order, decides which view lands
        // in which field.
        super(
                bindingComponent,
                rootElement,
                0,
                (AppCompatImageView) bindings[2],
                (LinearLayout) bindings[3],
                (FlowLayout) bindings[10],
                (AppCompatRadioButton) bindings[8],
                (AppCompatRadioButton) bindings[11],
                (RadioGroup) bindings[7],
                (RelativeLayout) bindings[14],
                (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[0],
                (LinearLayout) bindings[13],
                (TextView) bindings[15],
                (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[9],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[5],
                (View) bindings[12]
        );

        // panelThree is the root view here, so this clears the root's tag before setRootTag
        // attaches the binding to rootElement.
        this.panelThree.setTag(null);

        setRootTag(rootElement);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
