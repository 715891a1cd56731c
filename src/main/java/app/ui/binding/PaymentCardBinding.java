/*
 * Holds direct, typed references to the views of one inflated layout, so callers reach each view
 * without looking it up by id, and keeps a slot for the model the layout is bound to. A concrete
 * subclass finds the views and passes them all, by position, to the protected constructor. The
 * constructor copies each one into a public final field, so after construction no reference
 * changes. The viewModel field is the only mutable state. It is protected so the subclass can
 * assign it. Two of the fields hold nested binding objects rather than plain views, and through
 * them the views of included layouts can be reached.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;

import app.events.FnbOrderViewModel;

/**
 * Abstract because it only declares the view references. Finding the views, tracking dirty state,
 * accepting variables and running bindings are left to a ViewDataBinding subclass, which must call
 * the protected constructor.
 */
public abstract class PaymentCardBinding extends ViewDataBinding {
    /**
     * This class neither makes it final nor assigns it, so it stays null until a subclass stores a
     * model here, and any code that reads it must allow for null.
     */
    protected FnbOrderViewModel viewModel;
    /**
     * Every view field below is final and assigned exactly once in the constructor, so each
     * reference is fixed for the life of the binding. The NonNull marks a promise to callers that
     * holds only if the subclass passes real views, since the constructor stores whatever it
     * receives without checking it.
     */
    @NonNull
    public final LinearLayoutCompat linearLayoutCompat;
    @NonNull
    public final RealtimeBlurView realtimeBlurView1;
    @NonNull
    public final RealtimeBlurView realtimeBlurView2;
    @NonNull
    public final AppCompatCheckBox appCompatCheckBox;
    /**
     * Only the list view itself is held here. This class sets no adapter or layout manager, so
     * whoever uses the binding must attach them before the list can show any items.
     */
    @NonNull
    public final RecyclerView recyclerView1;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final AppCompatImageView appCompatImageView1;
    @NonNull
    public final AppCompatImageView appCompatImageView2;
    @NonNull
    public final AppCompatImageView appCompatImageView3;
    @NonNull
    public final AppCompatImageView appCompatImageView4;
    @NonNull
    public final AppCompatImageView appCompatImageView5;
    @NonNull
    public final AppCompatImageView appCompatImageView6;
    @NonNull
    public final RoundedImageView roundedImageView;
    @NonNull
    public final AppCompatImageView appCompatImageView7;
    /**
     * A nested binding, not a view: the included layout's own views are reached through this
     * object's fields. The subclass passes it in already built.
     */
    @NonNull
    public final ScrollableContentBinding includedLayout;
    /**
     * A second nested binding for another included layout, stored just as it is received, like
     * includedLayout.
     */
    @NonNull
    public final PriceCardBinding includedPanel;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final RelativeLayout relativeLayout2;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final LinearLayout linearLayout4;
    @NonNull
    public final LinearLayout linearLayout5;
    /**
     * Numbered suffixes only tell apart fields of the same type and follow declaration order in
     * this class. Which inflated view each one receives is decided entirely by the argument the
     * subclass passes in that position.
     */
    @NonNull
    public final AppCompatTextView appCompatTextView1;
    @NonNull
    public final RelativeLayout relativeLayout3;
    @NonNull
    public final RecyclerView recyclerView2;
    @NonNull
    public final RelativeLayout relativeLayout4;
    @NonNull
    public final RelativeLayout relativeLayout5;
    @NonNull
    public final RelativeLayout relativeLayout6;
    @NonNull
    public final RelativeLayout relativeLayout7;
    @NonNull
    public final RelativeLayout relativeLayout8;
    @NonNull
    public final RelativeLayout relativeLayout9;
    @NonNull
    public final RelativeLayout relativeLayout10;
    @NonNull
    public final RelativeLayout relativeLayout11;
    @NonNull
    public final RelativeLayout relativeLayout12;
    @NonNull
    public final RelativeLayout relativeLayout13;
    @NonNull
    public final RelativeLayout relativeLayout14;
    @NonNull
    public final LinearLayout linearLayout6;
    @NonNull
    public final AppCompatTextView appCompatTextView2;
    @NonNull
    public final AppCompatTextView appCompatTextView3;
    @NonNull
    public final AppCompatTextView appCompatTextView4;
    /**
     * These two are declared as plain TextView rather than AppCompatTextView, so callers can use
     * only TextView methods through these fields unless they cast.
     */
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final AppCompatTextView appCompatTextView5;
    @NonNull
    public final AppCompatTextView appCompatTextView6;
    @NonNull
    public final AppCompatTextView appCompatTextView7;
    @NonNull
    public final AppCompatTextView appCompatTextView8;
    @NonNull
    public final AppCompatTextView appCompatTextView9;
    @NonNull
    public final AppCompatTextView appCompatTextView10;
    @NonNull
    public final AppCompatTextView appCompatTextView11;
    @NonNull
    public final AppCompatTextView appCompatTextView12;
    @NonNull
    public final AppCompatTextView appCompatTextView13;
    @NonNull
    public final AppCompatTextView appCompatTextView14;
    @NonNull
    public final AppCompatTextView appCompatTextView15;
    @NonNull
    public final AppCompatTextView appCompatTextView16;
    @NonNull
    public final AppCompatTextView appCompatTextView17;
    @NonNull
    public final AppCompatTextView appCompatTextView18;
    @NonNull
    public final AppCompatTextView appCompatTextView19;
    @NonNull
    public final AppCompatTextView appCompatTextView20;
    @NonNull
    public final AppCompatTextView appCompatTextView21;
    @NonNull
    public final AppCompatTextView appCompatTextView22;
    @NonNull
    public final AppCompatTextView appCompatTextView23;
    @NonNull
    public final AppCompatTextView appCompatTextView24;
    @NonNull
    public final AppCompatTextView appCompatTextView25;
    @NonNull
    public final AppCompatTextView appCompatTextView26;
    @NonNull
    public final AppCompatTextView appCompatTextView27;
    @NonNull
    public final AppCompatTextView appCompatTextView28;
    @NonNull
    public final AppCompatTextView appCompatTextView29;
    @NonNull
    public final AppCompatTextView appCompatTextView30;
    @NonNull
    public final AppCompatTextView appCompatTextView31;
    @NonNull
    public final AppCompatTextView appCompatTextView32;
    @NonNull
    public final AppCompatTextView appCompatTextView33;
    /**
     * These fields are typed as plain View, so only base View operations, such as visibility and
     * layout parameters, are available through them without a cast.
     */
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @NonNull
    public final View view4;
    @NonNull
    public final View view5;
    @NonNull
    public final View view6;
    @NonNull
    public final View view7;
    @NonNull
    public final View view8;

