/*
 * Declares the abstract binding for the loyalty points layout: an icon, a title, a subtitle and a
 * value view of type AccurateWidthTextView, plus a LoyaltyDetailsData slot that a subclass fills.
 * The constructor stores each view once. The inflate overloads resolve the loyaltyPoints layout
 * through ViewDataBinding.inflateInternal, and the shorter one uses the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.zentenia.amc.network.datamodel.LoyaltyDetailsData;
import com.zentenia.amc.utils.AccurateWidthTextView;

public abstract class LoyaltyPointsBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView subtitleView;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AccurateWidthTextView valueView;

    /**
     * Written by LoyaltyPointsBindingImpl.setLoyaltyDetails and null until then.
     */
    protected LoyaltyDetailsData loyaltyDetails;

    /**
     * Argument order is icon, subtitle, title, value; the two AppCompatTextView parameters share a
     * type, so swapping them compiles but puts each text in the other view.
     */
    protected LoyaltyPointsBinding( final Object component, final View root, final int localFieldCount,  final AppCompatImageView icon,  final AppCompatTextView subtitle,  final AppCompatTextView title, @NonNull final AccurateWidthTextView value) {
        super(component, root, localFieldCount);
        this.iconView = icon;
        this.subtitleView = subtitle;
        this.titleView = title;
        this.valueView = value;
    }

    @NonNull
    public static LoyaltyPointsBinding inflate(@NonNull final LayoutInflater inflater,  final ViewGroup parent, final boolean attachToParent) {
        // The default component is looked up and handed to inflation.
        // This delegates with the default component, so its binding adapters are applied.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoyaltyPointsBinding inflate(@NonNull final LayoutInflater inflater,  final ViewGroup parent, final boolean attachToParent,  final Object component) {
        // The cast throws ClassCastException if the binding created for loyaltyPoints is not a
        // LoyaltyPointsBinding.
        return (LoyaltyPointsBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.loyaltyPoints, parent, attachToParent, component);
    }
}
