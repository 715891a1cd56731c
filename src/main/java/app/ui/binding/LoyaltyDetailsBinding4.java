/*
 * Defines the loyaltyDetails binding type. It has nine public view fields, including a card, two
 * images, two lists and two labels, plus a protected loyaltyDetails field that the subclass fills
 * through setVariable. The static inflate overloads send LayoutIds.loyaltyDetails to the runtime
 * and cast the result. The subclass decides which array slot reaches each field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;

import com.zentenia.amc.network.datamodel.LoyaltyDetailsData;

public abstract class LoyaltyDetailsBinding4 extends ViewDataBinding {

    /**
     * Not read in this class. LoyaltyDetailsBindingImpl2 writes it from setLoyaltyDetails, and
     * Java leaves it null until a subclass assigns it.
     */
    protected LoyaltyDetailsData loyaltyDetails;

    public final ConstraintLayout rootLayout;

    public final CardView cardView;

    public final AppCompatImageView iconView;

    public final AppCompatImageView logoView;

    public final ConstraintLayout detailsLayout;

    public final RecyclerView firstRecycler;

    public final RecyclerView secondRecycler;

    public final AppCompatTextView firstLabel;

    public final AppCompatTextView secondLabel;


    /**
     * rootLayout and detailsLayout share a type, as do the two images, the two lists and the two
     * labels, so each pair depends on argument position alone. The parameter firstlabel, with a
     * lower-case l, becomes firstLabel.
     */
    protected LoyaltyDetailsBinding4(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout rootLayout, CardView cardView,
                                    AppCompatImageView iconView, AppCompatImageView logoView,
                                    ConstraintLayout detailsLayout, RecyclerView firstRecycler, RecyclerView secondRecycler,
                                    AppCompatTextView firstlabel, AppCompatTextView secondLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.iconView = iconView;
        this.logoView = logoView;
        this.detailsLayout = detailsLayout;
        this.firstRecycler = firstRecycler;
        this.secondRecycler = secondRecycler;
        this.firstLabel = firstlabel;
        this.secondLabel = secondLabel;
    }

    /**
     * This delegates with the component from getDefaultComponent.
     */
    public static LoyaltyDetailsBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return inflate(inflater, parent, attach, DataBindingUtil.getDefaultComponent());
    }

    public static LoyaltyDetailsBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attach, Object component) {
        // With attach true the inflated root is added to parent. The cast assumes the runtime
        // built a subclass of this type for the layout id.
        return (LoyaltyDetailsBinding4) ViewDataBinding.inflateInternal(inflater, LayoutIds.loyaltyDetails, parent, attach, component);
    }

}
