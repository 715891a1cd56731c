/*
 * Binds the main content layout, which mixes a blur view, a rounded banner image, a guideline, two
 * RecyclerViews and several texts and dividers. mapBindings fills a twenty-slot array from the
 * root and nineteen id'd views. The constructor casts each slot to its widget type, passes them to
 * MainScreenBinding2 in that class's parameter order, then clears the inherited secondaryLayout
 * tag, links the binding to root and invalidates. setVariable routes one variable id to
 * setViewModel, which stores a CinemaShowtimePresenter in the inherited viewModel field. The dirty
 * flag only tracks whether a pass of executeBindings is still due.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;

import app.resources.ResourceIds;
import showtime.CinemaShowtimePresenter;

public class MainContentBinding2 extends MainScreenBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 through 19; slot 0 is the root RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.image_banner, 1);
        sViewsWithIds.put(ResourceIds.blur_view, 2);
        sViewsWithIds.put(ResourceIds.content_container, 3);
        sViewsWithIds.put(ResourceIds.guideline, 4);
        sViewsWithIds.put(ResourceIds.image_leading, 5);
        sViewsWithIds.put(ResourceIds.image_icon, 6);
        sViewsWithIds.put(ResourceIds.text_title, 7);
        sViewsWithIds.put(ResourceIds.text_description, 8);
        sViewsWithIds.put(ResourceIds.details_container, 9);
        sViewsWithIds.put(ResourceIds.view_line, 10);
        sViewsWithIds.put(ResourceIds.text_section_one, 11);
        sViewsWithIds.put(ResourceIds.view_divider, 12);
        sViewsWithIds.put(ResourceIds.text_section_two, 13);
        sViewsWithIds.put(ResourceIds.view_section_divider, 14);
        sViewsWithIds.put(ResourceIds.header_layout, 15);
        sViewsWithIds.put(ResourceIds.image_secondary, 16);
        sViewsWithIds.put(ResourceIds.list_first, 17);
        sViewsWithIds.put(ResourceIds.list_second, 18);
        sViewsWithIds.put(ResourceIds.text_footer, 19);
    }

    /**
     * Starts nonzero, so the binding is pending from construction; invalidateAll then sets it to
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public MainContentBinding2(DataBindingComponent bindingComponent, View root) {
        // Twenty slots: slot 0 for the root plus the nineteen mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private MainContentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the superclass's, not the slots': blur_view (slot 2) comes first and
        // content_container (slot 3) third, while the root from slot 0 is the eleventh argument.
        // Each cast must match the view class in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0,
                (RealtimeBlurView) bindings[2], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[3],
                (Guideline) bindings[4], (RoundedImageView) bindings[1], (AppCompatImageView) bindings[5],
                (ImageView) bindings[16], (AppCompatImageView) bindings[6], (RelativeLayout) bindings[15],
                (RecyclerView) bindings[17], (RelativeLayout) bindings[0], (RecyclerView) bindings[18],
                (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[19], (AppCompatTextView) bindings[11],
                (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[7], (View) bindings[10],
                (View) bindings[14], (View) bindings[12]
        );
        // Clears the tag of the inherited secondaryLayout view, then setRootTag links this binding
        // to root.
        this.secondaryLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag ends the pending state; no view value is set here.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the lock shared with invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 24 is handled; any other id leaves the binding unchanged and returns false. A
        // value that is not a CinemaShowtimePresenter fails the cast.
        if (24 == variableId) {
            setViewModel((CinemaShowtimePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CinemaShowtimePresenter viewModel) {
        // Stores the presenter without touching the dirty flag or requesting a rebind; a null is
        // accepted as given.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }
}
