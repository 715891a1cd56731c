/*
 * Declares the abstract binding for a loyalty details layout: twelve view references held as
 * public final fields, plus a LoyaltyDetailsData slot for subclasses. The protected constructor
 * passes the component, root and observed-field count to ViewDataBinding and assigns each view
 * once, so the references never change after construction. Callers get an instance through
 * inflate. The three-argument form supplies the default component, and the four-argument form
 * inflates through ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.zentenia.amc.network.datamodel.LoyaltyDetailsData;

public abstract class LoyaltyDetailsBinding5 extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView amountText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final AppCompatImageView badgeIcon;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final AppCompatTextView dateText;
    @NonNull
    public final View topDivider;
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final AppCompatButton secondaryButton;

    /**
     * Data object for the layout; nothing in this class reads or writes it, so it stays null until
     * a subclass sets it.
     */
    protected LoyaltyDetailsData loyaltyDetails;

    /**
     * Parameters are positional, and several share a type: two buttons, two image views, four text
     * views, two plain views and two layouts. A swapped argument therefore compiles and wires the
     * wrong view. The assignments below fix the mapping; for example, view becomes topDivider,
     * divider becomes bottomDivider and button1 becomes secondaryButton.
     */
    protected LoyaltyDetailsBinding5( final Object component, final View root, final int localFieldCount,  final AppCompatButton button,  final AppCompatButton button1,  final AppCompatImageView close, @NonNull final ConstraintLayout content,  final AppCompatImageView icon,  final AppCompatTextView name, @NonNull final AppCompatTextView date, @NonNull final AppCompatTextView amount,  final AppCompatTextView status,  final View view,  final View divider, @NonNull final ConstraintLayout footer) {
        // The superclass must be set up before the final fields are assigned; localFieldCount
        // tells ViewDataBinding how many observable fields a subclass tracks.
        super(component, root, localFieldCount);
        this.primaryButton = button;
        this.secondaryButton = button1;
        this.closeIcon = close;
        this.contentLayout = content;
        this.badgeIcon = icon;
        this.nameText = name;
        this.dateText = date;
        this.amountText = amount;
        this.statusText = status;
        this.topDivider = view;
        this.bottomDivider = divider;
        this.footerLayout = footer;
    }

    @NonNull
    public static LoyaltyDetailsBinding5 inflate(@NonNull final LayoutInflater inflater,  final ViewGroup parent, final boolean attachToParent) {
        // This delegates with the default component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoyaltyDetailsBinding5 inflate(@NonNull final LayoutInflater inflater,  final ViewGroup parent, final boolean attachToParent,  final Object component) {
        // The cast throws ClassCastException unless the view_holder_theatres layout maps to this class.
        return (LoyaltyDetailsBinding5) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_holder_theatres, parent, attachToParent, component);
    }

}
