/*
 * Builds the binding for a large screen layout: a static table maps view ids to slots,
 * ViewDataBinding.mapBindings walks the root into a 93-slot array, and the private constructor
 * casts each slot and passes it in order to ScreenBindingBase. Two extra slots hold header and
 * footer views, which are wrapped in their own HeaderBinding objects. A single long, mDirtyFlags,
 * guarded by synchronizing on this, is shared by invalidateAll(), hasPendingBindings() and
 * executeBindings(). executeBindings() only resets those flags and does not change any view. The
 * view model enters through setVariable() with id 4 or through setViewModel(), and field-change
 * callbacks are ignored.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;

import app.membership.MembershipPresenter;
import app.resources.ResourceIds;

public class MainContentBinding extends ScreenBindingBase {

    /**
     * Null means mapBindings expands no included layouts itself. That is why slots 2 and 3 are
     * wrapped by hand with HeaderBinding.bind in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Filled once in the static block below, before any instance exists, and only read afterwards
     * by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // View ids mapped to their slot in the bindings array.
    static {
        // Slots run from 4 to 92 here. Slots 0 to 3 are absent, so mapBindings fills them from the
        // views' binding tags instead. For example, the view with id ResourceIds.mainPanelFour
        // lands in bindings[4] and is passed as a RelativeLayout.
        sViewsWithIds.put(ResourceIds.mainPanelFour, 4);
        sViewsWithIds.put(ResourceIds.mainRoundedImageTwo, 5);
        sViewsWithIds.put(ResourceIds.mainBlurView, 6);
        sViewsWithIds.put(ResourceIds.mainPanelTwo, 7);
        sViewsWithIds.put(ResourceIds.mainRoundedImageOne, 8);
        sViewsWithIds.put(ResourceIds.mainRowTwo, 9);
        sViewsWithIds.put(ResourceIds.mainIconOne, 10);
        sViewsWithIds.put(ResourceIds.mainLabelFive, 11);
        sViewsWithIds.put(ResourceIds.mainLabelThirtyTwo, 12);
        sViewsWithIds.put(ResourceIds.mainIconThree, 13);
        sViewsWithIds.put(ResourceIds.mainPanelSeven, 14);
        sViewsWithIds.put(ResourceIds.mainIconSix, 15);
        sViewsWithIds.put(ResourceIds.mainLabelEighteen, 16);
        sViewsWithIds.put(ResourceIds.mainPanelTen, 17);
        sViewsWithIds.put(ResourceIds.mainPanelSix, 18);
        sViewsWithIds.put(ResourceIds.mainLabelNineteen, 19);
        sViewsWithIds.put(ResourceIds.mainLabelEleven, 20);
        sViewsWithIds.put(ResourceIds.mainLabelEight, 21);
        sViewsWithIds.put(ResourceIds.mainLabelTwentyEight, 22);
        sViewsWithIds.put(ResourceIds.mainDividerOne, 23);
        sViewsWithIds.put(ResourceIds.mainRowSix, 24);
        sViewsWithIds.put(ResourceIds.mainPanelNine, 25);
        sViewsWithIds.put(ResourceIds.mainIconFive, 26);
        sViewsWithIds.put(ResourceIds.mainIconSeven, 27);
        sViewsWithIds.put(ResourceIds.mainLabelTwentyFive, 28);
        sViewsWithIds.put(ResourceIds.mainDividerTwo, 29);
        sViewsWithIds.put(ResourceIds.mainRowFour, 30);
        sViewsWithIds.put(ResourceIds.mainPanelOne, 31);
        sViewsWithIds.put(ResourceIds.mainLabelThree, 32);
        sViewsWithIds.put(ResourceIds.mainLabelTwo, 33);
        sViewsWithIds.put(ResourceIds.mainLabelThirtyFive, 34);
        sViewsWithIds.put(ResourceIds.mainContainerOne, 35);
        sViewsWithIds.put(ResourceIds.mainRowOne, 36);
        sViewsWithIds.put(ResourceIds.mainLabelFifteen, 37);
        sViewsWithIds.put(ResourceIds.mainLabelSeventeen, 38);
        sViewsWithIds.put(ResourceIds.mainLabelTwentyTwo, 39);
        sViewsWithIds.put(ResourceIds.mainLabelSixteen, 40);
        sViewsWithIds.put(ResourceIds.mainDividerThree, 41);
        sViewsWithIds.put(ResourceIds.mainLabelThirteen, 42);
        sViewsWithIds.put(ResourceIds.mainContainerTwo, 43);
        sViewsWithIds.put(ResourceIds.mainLabelNine, 44);
        sViewsWithIds.put(ResourceIds.mainDividerFour, 45);
        sViewsWithIds.put(ResourceIds.mainLabelFortyTwo, 46);
        sViewsWithIds.put(ResourceIds.mainContainerFour, 47);
        sViewsWithIds.put(ResourceIds.mainDividerFive, 48);
        sViewsWithIds.put(ResourceIds.mainRowSeven, 49);
        sViewsWithIds.put(ResourceIds.mainLabelTen, 50);
        sViewsWithIds.put(ResourceIds.mainPanelFourteen, 51);
        sViewsWithIds.put(ResourceIds.mainLabelTwentyFour, 52);
        sViewsWithIds.put(ResourceIds.mainLabelTwentyThree, 53);
        sViewsWithIds.put(ResourceIds.mainDividerNine, 54);
        sViewsWithIds.put(ResourceIds.mainPanelTwelve, 55);
        sViewsWithIds.put(ResourceIds.mainLabelSeven, 56);
        sViewsWithIds.put(ResourceIds.mainDividerEleven, 57);
        sViewsWithIds.put(ResourceIds.mainPanelThirteen, 58);
        sViewsWithIds.put(ResourceIds.mainLabelTwelve, 59);
        sViewsWithIds.put(ResourceIds.mainLabelOne, 60);
        sViewsWithIds.put(ResourceIds.mainDividerSeven, 61);
        sViewsWithIds.put(ResourceIds.mainLabelThirtyEight, 62);
        sViewsWithIds.put(ResourceIds.mainLabelThirtySix, 63);
        sViewsWithIds.put(ResourceIds.mainLabelTwenty, 64);
        sViewsWithIds.put(ResourceIds.mainLabelFourteen, 65);
        sViewsWithIds.put(ResourceIds.mainDividerEight, 66);
        sViewsWithIds.put(ResourceIds.mainLabelTwentyNine, 67);
        sViewsWithIds.put(ResourceIds.mainPanelFive, 68);
        sViewsWithIds.put(ResourceIds.mainPanelThree, 69);
        sViewsWithIds.put(ResourceIds.mainRowThree, 70);
        sViewsWithIds.put(ResourceIds.mainIconTwo, 71);
        sViewsWithIds.put(ResourceIds.mainLabelSix, 72);
        sViewsWithIds.put(ResourceIds.mainLabelFour, 73);
        sViewsWithIds.put(ResourceIds.mainLabelThirtyThree, 74);
        sViewsWithIds.put(ResourceIds.mainLabelThirtyFour, 75);
        sViewsWithIds.put(ResourceIds.mainIconFour, 76);
        sViewsWithIds.put(ResourceIds.mainPanelEleven, 77);
        sViewsWithIds.put(ResourceIds.mainRowFive, 78);
        sViewsWithIds.put(ResourceIds.mainPanelEight, 79);
        sViewsWithIds.put(ResourceIds.mainLabelFortyOne, 80);
        sViewsWithIds.put(ResourceIds.mainLabelForty, 81);
        sViewsWithIds.put(ResourceIds.mainLabelThirtyOne, 82);
        sViewsWithIds.put(ResourceIds.mainContainerThree, 83);
        sViewsWithIds.put(ResourceIds.mainDividerSix, 84);
        sViewsWithIds.put(ResourceIds.mainPanelFifteen, 85);
        sViewsWithIds.put(ResourceIds.mainLabelTwentySeven, 86);
        sViewsWithIds.put(ResourceIds.mainLabelTwentySix, 87);
        sViewsWithIds.put(ResourceIds.mainDividerTen, 88);
        sViewsWithIds.put(ResourceIds.mainLabelThirtyNine, 89);
        sViewsWithIds.put(ResourceIds.mainLabelThirtySeven, 90);
        sViewsWithIds.put(ResourceIds.mainLabelTwentyOne, 91);
        // Slot 92 is the highest index, which is why the constructor asks mapBindings for 93
        // slots.
        sViewsWithIds.put(ResourceIds.mainLabelThirty, 92);
    }

    /**
     * Wrap the raw views in slots 2 and 3; each is null when its slot is empty.
     */
    private final HeaderBinding mHeaderBinding;
    private final HeaderBinding mFooterBinding;

    /**
     * -1L has every bit set. The constructor's call to invalidateAll() replaces it with 2 before construction
     * ends.
     */
    private long mDirtyFlags = -1L;

    public MainContentBinding(DataBindingComponent localBindingComponent, View root) {
        // mapBindings walks root once and returns an Object array of 93 entries, indexes 0 to 92.
        // An entry stays null when no view was found for it.
        this(localBindingComponent, root, ViewDataBinding.mapBindings(localBindingComponent, root, 93, INCLUDES, sViewsWithIds));
    }

    private MainContentBinding(DataBindingComponent localBindingComponent, View root, Object[] bindings) {
        // The third argument, 0, is the observed local field count, which matches onFieldChange()
        // ignoring every change. Each cast throws ClassCastException if the view in that slot has
        // a different class, and the order must match ScreenBindingBase's parameters exactly.
        super(
                localBindingComponent,
                root,
                0,
                (LinearLayoutCompat) bindings[35],
                (RealtimeBlurView) bindings[6],
                (LinearLayoutCompat) bindings[43],
                (LinearLayout) bindings[36],
                (AppCompatImageView) bindings[10],
                (AppCompatImageView) bindings[71],
                (AppCompatImageView) bindings[13],
                (AppCompatImageView) bindings[76],
                (RoundedImageView) bindings[8],
                (RoundedImageView) bindings[5],
                (AppCompatImageView) bindings[26],
                (AppCompatImageView) bindings[15],
                (AppCompatImageView) bindings[27],
                (LinearLayout) bindings[9],
                (LinearLayout) bindings[70],
                (LinearLayout) bindings[30],
                (LinearLayout) bindings[78],
                (LinearLayout) bindings[24],
                (LinearLayout) bindings[49],
                (LinearLayoutCompat) bindings[83],
                (LinearLayoutCompat) bindings[1],
                (RelativeLayout) bindings[0],
                (RelativeLayout) bindings[31],
                (RelativeLayout) bindings[7],
                (RelativeLayout) bindings[69],
                (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[68],
                (RelativeLayout) bindings[18],
                (RelativeLayout) bindings[14],
                (RelativeLayout) bindings[79],
                (RelativeLayout) bindings[25],
                (RelativeLayout) bindings[17],
                (RelativeLayout) bindings[77],
                (RelativeLayout) bindings[55],
                (RelativeLayout) bindings[58],
                (RelativeLayout) bindings[51],
                (RelativeLayout) bindings[85],
                (AppCompatTextView) bindings[60],
                (AppCompatTextView) bindings[33],
                (AppCompatTextView) bindings[32],
                (AppCompatTextView) bindings[73],
                (AppCompatTextView) bindings[11],
                (AppCompatTextView) bindings[72],
                (AppCompatTextView) bindings[56],
                (AppCompatTextView) bindings[21],
                (AppCompatTextView) bindings[44],
                (AppCompatTextView) bindings[50],
                (AppCompatTextView) bindings[20],
                (AppCompatTextView) bindings[59],
                (AppCompatTextView) bindings[42],
                (AppCompatTextView) bindings[65],
                (AppCompatTextView) bindings[37],
                (AppCompatTextView) bindings[40],
                (AppCompatTextView) bindings[38],
                (AppCompatTextView) bindings[16],
                (AppCompatTextView) bindings[19],
                (AppCompatTextView) bindings[64],
                (AppCompatTextView) bindings[91],
                (AppCompatTextView) bindings[39],
                (AppCompatTextView) bindings[53],
                (AppCompatTextView) bindings[52],
                (AppCompatTextView) bindings[28],
                (AppCompatTextView) bindings[87],
                (AppCompatTextView) bindings[86],
                (AppCompatTextView) bindings[22],
                (AppCompatTextView) bindings[67],
                (AppCompatTextView) bindings[92],
                (AppCompatTextView) bindings[82],
                (AppCompatTextView) bindings[12],
                (AppCompatTextView) bindings[74],
                (AppCompatTextView) bindings[75],
                (AppCompatTextView) bindings[34],
                (AppCompatTextView) bindings[63],
                (AppCompatTextView) bindings[90],
                (AppCompatTextView) bindings[62],
                (AppCompatTextView) bindings[89],
                (AppCompatTextView) bindings[81],
                (AppCompatTextView) bindings[80],
                (AppCompatTextView) bindings[46],
                (View) bindings[23],
                (View) bindings[29],
                (View) bindings[41],
                (View) bindings[45],
                (View) bindings[48],
                (View) bindings[84],
                (View) bindings[61],
                (View) bindings[66],
                (View) bindings[54],
                (View) bindings[88],
                (View) bindings[57],
                (LinearLayoutCompat) bindings[47]
        );

        // Slots 2 and 3 come from tags, not from sViewsWithIds. The null checks keep
        // HeaderBinding.bind from being called on a missing view.
        mHeaderBinding = bindings[2] != null ? HeaderBinding.bind((View) bindings[2]) : null;
        mFooterBinding = bindings[3] != null ? HeaderBinding.bind((View) bindings[3]) : null;

        // tabBar and topPanel are inherited fields. Their tags are cleared after mapBindings has
        // read them, so those views no longer carry a binding tag.
        this.tabBar.setTag(null);
        this.topPanel.setTag(null);

        // setRootTag gets the root before invalidateAll(), so invalidateAll() is the last step, after every field is set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Clears every flag bit. Afterwards hasPendingBindings() reports false.
     */
    @Override
    protected void executeBindings() {
        // Same lock as hasPendingBindings() and invalidateAll(), so a flag write from another
        // thread is not lost or read half-done.
        synchronized (this) {
            // Nothing else happens, so this binding writes no value to any view. After it runs,
            // hasPendingBindings() returns false until the next invalidateAll().
            mDirtyFlags = 0;
        }
    }

    /**
     * True while any flag bit is set. That holds after construction (value 2) and after each invalidateAll()
     * until executeBindings() runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // For example, right after construction mDirtyFlags is 2, so this returns true; after
            // executeBindings() it is 0, so this returns false.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Replaces the flags with 2 rather than adding to them, so any other bit, including those of
     * the initial -1L, is dropped. requestRebind() is called outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of OR-ing it means calling invalidateAll() twice leaves the
            // flags at 2, not at some combined value.
            mDirtyFlags = 2;
        }
        // requestRebind() asks the library to schedule a pass that ends in executeBindings(),
        // which resets the flags to 0.
        requestRebind();
    }

    /**
     * Only stores the reference. mDirtyFlags is not touched and requestRebind() is not called, so hasPendingBindings() is
     * unchanged by this call.
     */
    public void setViewModel(MembershipPresenter viewModel) {
        // viewModel is inherited from ScreenBindingBase. A null argument is stored as null.
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        switch (variableId) {
            case 4: {
                setViewModel((MembershipPresenter) variable);
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
