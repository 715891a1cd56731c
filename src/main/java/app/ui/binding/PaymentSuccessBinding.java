/*
 * Gives typed access to the views of the LayoutIds.paymentSuccess layout and holds a paymentData
 * model field. The constructor hands the component, root and source id to ViewDataBinding, then
 * stores each view once in its final field. The static inflate methods build the binding through
 * ViewDataBinding.inflateInternal. The three-argument form supplies DataBindingUtil's default
 * component, and the four-argument form casts the returned binding to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;

import com.zentenia.amc.network.datamodel.PaymentSuccessData;

public abstract class PaymentSuccessBinding extends ViewDataBinding {

    public final AppCompatButton primaryButton;

    public final AppCompatButton secondaryButton;

    /**
     * Five ConstraintLayout fields are declared. contentLayout is declared and passed after
     * bannerLayout, apart from the other four, so its position in the constructor differs from
     * theirs.
     */
    public final ConstraintLayout headerLayout;

    public final ConstraintLayout summaryLayout;

    public final ConstraintLayout detailsLayout;

    public final ConstraintLayout footerLayout;

    public final AppCompatImageView logoImage;

    public final AppCompatImageView statusImage;

    public final RelativeLayout bannerLayout;

    public final ConstraintLayout contentLayout;

    /**
     * The three lists are bare RecyclerView references. Nothing in this class sets an adapter or
     * layout manager, so the owner must supply both before any items appear.
     */
    public final RecyclerView itemsList;

    public final RecyclerView historyList;

    public final RecyclerView offersList;

    /**
     * detailLabel01 to detailLabel26 share one numbering. The constructor assigns label N from
     * parameter N, so the caller's argument order decides which text view each numbered field
     * holds.
     */
    public final AppCompatTextView detailLabel01;

    public final AppCompatTextView detailLabel02;

    public final AppCompatTextView detailLabel03;

    public final AppCompatTextView detailLabel04;

    public final AppCompatTextView detailLabel05;

    public final AppCompatTextView detailLabel06;

    public final AppCompatTextView detailLabel07;

    public final AppCompatTextView detailLabel08;

    public final AppCompatTextView detailLabel09;

    public final AppCompatTextView detailLabel10;

    public final AppCompatTextView detailLabel11;

    public final AppCompatTextView detailLabel12;

    public final AppCompatTextView detailLabel13;

    public final AppCompatTextView detailLabel14;

    public final AppCompatTextView detailLabel15;

    public final AppCompatTextView detailLabel16;

    public final AppCompatTextView detailLabel17;

    public final AppCompatTextView detailLabel18;

    public final AppCompatTextView detailLabel19;

    public final AppCompatTextView detailLabel20;

    public final AppCompatTextView detailLabel21;

    public final AppCompatTextView detailLabel22;

    public final AppCompatTextView detailLabel23;

    public final AppCompatTextView detailLabel24;

    public final AppCompatTextView detailLabel25;

    public final AppCompatTextView detailLabel26;

    /**
     * The ten dividers are typed as plain View, so any view subclass passed in is accepted without
     * a cast.
     */
    public final View dividerOne;

    public final View dividerTwo;

    public final View dividerThree;

    public final View dividerFour;

    public final View dividerFive;

    public final View dividerSix;

    public final View dividerSeven;

    public final View dividerEight;

    public final View dividerNine;

    public final View dividerTen;

    /**
     * Protected and null until assigned by code outside this class; neither the constructor nor
     * either inflate method sets it.
     */
    protected PaymentSuccessData paymentData;

    /**
     * Takes 52 arguments: the three binding inputs, then 49 views. It has twenty-six consecutive
     * AppCompatTextView parameters and ten consecutive View parameters. A shifted or swapped
     * argument therefore still compiles, so any change to this list must be mirrored in the call
     * that supplies the views.
     */
    protected PaymentSuccessBinding(
            final Object bindingComponent,
            final View rootElement,
            final int sourceId,
            final AppCompatButton primaryButton,
            final AppCompatButton secondaryButton,
            final ConstraintLayout headerLayout,
            final ConstraintLayout summaryLayout,
            final ConstraintLayout detailsLayout,
            final ConstraintLayout footerLayout,
            final AppCompatImageView logoImage,
            final AppCompatImageView statusImage,
            final RelativeLayout bannerLayout,
            final ConstraintLayout contentLayout,
            final RecyclerView itemsList,
            final RecyclerView historyList,
            final RecyclerView offersList,
            final AppCompatTextView detailLabel01,
            final AppCompatTextView detailLabel02,
            final AppCompatTextView detailLabel03,
            final AppCompatTextView detailLabel04,
            final AppCompatTextView detailLabel05,
            final AppCompatTextView detailLabel06,
            final AppCompatTextView detailLabel07,
            final AppCompatTextView detailLabel08,
            final AppCompatTextView detailLabel09,
            final AppCompatTextView detailLabel10,
            final AppCompatTextView detailLabel11,
            final AppCompatTextView detailLabel12,
            final AppCompatTextView detailLabel13,
            final AppCompatTextView detailLabel14,
            final AppCompatTextView detailLabel15,
            final AppCompatTextView detailLabel16,
            final AppCompatTextView detailLabel17,
            final AppCompatTextView detailLabel18,
            final AppCompatTextView detailLabel19,
            final AppCompatTextView detailLabel20,
            final AppCompatTextView detailLabel21,
            final AppCompatTextView detailLabel22,
            final AppCompatTextView detailLabel23,
            final AppCompatTextView detailLabel24,
            final AppCompatTextView detailLabel25,
            final AppCompatTextView detailLabel26,
            final View dividerOne,
            final View dividerTwo,
            final View dividerThree,
            final View dividerFour,
            final View dividerFive,
            final View dividerSix,
            final View dividerSeven,
            final View dividerEight,
            final View dividerNine,
            final View dividerTen
    ) {
        // Must come first; ViewDataBinding receives the root and source id before any view field
        // is filled.
        super(
                bindingComponent,
                rootElement,
                sourceId
        );

        // Assignments mirror the parameter list exactly, one field per parameter, with no null
        // checks. A null view passed in stays null in its field.
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.headerLayout = headerLayout;
        this.summaryLayout = summaryLayout;
        this.detailsLayout = detailsLayout;
        this.footerLayout = footerLayout;
        this.logoImage = logoImage;
        this.statusImage = statusImage;
        this.bannerLayout = bannerLayout;
        this.contentLayout = contentLayout;
        this.itemsList = itemsList;
        this.historyList = historyList;
        this.offersList = offersList;
        this.detailLabel01 = detailLabel01;
        this.detailLabel02 = detailLabel02;
        this.detailLabel03 = detailLabel03;
        this.detailLabel04 = detailLabel04;
        this.detailLabel05 = detailLabel05;
        this.detailLabel06 = detailLabel06;
        this.detailLabel07 = detailLabel07;
        this.detailLabel08 = detailLabel08;
        this.detailLabel09 = detailLabel09;
        this.detailLabel10 = detailLabel10;
        this.detailLabel11 = detailLabel11;
        this.detailLabel12 = detailLabel12;
        this.detailLabel13 = detailLabel13;
        this.detailLabel14 = detailLabel14;
        this.detailLabel15 = detailLabel15;
        this.detailLabel16 = detailLabel16;
        this.detailLabel17 = detailLabel17;
        this.detailLabel18 = detailLabel18;
        this.detailLabel19 = detailLabel19;
        this.detailLabel20 = detailLabel20;
        this.detailLabel21 = detailLabel21;
        this.detailLabel22 = detailLabel22;
        this.detailLabel23 = detailLabel23;
        this.detailLabel24 = detailLabel24;
        this.detailLabel25 = detailLabel25;
        this.detailLabel26 = detailLabel26;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.dividerSix = dividerSix;
        this.dividerSeven = dividerSeven;
        this.dividerEight = dividerEight;
        this.dividerNine = dividerNine;
        this.dividerTen = dividerTen;
    }

    /**
     * Behaves the same as the four-argument form with the default component.
     */
    public static PaymentSuccessBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The default component is fetched and inflation runs with it.
        return inflate(
                inflater,
                parent,
                attachToParent,
                DataBindingUtil.getDefaultComponent()
        );
    }

    /**
     * Follows the same inflation path as MembershipInfoBinding3.inflate, with
     * LayoutIds.paymentSuccess as the layout. component is passed through unchanged.
     */
    public static PaymentSuccessBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent,
            final Object component
    ) {
        // When attachToParent is true, the inflated root is also added to parent. The cast fails
        // with ClassCastException if the binding produced for LayoutIds.paymentSuccess is of
        // another type.
        return (PaymentSuccessBinding) ViewDataBinding.inflateInternal(
                inflater,
                LayoutIds.paymentSuccess,
                parent,
                attachToParent,
                component
        );
    }
}
