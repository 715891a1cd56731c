/*
 * Exposes four views of the LayoutIds.view_holder_signup_benefits layout and a membershipData
 * field. Static inflate methods create the binding from that layout id. The three-argument form
 * forwards to the four-argument one, which asks ViewDataBinding.inflateInternal to inflate the
 * layout and casts the result.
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

import app.resources.LayoutIds;

import com.zentenia.amc.network.datamodel.MembershipInfoData;

public abstract class MembershipInfoBinding3 extends ViewDataBinding {

    public final AppCompatImageView logoImage;

    public final ConstraintLayout infoLayout;

    public final AppCompatTextView titleText;

    public final View divider;

    /**
     * Protected and null until a subclass assigns it; neither inflate method sets it.
     */
    protected MembershipInfoData membershipData;

    /**
     * Stores the four views in parameter order after the superclass receives the component, root
     * and source id.
     */
    protected MembershipInfoBinding3(
            final Object bindingComponent,
            final View rootElement,
            final int sourceId,
            final AppCompatImageView logoImage,
            final ConstraintLayout infoLayout,
            final AppCompatTextView titleText,
            final View divider
    ) {
        super(
                bindingComponent,
                rootElement,
                sourceId
        );

        this.logoImage = logoImage;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.divider = divider;
    }

    /**
     * Behaves the same as the four-argument form with the default binding component.
     */
    public static MembershipInfoBinding3 inflate(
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
     * attachToParent decides whether the inflated root is added to parent. When it is false,
     * parent is still passed along for layout parameters. component is handed through unchanged,
     * and the three-argument form supplies DataBindingUtil's default.
     */
    public static MembershipInfoBinding3 inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent,
            final Object component
    ) {
        // The cast throws ClassCastException if the binding inflated for LayoutIds.view_holder_signup_benefits
        // is not a MembershipInfoBinding3.
        return (MembershipInfoBinding3) ViewDataBinding.inflateInternal(
                inflater,
                LayoutIds.view_holder_signup_benefits,
                parent,
                attachToParent,
                component
        );
    }
}
