/*
 * Holds fixed references to the views of a loyalty-details layout: two linear layouts, a title,
 * two separators, seven value texts and six icons. A loyaltyData field is left for subclasses to
 * fill. The constructor passes the component, root and source id to ViewDataBinding and then
 * stores each view as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zentenia.amc.network.datamodel.LoyaltyDetailsData;

public abstract class LoyaltyDetailsBinding2 extends ViewDataBinding {

    public final LinearLayout pointsLayout;

    public final LinearLayout rewardsLayout;

    public final AppCompatTextView titleText;

    public final View separatorOne;

    public final View separatorTwo;

    public final AppCompatTextView valueOne;

    public final AppCompatTextView valueTwo;

    public final AppCompatTextView valueThree;

    public final AppCompatTextView valueFour;

    public final AppCompatTextView valueFive;

    public final AppCompatTextView valueSix;

    public final AppCompatTextView valueSeven;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final ImageView iconThree;

    public final ImageView iconFour;

    public final ImageView iconFive;

    public final ImageView iconSix;

    /**
     * Starts as null and is protected, so only a subclass or code in this package can assign it.
     * Nothing in this class reads it.
     */
    protected LoyaltyDetailsData loyaltyData;

    /**
     * All eighteen view parameters are matched by position, and many share a type: seven
     * AppCompatTextView values and six ImageView icons in a row. Swapping two at the call site
     * still compiles but silently rewires the fields.
     */
    protected LoyaltyDetailsBinding2(
            final Object bindingComponent,
            final View rootElement,
            final int sourceId,
            final LinearLayout pointsLayout,
            final LinearLayout rewardsLayout,
            final AppCompatTextView titleText,
            final View separatorOne,
            final View separatorTwo,
            final AppCompatTextView valueOne,
            final AppCompatTextView valueTwo,
            final AppCompatTextView valueThree,
            final AppCompatTextView valueFour,
            final AppCompatTextView valueFive,
            final AppCompatTextView valueSix,
            final AppCompatTextView valueSeven,
            final ImageView iconOne,
            final ImageView iconTwo,
            final ImageView iconThree,
            final ImageView iconFour,
            final ImageView iconFive,
            final ImageView iconSix
    ) {
        // Java requires this call first. The assignments below then follow the parameter order one
        // to one.
        super(
                bindingComponent,
                rootElement,
                sourceId
        );

        this.pointsLayout = pointsLayout;
        this.rewardsLayout = rewardsLayout;
        this.titleText = titleText;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
    }
}