    /**
     * Takes every view by position, in the same order the fields are declared. Many neighbouring
     * parameters share a type, so swapping two of them still compiles but silently wires the wrong
     * view to a field. A subclass must therefore keep this order exactly.
     */
    protected PaymentCardBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, LinearLayoutCompat linearLayoutCompat,
                                 RealtimeBlurView realtimeBlurView1,
                                 RealtimeBlurView realtimeBlurView2,
                                 AppCompatCheckBox appCompatCheckBox,
                                 RecyclerView recyclerView1,
                                 LinearLayout linearLayout1,
                                 AppCompatImageView appCompatImageView1,
                                 AppCompatImageView appCompatImageView2,
                                 AppCompatImageView appCompatImageView3,
                                 AppCompatImageView appCompatImageView4,
                                 AppCompatImageView appCompatImageView5,
                                 AppCompatImageView appCompatImageView6,
                                 RoundedImageView roundedImageView,
                                 AppCompatImageView appCompatImageView7,
                                 ScrollableContentBinding includedLayout,
                                 PriceCardBinding includedPanel,
                                 RelativeLayout relativeLayout1,
                                 RelativeLayout relativeLayout2,
                                 LinearLayout linearLayout2,
                                 LinearLayout linearLayout3,
                                 LinearLayout linearLayout4,
                                 LinearLayout linearLayout5,
                                 AppCompatTextView appCompatTextView1,
                                 RelativeLayout relativeLayout3,
                                 RecyclerView recyclerView2,
                                 RelativeLayout relativeLayout4,
                                 RelativeLayout relativeLayout5,
                                 RelativeLayout relativeLayout6,
                                 RelativeLayout relativeLayout7,
                                 RelativeLayout relativeLayout8,
                                 RelativeLayout relativeLayout9,
                                 RelativeLayout relativeLayout10,
                                 RelativeLayout relativeLayout11,
                                 RelativeLayout relativeLayout12,
                                 RelativeLayout relativeLayout13,
                                 RelativeLayout relativeLayout14,
                                 LinearLayout linearLayout6,
                                 AppCompatTextView appCompatTextView2,
                                 AppCompatTextView appCompatTextView3,
                                 AppCompatTextView appCompatTextView4,
                                 TextView textView1,
                                 TextView textView2,
                                 AppCompatTextView appCompatTextView5,
                                 AppCompatTextView appCompatTextView6,
                                 AppCompatTextView appCompatTextView7,
                                 AppCompatTextView appCompatTextView8,
                                 AppCompatTextView appCompatTextView9,
                                 AppCompatTextView appCompatTextView10,
                                 AppCompatTextView appCompatTextView11,
                                 AppCompatTextView appCompatTextView12,
                                 AppCompatTextView appCompatTextView13,
                                 AppCompatTextView appCompatTextView14,
                                 AppCompatTextView appCompatTextView15,
                                 AppCompatTextView appCompatTextView16,
                                 AppCompatTextView appCompatTextView17,
                                 AppCompatTextView appCompatTextView18,
                                 AppCompatTextView appCompatTextView19,
                                 AppCompatTextView appCompatTextView20,
                                 AppCompatTextView appCompatTextView21,
                                 AppCompatTextView appCompatTextView22,
                                 AppCompatTextView appCompatTextView23,
                                 AppCompatTextView appCompatTextView24,
                                 AppCompatTextView appCompatTextView25,
                                 AppCompatTextView appCompatTextView26,
                                 AppCompatTextView appCompatTextView27,
                                 AppCompatTextView appCompatTextView28,
                                 AppCompatTextView appCompatTextView29,
                                 AppCompatTextView appCompatTextView30,
                                 AppCompatTextView appCompatTextView31,
                                 AppCompatTextView appCompatTextView32,
                                 AppCompatTextView appCompatTextView33,
                                 View view1,
                                 View view2,
                                 View view3,
                                 View view4,
                                 View view5,
                                 View view6,
                                 View view7,
                                 View view8) {
        // The base class is set up first with the binding component, the root view and the local
        // field count, which sizes its table of observed fields. Only then are any of this class's
        // fields assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // These are plain stores with no null checks, so each field ends up referring to the exact
        // object the subclass passed in.
        this.linearLayoutCompat = linearLayoutCompat;
        this.realtimeBlurView1 = realtimeBlurView1;
        this.realtimeBlurView2 = realtimeBlurView2;
        this.appCompatCheckBox = appCompatCheckBox;
        this.recyclerView1 = recyclerView1;
        this.linearLayout1 = linearLayout1;
        this.appCompatImageView1 = appCompatImageView1;
        this.appCompatImageView2 = appCompatImageView2;
        this.appCompatImageView3 = appCompatImageView3;
        this.appCompatImageView4 = appCompatImageView4;
        this.appCompatImageView5 = appCompatImageView5;
        this.appCompatImageView6 = appCompatImageView6;
        this.roundedImageView = roundedImageView;
        this.appCompatImageView7 = appCompatImageView7;
        // This constructor only stores the nested bindings. It does not give them the view model
        // or register them for rebinding.
        this.includedLayout = includedLayout;
        this.includedPanel = includedPanel;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.appCompatTextView1 = appCompatTextView1;
        this.relativeLayout3 = relativeLayout3;
        this.recyclerView2 = recyclerView2;
        this.relativeLayout4 = relativeLayout4;
        this.relativeLayout5 = relativeLayout5;
        this.relativeLayout6 = relativeLayout6;
        this.relativeLayout7 = relativeLayout7;
        this.relativeLayout8 = relativeLayout8;
        this.relativeLayout9 = relativeLayout9;
        this.relativeLayout10 = relativeLayout10;
        this.relativeLayout11 = relativeLayout11;
        this.relativeLayout12 = relativeLayout12;
        this.relativeLayout13 = relativeLayout13;
        this.relativeLayout14 = relativeLayout14;
        this.linearLayout6 = linearLayout6;
        this.appCompatTextView2 = appCompatTextView2;
        this.appCompatTextView3 = appCompatTextView3;
        this.appCompatTextView4 = appCompatTextView4;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.appCompatTextView5 = appCompatTextView5;
        this.appCompatTextView6 = appCompatTextView6;
        this.appCompatTextView7 = appCompatTextView7;
        this.appCompatTextView8 = appCompatTextView8;
        this.appCompatTextView9 = appCompatTextView9;
        this.appCompatTextView10 = appCompatTextView10;
        this.appCompatTextView11 = appCompatTextView11;
        this.appCompatTextView12 = appCompatTextView12;
        this.appCompatTextView13 = appCompatTextView13;
        this.appCompatTextView14 = appCompatTextView14;
        this.appCompatTextView15 = appCompatTextView15;
        this.appCompatTextView16 = appCompatTextView16;
        this.appCompatTextView17 = appCompatTextView17;
        this.appCompatTextView18 = appCompatTextView18;
        this.appCompatTextView19 = appCompatTextView19;
        this.appCompatTextView20 = appCompatTextView20;
        this.appCompatTextView21 = appCompatTextView21;
        this.appCompatTextView22 = appCompatTextView22;
        this.appCompatTextView23 = appCompatTextView23;
        this.appCompatTextView24 = appCompatTextView24;
        this.appCompatTextView25 = appCompatTextView25;
        this.appCompatTextView26 = appCompatTextView26;
        this.appCompatTextView27 = appCompatTextView27;
        this.appCompatTextView28 = appCompatTextView28;
        this.appCompatTextView29 = appCompatTextView29;
        this.appCompatTextView30 = appCompatTextView30;
        this.appCompatTextView31 = appCompatTextView31;
        this.appCompatTextView32 = appCompatTextView32;
        this.appCompatTextView33 = appCompatTextView33;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        // This is the last assignment. Adding a view means adding a field, a parameter and an
        // assignment, all in matching positions, and updating every subclass call to this
        // constructor.
        this.view8 = view8;
    }
}
