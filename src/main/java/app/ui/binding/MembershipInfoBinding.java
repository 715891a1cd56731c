/*
 * Declares typed references to a membership card layout's six views, plus a MembershipInfoData
 * value, and inflates that layout into a binding. The four-argument inflate calls inflateInternal
 * with LayoutIds.membershipInfo and casts the result. Being abstract, the class is built only
 * through a subclass calling the protected constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

import com.zentenia.amc.network.datamodel.MembershipInfoData;

public abstract class MembershipInfoBinding extends ViewDataBinding {
    public final AppCompatImageView badgeImage;
    public final ConstraintLayout cardContainer;
    public final AppCompatTextView nameText;
    public final AppCompatTextView levelText;
    public final View topDivider;
    public final View bottomDivider;
    /**
     * Protected and not final, unlike the view fields. This class never assigns it, so it starts
     * as null.
     */
    protected MembershipInfoData membershipInfo;
    /**
     * Views are stored in parameter order. The two plain View dividers share one type, so swapping
     * them would still compile.
     */
    protected MembershipInfoBinding(Object component, View root, int localFieldCount, AppCompatImageView badgeImage, ConstraintLayout cardContainer, AppCompatTextView nameText, AppCompatTextView levelText, View topDivider, View bottomDivider) {
        super(component, root, localFieldCount);
        this.badgeImage = badgeImage;
        this.cardContainer = cardContainer;
        this.nameText = nameText;
        this.levelText = levelText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * The three-argument form passes the default binding component to the four-argument form.
     */
    public static MembershipInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is passed on to inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MembershipInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot decides whether the new view is added to root. A binding of another type
        // makes the cast throw ClassCastException.
        return (MembershipInfoBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.membershipInfo, root, attachToRoot, component);
    }
}
