/*
 * Connects the home screen layout's root and 56 id-tagged views to the typed fields of
 * HomeScreenBinding, and keeps one FilmShowtimePresenter view-model reference. The public
 * constructor maps the view tree into a 57-slot array using the static id table. The private
 * constructor hands each slot, cast to its view class, to the superclass and then marks all
 * bindings pending. setVariable routes variable id 24 to setViewModel. The dirty-flag word is set
 * by invalidateAll, cleared by executeBindings and read by hasPendingBindings, each under the
 * instance lock, and no view is written from the view model here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceIds;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.rishabhharit.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import showtime.FilmShowtimePresenter;

public class HomeScreenBinding2 extends HomeScreenBinding {
    /**
     * No included layouts, so mapBindings receives null for that table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    // View ids mapped to their index in the bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 0 is left for the root, and indices 1 to 56 go to these ids, so the array needs 57
        // slots.
        sparseIntArray.put(ResourceIds.homeCoordinator, 1);
        sViewsWithIds.put(ResourceIds.homeAppBar, 2);
        sViewsWithIds.put(ResourceIds.homeHeader, 3);
        sViewsWithIds.put(ResourceIds.homeHeaderImage, 4);
        sViewsWithIds.put(ResourceIds.homeHeaderShade, 5);
        sViewsWithIds.put(ResourceIds.homeHeaderIcon, 6);
        sViewsWithIds.put(ResourceIds.homeToolbar, 7);
        sViewsWithIds.put(ResourceIds.homeToolbarContent, 8);
        sViewsWithIds.put(ResourceIds.homeToolbarIcon, 9);
        sViewsWithIds.put(ResourceIds.toolbarTitleText, 10);
        sViewsWithIds.put(ResourceIds.toolbarSubtitleText, 11);
        sViewsWithIds.put(ResourceIds.homeToolbarBlur, 12);
        sViewsWithIds.put(ResourceIds.homeToolbarCaption, 13);
        sViewsWithIds.put(ResourceIds.homeTabContainer, 14);
        sViewsWithIds.put(ResourceIds.homeTabs, 15);
        sViewsWithIds.put(ResourceIds.homeImageContainer, 16);
        sViewsWithIds.put(ResourceIds.homeImage, 17);
        sViewsWithIds.put(ResourceIds.homeImageBlur, 18);
        sViewsWithIds.put(ResourceIds.homeScroll, 19);
        sViewsWithIds.put(ResourceIds.homeScrollContent, 20);
        sViewsWithIds.put(ResourceIds.homeInfoRow, 21);
        sViewsWithIds.put(ResourceIds.homeInfoLayout, 22);
        sViewsWithIds.put(ResourceIds.homeFirstInfoItem, 23);
        sViewsWithIds.put(ResourceIds.homeFirstInfoText, 24);
        sViewsWithIds.put(ResourceIds.homeSecondInfoItem, 25);
        sViewsWithIds.put(ResourceIds.homeSecondInfoIcon, 26);
        sViewsWithIds.put(ResourceIds.homeSecondInfoText, 27);
        sViewsWithIds.put(ResourceIds.homeSecondInfoValue, 28);
        sViewsWithIds.put(ResourceIds.homeMediaRow, 29);
        sViewsWithIds.put(ResourceIds.homeMediaIcon, 30);
        sViewsWithIds.put(ResourceIds.homeFirstList, 31);
        sViewsWithIds.put(ResourceIds.homeListContainer, 32);
        sViewsWithIds.put(ResourceIds.homeSecondList, 33);
        sViewsWithIds.put(ResourceIds.homeListEmptyText, 34);
        sViewsWithIds.put(ResourceIds.homeDetailsSection, 35);
        sViewsWithIds.put(ResourceIds.homeFirstDetailRow, 36);
        sViewsWithIds.put(ResourceIds.homeFirstDetailLabel, 37);
        sViewsWithIds.put(ResourceIds.homeFirstDetailValue, 38);
        sViewsWithIds.put(ResourceIds.homeSecondDetailRow, 39);
        sViewsWithIds.put(ResourceIds.homeSecondDetailLabel, 40);
        sViewsWithIds.put(ResourceIds.homeSecondDetailValue, 41);
        sViewsWithIds.put(ResourceIds.homeThirdDetailRow, 42);
        sViewsWithIds.put(ResourceIds.homeThirdDetailLabel, 43);
        sViewsWithIds.put(ResourceIds.homeThirdDetailValue, 44);
        sViewsWithIds.put(ResourceIds.homeFourthDetailRow, 45);
        sViewsWithIds.put(ResourceIds.homeFourthDetailLabel, 46);
        sViewsWithIds.put(ResourceIds.homeFourthDetailValue, 47);
        sViewsWithIds.put(ResourceIds.homeFifthDetailRow, 48);
        sViewsWithIds.put(ResourceIds.homeFifthDetailText, 49);
        sViewsWithIds.put(ResourceIds.homeBottomBar, 50);
        sViewsWithIds.put(ResourceIds.homeLoadingIndicator, 51);
        sViewsWithIds.put(ResourceIds.homeFirstShimmer, 52);
        sViewsWithIds.put(ResourceIds.homeShimmerText, 53);
        sViewsWithIds.put(ResourceIds.homeSecondShimmer, 54);
        sViewsWithIds.put(ResourceIds.homeThirdShimmer, 55);
        sViewsWithIds.put(ResourceIds.homeFrame, 56);
    }

    public HomeScreenBinding2(DataBindingComponent dataBindingComponent, View root) {
        // The count 57 must be larger than the largest index in sViewsWithIds, which is 56, so
        // that every mapped view has a slot.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 57, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 24 is accepted; any other id returns false and leaves viewModel unchanged.
        if (24 != variableId) {
            return false;
        }
        // A value that is not a FilmShowtimePresenter throws ClassCastException here, while null
        // passes the cast and clears viewModel.
        setViewModel((FilmShowtimePresenter) variable);
        return true;
    }

    /**
     * Stores the reference only. dirtyFlags is untouched and requestRebind() is not called, so
     * hasPendingBindings() answers as it did before the call.
     */
    public void setViewModel(FilmShowtimePresenter ViewModel) {
        this.viewModel = ViewModel;
    }

    /**
     * Clears all flags under the same lock hasPendingBindings() and invalidateAll() use, so the long is never seen
     * half-written.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view reads viewModel here, so a new view model changes nothing on screen through
            // this method.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings(), because the constructor
            // leaves the flags at 2.
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Replaces the flags with 2, discarding other bits, and then calls requestRebind() outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    private HomeScreenBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the HomeScreenBinding parameter order, not slot order: the app bar from
        // slot 2 comes first, then the blur views from slots 18 and 12. Slot 0, the root
        // RelativeLayout, is passed 28th, and slot 1 is the CoordinatorLayout. Any change to an
        // index or cast must match both the layout's view classes and that constructor. A
        // localFieldCount of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[2], (RealtimeBlurView) bindings[18], (RealtimeBlurView) bindings[12], (ConstraintLayout) bindings[3], (LinearLayout) bindings[50], (ShimmerFrameLayout) bindings[54], (ImageView) bindings[26], (FrameLayout) bindings[56], (ImageView) bindings[30], (AVLoadingIndicatorView) bindings[51], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[9], (RoundedImageView) bindings[4], (RoundedImageView) bindings[17], (RelativeLayout) bindings[29], (RelativeLayout) bindings[35], (LinearLayout) bindings[32], (LinearLayout) bindings[20], (LinearLayout) bindings[22], (RelativeLayout) bindings[21], (LinearLayout) bindings[14], (ConstraintLayout) bindings[8], (NestedScrollView) bindings[19], (AppCompatTextView) bindings[34], (RecyclerView) bindings[31], (RecyclerView) bindings[33], (RelativeLayout) bindings[42], (RelativeLayout) bindings[0], (RelativeLayout) bindings[39], (RelativeLayout) bindings[16], (ShimmerFrameLayout) bindings[55], (RelativeLayout) bindings[36], (RelativeLayout) bindings[45], (RelativeLayout) bindings[48], (CoordinatorLayout) bindings[1], (ShimmerFrameLayout) bindings[52], (TabLayout) bindings[15], (Toolbar) bindings[7], (AppCompatTextView) bindings[44], (AppCompatTextView) bindings[43], (AppCompatTextView) bindings[49], (AppCompatTextView) bindings[37], (AppCompatTextView) bindings[38], (AppCompatTextView) bindings[41], (AppCompatTextView) bindings[40], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[24], (LinearLayout) bindings[23], (AppCompatTextView) bindings[28], (AppCompatTextView) bindings[27], (LinearLayout) bindings[25], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[47], (AppCompatTextView) bindings[46], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[53], (View) bindings[5]);
        // All 64 bits are set until invalidateAll() below replaces them with 2.
        this.dirtyFlags = -1;
        // Clears the tag of rowLayoutTwo before setRootTag(root) records this binding on the root
        // view.
        this.rowLayoutTwo.setTag((Object) null);
        setRootTag(root);
        // Runs last, so every field is assigned before the first rebind is requested; it replaces
        // the -1 with 2.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered that could mark the binding
        // dirty.
        return false;
    }
}
