/*
 * Binds a screen with 109 mapped slots, two included layouts and one view model variable. The
 * public constructor has mapBindings fill the slot array from sIncludes and sViewsWithIds, and the
 * private one passes the resulting views to the MainScreenBinding constructor, links the two
 * included bindings, clears mapping tags and schedules the first rebind. Dirty state is a single
 * long guarded by this; invalidateAll, executeBindings and hasPendingBindings each handle that
 * flag first and then go on to the included footer and header bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.BookingViewModel;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mmin18.widget.RealtimeBlurView;
import com.otaliastudios.zoom.ZoomLayout;
import com.rishabhharit.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

public class ShowtimeDetailsBinding extends MainScreenBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots; it is shared by all instances and filled once in the static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout mRootLayout;

    static {
        // The table covers 109 slots; the view in slot 0 holds layout_offer_details bound into
        // slot 3, and the view in slot 1 holds layout_share_seats bound into slot 2. Those two
        // slots are later cast to RecyclerScreenBinding and CardLayoutBinding2.
        sIncludes = new IncludedLayouts(109);
        sIncludes.setIncludes(0, new String[]{"layout_offer_details"}, new int[]{3}, new int[]{LayoutIds.layoutOfferDetails});
        sIncludes.setIncludes(1, new String[]{"layout_share_seats"}, new int[]{2}, new int[]{LayoutIds.layoutShareSeats});
        // Every other view is found by id and given a fixed slot from 4 to 108; slots 0 and 1 are
        // not found through this map, and slots 2 and 3 are taken by the includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.roundedImageView4, 4);
        sViewsWithIds.put(ResourceIds.blurView5, 5);
        sViewsWithIds.put(ResourceIds.relativeLayout6, 6);
        sViewsWithIds.put(ResourceIds.relativeLayout7, 7);
        sViewsWithIds.put(ResourceIds.textView8, 8);
        sViewsWithIds.put(ResourceIds.textView9, 9);
        sViewsWithIds.put(ResourceIds.textView10, 10);
        sViewsWithIds.put(ResourceIds.relativeLayout11, 11);
        sViewsWithIds.put(ResourceIds.textView12, 12);
        sViewsWithIds.put(ResourceIds.imageView13, 13);
        sViewsWithIds.put(ResourceIds.linearLayout14, 14);
        sViewsWithIds.put(ResourceIds.textView15, 15);
        sViewsWithIds.put(ResourceIds.textView16, 16);
        sViewsWithIds.put(ResourceIds.shimmerLayout17, 17);
        sViewsWithIds.put(ResourceIds.relativeLayout18, 18);
        sViewsWithIds.put(ResourceIds.textView19, 19);
        sViewsWithIds.put(ResourceIds.textView20, 20);
        sViewsWithIds.put(ResourceIds.textView21, 21);
        sViewsWithIds.put(ResourceIds.imageView22, 22);
        sViewsWithIds.put(ResourceIds.linearLayout23, 23);
        sViewsWithIds.put(ResourceIds.textView24, 24);
        sViewsWithIds.put(ResourceIds.textView25, 25);
        sViewsWithIds.put(ResourceIds.relativeLayout26, 26);
        sViewsWithIds.put(ResourceIds.relativeLayout27, 27);
        sViewsWithIds.put(ResourceIds.imageView28, 28);
        sViewsWithIds.put(ResourceIds.textView29, 29);
        sViewsWithIds.put(ResourceIds.textView30, 30);
        sViewsWithIds.put(ResourceIds.textView31, 31);
        sViewsWithIds.put(ResourceIds.linearLayout32, 32);
        sViewsWithIds.put(ResourceIds.textView33, 33);
        sViewsWithIds.put(ResourceIds.textView34, 34);
        sViewsWithIds.put(ResourceIds.view35, 35);
        sViewsWithIds.put(ResourceIds.textView36, 36);
        sViewsWithIds.put(ResourceIds.textView37, 37);
        sViewsWithIds.put(ResourceIds.shimmerLayout38, 38);
        sViewsWithIds.put(ResourceIds.imageView39, 39);
        sViewsWithIds.put(ResourceIds.view40, 40);
        sViewsWithIds.put(ResourceIds.recyclerView41, 41);
        sViewsWithIds.put(ResourceIds.relativeLayout42, 42);
        sViewsWithIds.put(ResourceIds.zoomLayout43, 43);
        sViewsWithIds.put(ResourceIds.scrollView44, 44);
        sViewsWithIds.put(ResourceIds.imageView45, 45);
        sViewsWithIds.put(ResourceIds.textView46, 46);
        sViewsWithIds.put(ResourceIds.tableLayout47, 47);
        sViewsWithIds.put(ResourceIds.imageView48, 48);
        sViewsWithIds.put(ResourceIds.constraintLayout49, 49);
        sViewsWithIds.put(ResourceIds.loadingIndicator50, 50);
        sViewsWithIds.put(ResourceIds.linearLayout51, 51);
        sViewsWithIds.put(ResourceIds.relativeLayout52, 52);
        sViewsWithIds.put(ResourceIds.linearLayout53, 53);
        sViewsWithIds.put(ResourceIds.textView54, 54);
        sViewsWithIds.put(ResourceIds.linearLayout55, 55);
        sViewsWithIds.put(ResourceIds.textView56, 56);
        sViewsWithIds.put(ResourceIds.view57, 57);
        sViewsWithIds.put(ResourceIds.linearLayout58, 58);
        sViewsWithIds.put(ResourceIds.textView59, 59);
        sViewsWithIds.put(ResourceIds.textView60, 60);
        sViewsWithIds.put(ResourceIds.textView61, 61);
        sViewsWithIds.put(ResourceIds.textView62, 62);
        sViewsWithIds.put(ResourceIds.textView63, 63);
        sViewsWithIds.put(ResourceIds.textView64, 64);
        sViewsWithIds.put(ResourceIds.shimmerLayout65, 65);
        sViewsWithIds.put(ResourceIds.linearLayout66, 66);
        sViewsWithIds.put(ResourceIds.linearLayout67, 67);
        sViewsWithIds.put(ResourceIds.recyclerView68, 68);
        sViewsWithIds.put(ResourceIds.blurView69, 69);
        sViewsWithIds.put(ResourceIds.relativeLayout70, 70);
        sViewsWithIds.put(ResourceIds.relativeLayout71, 71);
        sViewsWithIds.put(ResourceIds.imageView72, 72);
        sViewsWithIds.put(ResourceIds.relativeLayout73, 73);
        sViewsWithIds.put(ResourceIds.textView74, 74);
        sViewsWithIds.put(ResourceIds.view75, 75);
        sViewsWithIds.put(ResourceIds.textView76, 76);
        sViewsWithIds.put(ResourceIds.linearLayout77, 77);
        sViewsWithIds.put(ResourceIds.linearLayout78, 78);
        sViewsWithIds.put(ResourceIds.textView79, 79);
        sViewsWithIds.put(ResourceIds.textView80, 80);
        sViewsWithIds.put(ResourceIds.textView81, 81);
        sViewsWithIds.put(ResourceIds.textView82, 82);
        sViewsWithIds.put(ResourceIds.view83, 83);
        sViewsWithIds.put(ResourceIds.textView84, 84);
        sViewsWithIds.put(ResourceIds.recyclerView85, 85);
        sViewsWithIds.put(ResourceIds.view86, 86);
        sViewsWithIds.put(ResourceIds.relativeLayout87, 87);
        sViewsWithIds.put(ResourceIds.textView88, 88);
        sViewsWithIds.put(ResourceIds.textView89, 89);
        sViewsWithIds.put(ResourceIds.textView90, 90);
        sViewsWithIds.put(ResourceIds.view91, 91);
        sViewsWithIds.put(ResourceIds.relativeLayout92, 92);
        sViewsWithIds.put(ResourceIds.textView93, 93);
        sViewsWithIds.put(ResourceIds.textView94, 94);
        sViewsWithIds.put(ResourceIds.view95, 95);
        sViewsWithIds.put(ResourceIds.relativeLayout96, 96);
        sViewsWithIds.put(ResourceIds.linearLayout97, 97);
        sViewsWithIds.put(ResourceIds.relativeLayout98, 98);
        sViewsWithIds.put(ResourceIds.imageView99, 99);
        sViewsWithIds.put(ResourceIds.textView100, 100);
        sViewsWithIds.put(ResourceIds.textView101, 101);
        sViewsWithIds.put(ResourceIds.linearLayout102, 102);
        sViewsWithIds.put(ResourceIds.textView103, 103);
        sViewsWithIds.put(ResourceIds.imageView104, 104);
        sViewsWithIds.put(ResourceIds.relativeLayout105, 105);
        sViewsWithIds.put(ResourceIds.textView106, 106);
        sViewsWithIds.put(ResourceIds.shimmerLayout107, 107);
        sViewsWithIds.put(ResourceIds.blurView108, 108);
    }

    /**
     * Bit flags for pending work; this class only ever assigns whole values (all bits, 8 or 0),
     * and any nonzero value counts as pending.
     */
    private long mDirtyFlags;

    public ShowtimeDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 109 must match the size given to IncludedLayouts and exceed the largest
        // slot, 108, or mapBindings cannot store every view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 109, sIncludes, sViewsWithIds));
    }

    private ShowtimeDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 reserves two local field observer slots in ViewDataBinding; the views follow the
        // parameter order of MainScreenBinding, not slot order, so the first is slot 77 and the
        // RelativeLayout from slot 0 appears deep in the list.
        super(
                bindingComponent,
                root,
                2,
                (LinearLayoutCompat) bindings[77],
                (RealtimeBlurView) bindings[5],
                (RealtimeBlurView) bindings[69],
                (ConstraintLayout) bindings[49],
                (RealtimeBlurView) bindings[108],
                (RecyclerView) bindings[85],
                (LinearLayout) bindings[78],
                (HorizontalScrollView) bindings[44],
                (AppCompatImageView) bindings[104],
                (AppCompatImageView) bindings[72],
                (AVLoadingIndicatorView) bindings[50],
                (ImageView) bindings[48],
                (AppCompatImageView) bindings[28],
                (AppCompatImageView) bindings[39],
                (AppCompatImageView) bindings[45],
                (AppCompatImageView) bindings[13],
                (AppCompatImageView) bindings[22],
                (RoundedImageView) bindings[4],
                (AppCompatImageView) bindings[99],
                (RecyclerScreenBinding) bindings[3],
                (CardLayoutBinding2) bindings[2],
                (LinearLayout) bindings[58],
                (LinearLayout) bindings[67],
                (LinearLayout) bindings[55],
                (RelativeLayout) bindings[70],
                (LinearLayout) bindings[53],
                (LinearLayout) bindings[66],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[23],
                (LinearLayout) bindings[102],
                (LinearLayout) bindings[32],
                (RelativeLayout) bindings[87],
                (RecyclerView) bindings[68],
                (RecyclerView) bindings[41],
                (RelativeLayout) bindings[71],
                (RelativeLayout) bindings[73],
                (RelativeLayout) bindings[98],
                (RelativeLayout) bindings[105],
                (RelativeLayout) bindings[26],
                (LinearLayout) bindings[51],
                (RelativeLayout) bindings[18],
                (RelativeLayout) bindings[7],
                (ShimmerFrameLayout) bindings[17],
                (RelativeLayout) bindings[27],
                (ShimmerFrameLayout) bindings[38],
                (RelativeLayout) bindings[42],
                (RelativeLayout) bindings[0],
                (RelativeLayout) bindings[52],
                (ShimmerFrameLayout) bindings[65],
                (RelativeLayout) bindings[11],
                (RelativeLayout) bindings[92],
                (LinearLayout) bindings[97],
                (ShimmerFrameLayout) bindings[107],
                (RelativeLayout) bindings[96],
                (RelativeLayout) bindings[6],
                (TableLayout) bindings[47],
                (AppCompatTextView) bindings[103],
                (AppCompatTextView) bindings[59],
                (AppCompatTextView) bindings[64],
                (AppCompatTextView) bindings[56],
                (AppCompatTextView) bindings[63],
                (TextView) bindings[106],
                (AppCompatTextView) bindings[10],
                (AppCompatTextView) bindings[21],
                (AppCompatTextView) bindings[88],
                (AppCompatTextView) bindings[9],
                (AppCompatTextView) bindings[20],
                (AppCompatTextView) bindings[84],
                (AppCompatTextView) bindings[33],
                (AppCompatTextView) bindings[79],
                (AppCompatTextView) bindings[82],
                (AppCompatTextView) bindings[80],
                (AppCompatTextView) bindings[15],
                (AppCompatTextView) bindings[24],
                (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[19],
                (AppCompatTextView) bindings[29],
                (AppCompatTextView) bindings[74],
                (AppCompatTextView) bindings[94],
                (AppCompatTextView) bindings[81],
                (AppCompatTextView) bindings[90],
                (AppCompatTextView) bindings[89],
                (AppCompatTextView) bindings[46],
                (AppCompatTextView) bindings[54],
                (AppCompatTextView) bindings[61],
                (AppCompatTextView) bindings[12],
                (AppCompatTextView) bindings[76],
                (AppCompatTextView) bindings[100],
                (AppCompatTextView) bindings[101],
                (AppCompatTextView) bindings[31],
                (AppCompatTextView) bindings[93],
                (AppCompatTextView) bindings[60],
                (AppCompatTextView) bindings[62],
                (AppCompatTextView) bindings[30],
                (AppCompatTextView) bindings[37],
                (AppCompatTextView) bindings[36],
                (AppCompatTextView) bindings[16],
                (AppCompatTextView) bindings[25],
                (AppCompatTextView) bindings[34],
                (View) bindings[57],
                (View) bindings[75],
                (View) bindings[83],
                (View) bindings[86],
                (View) bindings[91],
                (View) bindings[95],
                (View) bindings[35],
                (View) bindings[40],
                (ZoomLayout) bindings[43]);
        // All bits set at first; invalidateAll at the end of this constructor overwrites them with
        // 8.
        this.mDirtyFlags = -1L;
        // Makes this binding the container of each included binding, so their rebind requests are
        // routed through this one and they run inside executeBindings below.
        setContainedBinding(includedHeader);
        setContainedBinding(includedFooter);
        // Slot 1 is the inner RelativeLayout that holds the layout_share_seats include; it is kept
        // here rather than passed to the parent constructor.
        this.mRootLayout = (RelativeLayout) bindings[1];
        // Clearing tags removes the markers mapBindings used, so they do not stay on the views;
        // priceLayout, an inherited field, is cleared the same way.
        this.mRootLayout.setTag(null);
        this.priceLayout.setTag(null);
        // Tags the root with this binding so the binding can later be retrieved from the view.
        setRootTag(root);
        // Called last, after the included bindings are linked, since it invalidates them too
        // before requesting the first rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 22 is the only one taken; the value is cast to BookingViewModel, so an
        // object of another type throws ClassCastException, while null passes through.
        if (22 == variableId) {
            setViewModel((BookingViewModel) variable);
        } else {
            // False tells the caller this binding has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model in the inherited viewModel field only; it sets no dirty bit and requests no
     * rebind, and executeBindings below does not read the field.
     */
    public void setViewModel(@Nullable BookingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock before the included bindings run, so a change
            // that arrives during their execution sets it again and is not lost.
            this.mDirtyFlags = 0L;
        }
        // Footer runs before header; each executeBindingsOn call lets that included binding apply
        // its own pending changes.
        executeBindingsOn(includedFooter);
        executeBindingsOn(includedHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is checked first under the lock; the included bindings are queried outside it,
        // footer then header.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (includedFooter.hasPendingBindings()) {
            return true;
        }
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        // False only when the flag is 0 and neither included binding reports pending work; right
        // after construction the flag is 8, so this returns true until executeBindings has run.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks pending work, and 8 is the value this class uses for a full
            // invalidation; the included bindings are invalidated next, before requestRebind
            // schedules the pass.
            this.mDirtyFlags = 8L;
        }
        includedFooter.invalidateAll();
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so field change notifications never mark this binding
        // dirty.
        return false;
    }

}
