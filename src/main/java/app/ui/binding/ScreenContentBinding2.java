/*
 * Binds a large screen layout with two included sub-layouts and takes an FnbOrderViewModel as its
 * variable. The includes table places the two nested layouts under the view in slot 1, and
 * viewsWithIds assigns slots 4 to 79 to views found by id. mapBindings fills an eighty-slot array
 * from both tables. The private constructor hands most slots to PaymentCardBinding, registers the
 * two included bindings, clears tags and invalidates. Pending state is shared with the includes:
 * executeBindings(), hasPendingBindings() and invalidateAll() each act on this binding's own
 * dirtyFlags and then on both included bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;

import app.events.FnbOrderViewModel;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ScreenContentBinding2 extends PaymentCardBinding  {

    /**
     * This table is sized to the same 80 slots that the public constructor passes to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(80);
    static {
        // Slot 1 is the parent view of both includes. The first listed layout goes to slot 2 and
        // the second to slot 3, which the constructor later casts to ScrollableContentBinding and
        // PriceCardBinding.
        includes.setIncludes(1
            , new String[] {"layout_fnbs_alternate_items_bottom_sheet", "layout_fnbs_choose_n_repeat_info_bottom_sheet"}
            , new int[] { 2, 3}
            , new int[] { LayoutIds.layout_fnbs_alternate_items_bottom_sheet,
                LayoutIds.layout_fnbs_choose_n_repeat_info_bottom_sheet});
    }
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots 4 to 79 go to views found by id, one each and in sequence. Slots 0 to 3 are the
        // root, the container and the two includes, which gives 80 in total.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.backView, 4);
        viewsWithIds.put(ResourceIds.backButton, 5);
        viewsWithIds.put(ResourceIds.candidName, 6);
        viewsWithIds.put(ResourceIds.drawerButton, 7);
        viewsWithIds.put(ResourceIds.wardrobesButton, 8);
        viewsWithIds.put(ResourceIds.movieInfo, 9);
        viewsWithIds.put(ResourceIds.movieText, 10);
        viewsWithIds.put(ResourceIds.eventPartnerInfo, 11);
        viewsWithIds.put(ResourceIds.drawerContent, 12);
        viewsWithIds.put(ResourceIds.eventPartnerLogo, 13);
        viewsWithIds.put(ResourceIds.movieTrailer, 14);
        viewsWithIds.put(ResourceIds.movieLoader, 15);
        viewsWithIds.put(ResourceIds.eventPartnerDeals, 16);
        viewsWithIds.put(ResourceIds.videoLoader, 17);
        viewsWithIds.put(ResourceIds.eventPartnerDescription, 18);
        viewsWithIds.put(ResourceIds.eventPartnerCard, 19);
        viewsWithIds.put(ResourceIds.partnerLogoAdLoader, 20);
        viewsWithIds.put(ResourceIds.eventPartnerOffer, 21);
        viewsWithIds.put(ResourceIds.bankOffer, 22);
        viewsWithIds.put(ResourceIds.bankOfferCard, 23);
        viewsWithIds.put(ResourceIds.bankLogo, 24);
        viewsWithIds.put(ResourceIds.bankAd, 25);
        viewsWithIds.put(ResourceIds.bankLoader, 26);
        viewsWithIds.put(ResourceIds.fnbContentLogo, 27);
        viewsWithIds.put(ResourceIds.fnbContent, 28);
        viewsWithIds.put(ResourceIds.fnbVendorLogo, 29);
        viewsWithIds.put(ResourceIds.fnbVendorInfo, 30);
        viewsWithIds.put(ResourceIds.fnbVendorCard, 31);
        viewsWithIds.put(ResourceIds.fnbLayout, 32);
        viewsWithIds.put(ResourceIds.fnbNoVendor, 33);
        viewsWithIds.put(ResourceIds.fnbNoFnb, 34);
        viewsWithIds.put(ResourceIds.grand_total, 35);
        viewsWithIds.put(ResourceIds.cinemaLayout, 36);
        viewsWithIds.put(ResourceIds.wishListVendor, 37);
        viewsWithIds.put(ResourceIds.wishListVendorName, 38);
        viewsWithIds.put(ResourceIds.wishListVendorCard, 39);
        viewsWithIds.put(ResourceIds.wishListFnB, 40);
        viewsWithIds.put(ResourceIds.wishListFnBName, 41);
        viewsWithIds.put(ResourceIds.wishListFnBCard, 42);
        viewsWithIds.put(ResourceIds.bestOfVendor, 43);
        viewsWithIds.put(ResourceIds.bestOfVendors, 44);
        viewsWithIds.put(ResourceIds.bestOfVendorsSeparator, 45);
        viewsWithIds.put(ResourceIds.bestOfVendorMenu, 46);
        viewsWithIds.put(ResourceIds.bestOfVendorLogo, 47);
        viewsWithIds.put(ResourceIds.bestOfVendorShare, 48);
        viewsWithIds.put(ResourceIds.bestOfVendorView, 49);
        viewsWithIds.put(ResourceIds.bestOfVendorName, 50);
        viewsWithIds.put(ResourceIds.bestOfFnBs, 51);
        viewsWithIds.put(ResourceIds.bestOfFnBsSeparator, 52);
        viewsWithIds.put(ResourceIds.bestOfFnbMenu, 53);
        viewsWithIds.put(ResourceIds.bestOfFnBLogo, 54);
        viewsWithIds.put(ResourceIds.bestOfFnbShare, 55);
        viewsWithIds.put(ResourceIds.bestOfFnbView, 56);
        viewsWithIds.put(ResourceIds.bestOfFnbName, 57);
        viewsWithIds.put(ResourceIds.vendorNowStreamingLayout, 58);
        viewsWithIds.put(ResourceIds.vendorNowStreaming, 59);
        viewsWithIds.put(ResourceIds.bestOfVendorNowStreaming, 60);
        viewsWithIds.put(ResourceIds.exclusiveVendorOfferLayout, 61);
        viewsWithIds.put(ResourceIds.exclusiveVendorOffer, 62);
        viewsWithIds.put(ResourceIds.exclusiveVendorOfferClose, 63);
        viewsWithIds.put(ResourceIds.exclusiveVendorOfferPrice, 64);
        viewsWithIds.put(ResourceIds.exclusiveVendorOfferDescription, 65);
        viewsWithIds.put(ResourceIds.exclusiveVendorOfferTime, 66);
        viewsWithIds.put(ResourceIds.exclusiveVendorOfferName, 67);
        viewsWithIds.put(ResourceIds.alternateItemLayout, 68);
        viewsWithIds.put(ResourceIds.fnbsAlternateItems, 69);
        viewsWithIds.put(ResourceIds.enterPhone, 70);
        viewsWithIds.put(ResourceIds.enterPhoneTitle, 71);
        viewsWithIds.put(ResourceIds.phoneOfPhone, 72);
        viewsWithIds.put(ResourceIds.phoneLayout, 73);
        viewsWithIds.put(ResourceIds.thrillZoneLayout, 74);
        viewsWithIds.put(ResourceIds.thrillZoneFrom, 75);
        viewsWithIds.put(ResourceIds.ticketDownload, 76);
        viewsWithIds.put(ResourceIds.facilityLayout, 77);
        viewsWithIds.put(ResourceIds.facilityLogo, 78);
        viewsWithIds.put(ResourceIds.facilityName, 79);
    }
    // views
    private final RelativeLayout container;

    /**
     * dirtyFlags starts at -1 from its initializer, but the constructor's final invalidateAll()
     * call replaces that with 8.
     */
    private long dirtyFlags = -1L;
    public ScreenContentBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree and returns an array of 80 slots, filled from the tags,
        // the includes table and the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 80, includes, viewsWithIds));
    }
    /**
     * Every cast below assumes the layout puts a view of the matching type at that slot, and a
     * mismatch throws ClassCastException here.
     */
    private ScreenContentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count handed to ViewDataBinding. The arguments after it are
        // matched by position to PaymentCardBinding's constructor, so this slot order, not the
        // order of viewsWithIds, decides which superclass field each view fills. For example, slot
        // 36, the view with id cinemaLayout, is the first argument, and slot 0, the root, is
        // passed as one of the RelativeLayout arguments.
        super(bindingComponent, root, 2
            , (LinearLayoutCompat) bindings[36]
            , (RealtimeBlurView) bindings[4]
            , (RealtimeBlurView) bindings[27]
            , (AppCompatCheckBox) bindings[77]
            , (RecyclerView) bindings[44]
            , (LinearLayout) bindings[37]
            , (AppCompatImageView) bindings[71]
            , (AppCompatImageView) bindings[66]
            , (AppCompatImageView) bindings[30]
            , (AppCompatImageView) bindings[75]
            , (AppCompatImageView) bindings[13]
            , (AppCompatImageView) bindings[8]
            , (RoundedImageView) bindings[26]
            , (AppCompatImageView) bindings[62]
            , (ScrollableContentBinding) bindings[2]
            , (PriceCardBinding) bindings[3]
            , (RelativeLayout) bindings[74]
            , (RelativeLayout) bindings[28]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[69]
            , (LinearLayout) bindings[17]
            , (AppCompatTextView) bindings[25]
            , (RelativeLayout) bindings[46]
            , (RecyclerView) bindings[24]
            , (RelativeLayout) bindings[29]
            , (RelativeLayout) bindings[31]
            , (RelativeLayout) bindings[61]
            , (RelativeLayout) bindings[72]
            , (RelativeLayout) bindings[78]
            , (RelativeLayout) bindings[65]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[51]
            , (RelativeLayout) bindings[55]
            , (LinearLayout) bindings[60]
            , (AppCompatTextView) bindings[70]
            , (AppCompatTextView) bindings[53]
            , (AppCompatTextView) bindings[76]
            , (TextView) bindings[73]
            , (TextView) bindings[79]
            , (AppCompatTextView) bindings[47]
            , (AppCompatTextView) bindings[35]
            , (AppCompatTextView) bindings[52]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[67]
            , (AppCompatTextView) bindings[68]
            , (AppCompatTextView) bindings[43]
            , (AppCompatTextView) bindings[18]
            , (AppCompatTextView) bindings[38]
            , (AppCompatTextView) bindings[41]
            , (AppCompatTextView) bindings[39]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[32]
            , (AppCompatTextView) bindings[57]
            , (AppCompatTextView) bindings[40]
            , (AppCompatTextView) bindings[49]
            , (AppCompatTextView) bindings[48]
            , (AppCompatTextView) bindings[34]
            , (AppCompatTextView) bindings[63]
            , (AppCompatTextView) bindings[64]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[56]
            , (AppCompatTextView) bindings[15]
            , (AppCompatTextView) bindings[22]
            , (AppCompatTextView) bindings[21]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[19]
            , (View) bindings[59]
            , (View) bindings[33]
            , (View) bindings[42]
            , (View) bindings[45]
            , (View) bindings[50]
            , (View) bindings[54]
            , (View) bindings[58]
            , (View) bindings[20]
        );
        // Marks each included binding as contained in this one, so a rebind request from either is
        // forwarded to this binding instead of being scheduled on its own.
        setContainedBinding(includedLayout);
        setContainedBinding(includedPanel);
        // Slot 1 is the container that holds the two includes, per the includes table above.
        this.container = (RelativeLayout) bindings[1];
        // Clears the tag set during inflation so the view's tag is free for other use. relativeLayout12,
        // a superclass field, gets the same treatment.
        this.container.setTag(null);
        relativeLayout12.setTag(null);
        setRootTag(root);
        // invalidateAll() calls into both included bindings, so it runs last, after they are registered.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 8 is the only variable handled here, and any other id is refused with false.
        if (8 == variableId) {
            // A value of another type under id 8 throws ClassCastException at this cast.
            setViewModel((FnbOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FnbOrderViewModel viewModel) {
        // Stores the model into the superclass field viewModel. No flag is set here, so this
        // call alone does not make hasPendingBindings() true.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // This lock is the same one used in invalidateAll() and hasPendingBindings(), so reads and
        // writes of dirtyFlags from different threads see each other's values.
        synchronized(this) {
            dirtyFlags = 0;
        }
        // The own flags are cleared first and then each include's pending bindings run, so one
        // pass on this binding also brings both nested layouts up to date.
        ViewDataBinding.executeBindingsOn(includedLayout);
        ViewDataBinding.executeBindingsOn(includedPanel);
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding's own flags are nonzero or either included binding has
        // pending work; it returns false only when all three are clear.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The include checks run after the lock is released, and only when the own flags are 0.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        if (includedPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is a single bit (binary 1000) and nonzero, so hasPendingBindings() stays true until executeBindings() clears it.
            dirtyFlags = 8;
        }
        // Both includes are invalidated before requestRebind(), so the whole tree is marked for the next pass.
        includedLayout.invalidateAll();
        includedPanel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every local field, so even with two local fields declared, a change
        // notification never marks this binding dirty.
        return false;
    }
}
