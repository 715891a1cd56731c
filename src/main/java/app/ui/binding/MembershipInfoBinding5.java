/*
 * Declares the abstract binding for the membership info layout: a title and a subtitle text view,
 * plus a MembershipInfoData slot that subclasses set. Instances come from inflate, which resolves
 * the membershipInfo layout through ViewDataBinding.inflateInternal; the three-argument overload
 * supplies the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.zentenia.amc.network.datamodel.MembershipInfoData;

public abstract class MembershipInfoBinding5 extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView subtitleView;
    @NonNull
    public final AppCompatTextView titleView;

    protected MembershipInfoData membershipInfo;

    /**
     * Title comes before subtitle in the parameter list; both are AppCompatTextView, so swapping
     * them compiles but shows each text in the other view.
     */
    protected MembershipInfoBinding5( @NonNull final Object component,  @NonNull final View root, final int localFieldCount, @NonNull final AppCompatTextView title, @NonNull final AppCompatTextView subtitle) {
        super(component, root, localFieldCount);
        this.subtitleView = subtitle;
        this.titleView = title;
    }

    @NonNull
    public static MembershipInfoBinding5 inflate(@NonNull final LayoutInflater inflater,  final ViewGroup parent, final boolean attachToParent) {
        // This passes the default component on.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MembershipInfoBinding5 inflate(@NonNull final LayoutInflater inflater,  final ViewGroup parent, final boolean attachToParent,  final Object component) {
        // The cast throws ClassCastException if the binding created for this layout is of another
        // type.
        return (MembershipInfoBinding5) ViewDataBinding.inflateInternal(inflater, LayoutIds.membershipInfo, parent, attachToParent, component);
    }
}
