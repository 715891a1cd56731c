/*
 * Declares the three text views of the membership info layout, a slot for the bound
 * MembershipInfoData, and the static methods that inflate the layout. Inflation goes through
 * ViewDataBinding.inflateInternal with LayoutIds.membership_info. The three-argument overload
 * fills in the default DataBindingComponent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentenia.amc.network.datamodel.MembershipInfoData;

import app.resources.LayoutIds;

public abstract class MembershipInfoBindingBase extends ViewDataBinding {

    public final AppCompatTextView nameText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView pointsText;

    /**
     * Starts null and is set through the subclass's setMembershipInfo; this class does not read
     * it.
     */
    protected MembershipInfoData membershipInfo;

    protected MembershipInfoBindingBase(Object bindingComponent, View root, int localFieldCount,  AppCompatTextView nameText, AppCompatTextView dateText, AppCompatTextView pointsText) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.dateText = dateText;
        this.pointsText = pointsText;
    }

    public static MembershipInfoBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component from getDefaultComponent is passed on.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MembershipInfoBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The returned object is the binding built for this layout, cast to this base type; a
        // mismatch throws a ClassCastException.
        return (MembershipInfoBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutIds.membership_info, root, attachToRoot, component);
    }
}
