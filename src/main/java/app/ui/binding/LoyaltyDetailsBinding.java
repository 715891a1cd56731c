/*
 * Gives typed access to the single title view of the loyalty details layout and holds the
 * LoyaltyDetailsData bound to it. Both inflate overloads end in inflateInternal with
 * LayoutIds.loyaltyDetails, which builds the concrete binding for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentenia.amc.network.datamodel.LoyaltyDetailsData;

import app.resources.LayoutIds;

public abstract class LoyaltyDetailsBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;

    /**
     * Set through setDetails in the subclass; null until then.
     */
    protected LoyaltyDetailsData details;

    protected LoyaltyDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    /**
     * Forwards with the default binding component. With attachToParent true, the inflated root is added to
     * container.
     */
    public static LoyaltyDetailsBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is passed through unchanged for the library to use when it builds the binding.
     */
    public static LoyaltyDetailsBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.loyaltyDetails, container, attachToParent, component);
    }
}
