/*
 * Concrete main-screen binding that also owns two child bindings for included layouts. The static
 * tables tell mapBindings that the view at slot 1 includes layout_cancel_tickets and
 * layout_cancel_success, whose bindings land in slots 2 and 3. sViewsWithIds places the other
 * named views in slots 4 to 17. invalidateAll, executeBindings and hasPendingBindings each act on
 * this binding's dirtyFlags and then on both children, so the screen counts as pending while any
 * of the three is. The only variable accepted is the AccountViewModel.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.account2.AccountViewModel;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class MainBinding extends AbstractMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 18 is the slot count and matches the array size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Slot 1 is the container holding both includes. The names, slots {2, 3} and layout ids
        // are parallel arrays, so the first include goes to slot 2 and the second to slot 3.
        sIncludes.setIncludes(1
            , new String[] {"layout_cancel_tickets", "layout_cancel_success"}
            , new int[] {2, 3}
            , new int[] {LayoutIds.layout_cancel_tickets, LayoutIds.layout_cancel_success});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.toolbar_layout, 4);
        sViewsWithIds.put(ResourceIds.footer_layout, 5);
        sViewsWithIds.put(ResourceIds.txt_detail, 6);
        sViewsWithIds.put(ResourceIds.txt_info, 7);
        sViewsWithIds.put(ResourceIds.content_container, 8);
        sViewsWithIds.put(ResourceIds.txt_sub_header, 9);
        sViewsWithIds.put(ResourceIds.txt_header, 10);
        sViewsWithIds.put(ResourceIds.divider, 11);
        sViewsWithIds.put(ResourceIds.top_image, 12);
        sViewsWithIds.put(ResourceIds.img_menu, 13);
        sViewsWithIds.put(ResourceIds.bottom_navigation, 14);
        sViewsWithIds.put(ResourceIds.pager, 15);
        sViewsWithIds.put(ResourceIds.blur_view, 16);
        sViewsWithIds.put(ResourceIds.navigation_view, 17);
    }

    public MainBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 18, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the only one handled; other ids return false.
        if (12 == variableId) {
            setViewModel((AccountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model only; no dirty bit is set and no rebind is requested.
     */
    public void setViewModel(@Nullable AccountViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // The children run after this binding's flags are cleared, so their pending work is
        // flushed in the same pass.
        ViewDataBinding.executeBindingsOn(this.cancelTicketsBinding);
        ViewDataBinding.executeBindingsOn(this.cancelSuccessBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding makes the whole screen pending, even when this
        // binding's own flags are zero.
        if (this.cancelTicketsBinding.hasPendingBindings()) {
            return true;
        }
        if (this.cancelSuccessBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        // The children are invalidated too, so a full rebind of the screen also covers both
        // included layouts.
        this.cancelTicketsBinding.invalidateAll();
        this.cancelSuccessBinding.invalidateAll();
        requestRebind();
    }


    private MainBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The local field count is 2 here. Slot 0 becomes drawerLayout, and slots 2 and 3 are cast
        // to the included bindings ButtonRowBinding and ButtonPanelBinding.
        super(component, view,
              2, (AppCompatImageView) bindings[13],  (RealtimeBlurView) bindings[16],  (BottomNavigationView) bindings[14],  (DrawerLayout) bindings[0],  (AppCompatImageView) bindings[12],  (ButtonRowBinding) bindings[2],  (ButtonPanelBinding) bindings[3],  (RelativeLayout) bindings[8],  (LinearLayout) bindings[5],  (ViewPager2) bindings[15],  (NavigationView) bindings[17],  (RelativeLayout) bindings[4],  (AppCompatTextView) bindings[10],  (AppCompatTextView) bindings[9],  (AppCompatTextView) bindings[7],  (AppCompatTextView) bindings[6],  (View) bindings[11] );
        this.drawerLayout.setTag(null) ;
        // Registers each child with this binding as its container, which ties their rebinds to
        // this parent; it must come after the super call has stored the child references.
        setContainedBinding(this.cancelTicketsBinding );
        setContainedBinding(this.cancelSuccessBinding );
        // Slot 1, the container of both includes, has no public field, so it is kept privately
        // here and its tag is cleared like the root's.
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null) ;
        setRootTag(view);
        invalidateAll();

    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
