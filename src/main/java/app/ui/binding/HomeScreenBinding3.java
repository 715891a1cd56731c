/*
 * Concrete binding over CardLayoutBinding2 for a card screen with a blurred background, a back
 * button, heading texts, two option rows and an action row. The public constructor maps the view
 * tree into 20 slots using sViewsWithIds. The private constructor passes each slot, cast to its
 * view type, to the superclass. Its only state is a single dirtyFlags word that invalidateAll
 * sets, executeBindings clears and hasPendingBindings reads, each under a lock on this object; no
 * view content is written here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

import com.github.mmin18.widget.RealtimeBlurView;

public class HomeScreenBinding3 extends CardLayoutBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table; indexes run from 1 to 19, and 0 is kept for the root ConstraintLayout that
     * the private constructor reads as bindings[0].
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.blur_background, 1);
        sViewsWithIds.put(ResourceIds.btn_back, 2);
        sViewsWithIds.put(ResourceIds.layout_container, 3);
        sViewsWithIds.put(ResourceIds.card_details, 4);
        sViewsWithIds.put(ResourceIds.layout_details, 5);
        sViewsWithIds.put(ResourceIds.layout_heading, 6);
        sViewsWithIds.put(ResourceIds.txt_heading, 7);
        sViewsWithIds.put(ResourceIds.txt_subheading, 8);
        sViewsWithIds.put(ResourceIds.layout_options, 9);
        sViewsWithIds.put(ResourceIds.layout_option_primary, 10);
        sViewsWithIds.put(ResourceIds.img_option_primary, 11);
        sViewsWithIds.put(ResourceIds.txt_option_primary, 12);
        sViewsWithIds.put(ResourceIds.layout_option_secondary, 13);
        sViewsWithIds.put(ResourceIds.img_option_secondary, 14);
        sViewsWithIds.put(ResourceIds.txt_option_secondary, 15);
        sViewsWithIds.put(ResourceIds.txt_option_secondary_info, 16);
        sViewsWithIds.put(ResourceIds.img_option_arrow, 17);
        sViewsWithIds.put(ResourceIds.layout_action, 18);
        sViewsWithIds.put(ResourceIds.txt_action, 19);
    }

    public HomeScreenBinding3(@NonNull DataBindingComponent component, @NonNull View view) {
        // 20 slots cover index 0 for the root plus the 19 mapped ids.
        this(component, view, mapBindings(component, view, 20, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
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
            // Any non-zero value marks a rebind as pending; requestRebind then schedules
            // executeBindings, which sets it back to 0.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    private HomeScreenBinding3(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // layout_options is slot 9 but goes third, and img_option_arrow at slot 17 goes fifth. Any
        // change to sViewsWithIds needs the matching index changed here.
        super(component, view,
              0, (RealtimeBlurView) bindings[1],  (AppCompatImageButton) bindings[2],  (RelativeLayout) bindings[9],  (RelativeLayout) bindings[6],  (AppCompatImageView) bindings[17],  (AppCompatImageView) bindings[11],  (AppCompatImageView) bindings[14],  (RelativeLayout) bindings[18],  (ConstraintLayout) bindings[0],  (RelativeLayout) bindings[10],  (ConstraintLayout) bindings[13],  (RelativeLayout) bindings[5],  (CardView) bindings[4],  (RelativeLayout) bindings[3],  (AppCompatTextView) bindings[8],  (AppCompatTextView) bindings[7],  (AppCompatTextView) bindings[12],  (AppCompatTextView) bindings[15],  (AppCompatTextView) bindings[19],  (AppCompatTextView) bindings[16]);
        // Clears the tag on cardContent; setRootTag then records this binding on the root view so
        // it can be found from that view later.
        this.cardContent.setTag(null) ;
        setRootTag(view);
        invalidateAll();

    }
    /**
     * The initial -1 counts as pending; invalidateAll in the constructor replaces it with 0x1.
     */
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
