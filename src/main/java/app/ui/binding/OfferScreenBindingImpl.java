/*
 * Binds the offer screen: mapBindings fills 46 slots from a ConstraintLayout root, an included
 * layout_offer_details layout and 44 views found by ID, and the constructor passes them all to
 * ListLayoutBinding. The included binding, toolbarInclude, is registered as contained, and the
 * state calls forward to it. invalidateAll invalidates it, executeBindings runs it after clearing
 * this binding's flag, and hasPendingBindings is true if either side is pending. This binding's
 * own state is a single pendingFlags value guarded by the object lock, and no variable or field
 * here writes to any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class OfferScreenBindingImpl extends ListLayoutBinding
{

    public OfferScreenBindingImpl (final DataBindingComponent dataBindingComponent, final View root) {

        // 46 slots: slot 0 is the root, slot 1 the included layout and slots 2 to 45 the views in
        // viewsWithIds, so the count must exceed the highest index, 45.
        this (dataBindingComponent, root, ViewDataBinding.mapBindings (dataBindingComponent, root, 46
                , includes, viewsWithIds));
    }

    private OfferScreenBindingImpl (final DataBindingComponent dataBindingComponent, final View root, final Object[] objects) {

        // localFieldCount 1 reserves one observable field slot in ViewDataBinding. Arguments
        // follow ListLayoutBinding's parameter order, not slot order. objects[1] is the binding
        // mapBindings creates for the include at slot 1, cast to RecyclerScreenBinding, not a
        // View.
        super (dataBindingComponent, root, 1, (LinearLayoutCompat) objects[16], (RealtimeBlurView) objects[8],
                (ConstraintLayout) objects[0], (LinearLayoutCompat) objects[25], (LinearLayout) objects[17],
                (AppCompatImageView) objects[43], (AppCompatImageView) objects[2], (AppCompatImageView) objects[10],
                (AppCompatImageView) objects[38], (RecyclerScreenBinding) objects[1], (RelativeLayout) objects[9],
                (LinearLayout) objects[3], (LinearLayout) objects[41], (RelativeLayout) objects[11], (RelativeLayout) objects[37],
                (RelativeLayout) objects [ 44], (RelativeLayout) objects [19], (RelativeLayout) objects [28], (LinearLayout) objects [36],
                (RelativeLayout) objects [35], (RecyclerView) objects [7], (AppCompatTextView) objects [18], (AppCompatTextView) objects [42],
                (AppCompatTextView) objects [30], (TextView) objects [45], (AppCompatTextView) objects[26], (AppCompatTextView) objects[15],
                (AppCompatTextView) objects[29], (AppCompatTextView) objects[34], (AppCompatTextView) objects[24],
                (AppCompatTextView) objects[22], (AppCompatTextView) objects[20], (AppCompatTextView) objects[4],
                (AppCompatTextView) objects[6], (AppCompatTextView) objects[12], (AppCompatTextView) objects[33],
                (AppCompatTextView) objects[21], (AppCompatTextView) objects[14], (AppCompatTextView) objects[39],
                (AppCompatTextView) objects[40], (AppCompatTextView) objects[32], (AppCompatTextView) objects[5],
                (View) objects[13], (View) objects[23], (View) objects[27], (View) objects[31]);
        // Clears the tag on rootLayout before setRootTag attaches this binding to root.
        this.rootLayout.setTag (null);
        // Makes this the containing binding of toolbarInclude, so a rebind the include requests is
        // routed to this binding, whose executeBindings then runs the include.
        this.setContainedBinding (this.toolbarInclude);
        this.setRootTag (root);
        // Marks both this binding and the include dirty and schedules the first rebind.
        this.invalidateAll ();
    }


    @Override
    protected void executeBindings () {
        synchronized (this) {
            // The flag is cleared under the lock before the include runs, so an invalidateAll
            // arriving during that call sets it again and is kept for the next pass.
            this.pendingFlags = 0L;
        }
        // Runs the included layout's bindings as part of this binding's pass.
        ViewDataBinding.executeBindingsOn (this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings () {
        synchronized (this) {
            // A non-zero own flag answers true without asking the include.
            if (this.pendingFlags != 0L) {
                return true;
            }

        }

        // With this binding clean, the include decides. For example, own flag 0 with the include
        // pending gives true, and both clean gives false.
        if (this.toolbarInclude.hasPendingBindings ()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll () {
        synchronized (this) {
            // Any non-zero value means pending; 2 is set here and 0 by executeBindings.
            this.pendingFlags = 2L;
        }
        // Invalidating the include as well makes the next executeBindings pass refresh it too.
        this.toolbarInclude.invalidateAll ();
        this.requestRebind ();
    }

    @Override
    public boolean setVariable (final int n, final Object o) {
        // Every variable id is reported as handled and nothing is stored.
        return true;
    }

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    /**
     * Non-zero from the start, so a pending state is reported before the constructor's
     * invalidateAll runs.
     */
    private long pendingFlags = -1L;

    static {
        (includes = new IncludedLayouts (46)).setIncludes (0, new String[] { "layout_offer_details" }, new int[] { 1 }, new int[] { LayoutIds.layout_offer_details });
        (viewsWithIds = new SparseIntArray ()).put (ResourceIds.offer_image_2, 2);
        // The include entry says slot 0, the root, contains layout_offer_details bound at slot 1.
        // The ID table then maps one view ID to each slot from 2 to 45, with no index used twice,
        // so no slot is filled twice.
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_linear_layout_2, 3);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_12, 4);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_21, 5);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_13, 6);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_recycler_view, 7);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_blur_view, 8);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_relative_layout_1, 9);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_image_3, 10);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_relative_layout_2, 11);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_14, 12);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_divider_1, 13);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_17, 14);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_6, 15);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_compat_layout_1, 16);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_linear_layout_1, 17);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_1, 18);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_relative_layout_5, 19);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_11, 20);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_16, 21);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_10, 22);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_divider_2, 23);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_9, 24);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_compat_layout_2, 25);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_5, 26);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_divider_3, 27);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_relative_layout_6, 28);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_7, 29);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_3, 30);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_divider_4, 31);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_20, 32);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_15, 33);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_8, 34);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_relative_layout_7, 35);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_linear_layout_4, 36);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_relative_layout_3, 37);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_image_4, 38);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_18, 39);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_19, 40);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_linear_layout_3, 41);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_2, 42);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_image_1, 43);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_relative_layout_4, 44);
        OfferScreenBindingImpl.viewsWithIds.put (ResourceIds.offer_text_4, 45);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The single field slot reserved by the constructor is never handled here; every change
        // returns false.
        return false;
    }
}
