/*
 * Holds the typed view references and one model field shared by filter-option bindings. A subclass
 * such as FilterOptionsBinding finds the views in the inflated tree and hands them to this
 * constructor, which stores each one as given. The view fields are final, so each reference is
 * fixed for the life of the binding, while viewState can be replaced through the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.nex3z.flowlayout.FlowLayout;

import app.events.FnbOrderViewModel;

public abstract class BaseFilterBinding extends ViewDataBinding {

    public final AppCompatImageView iconView;

    public final LinearLayout container;

    public final FlowLayout tagLayout;

    public final AppCompatRadioButton firstRadio;

    public final AppCompatRadioButton secondRadio;

    public final RadioGroup radioGroup;

    public final RelativeLayout panelOne;

    public final RelativeLayout panelTwo;

    public final RelativeLayout panelThree;

    public final LinearLayout footer;

    public final TextView titleText;

    public final AppCompatTextView textOne;

    public final AppCompatTextView textTwo;

    public final AppCompatTextView textThree;

    public final AppCompatTextView textFour;

    public final View divider;

    /**
     * Holds the model last passed to FilterOptionsBinding.setViewState and is null until then.
     * Storing a model here does not refresh any view by itself.
     */
    protected FnbOrderViewModel viewState;

    /**
     * Arguments are matched by position only. Four AppCompatTextView and three RelativeLayout
     * parameters sit side by side, so a caller that swaps two of them still compiles but wires the
     * wrong view to a field.
     */
    protected BaseFilterBinding(
            final Object bindingComponent,
            final View rootElement,
            final int sourceId,
            final AppCompatImageView iconView,
            final LinearLayout container,
            final FlowLayout tagLayout,
            final AppCompatRadioButton firstRadio,
            final AppCompatRadioButton secondRadio,
            final RadioGroup radioGroup,
            final RelativeLayout panelOne,
            final RelativeLayout panelTwo,
            final RelativeLayout panelThree,
            final LinearLayout footer,
            final TextView titleText,
            final AppCompatTextView textOne,
            final AppCompatTextView textTwo,
            final AppCompatTextView textThree,
            final AppCompatTextView textFour,
            final View divider
    ) {
        // sourceId is passed through to ViewDataBinding unchanged; FilterOptionsBinding passes 0.
        super(
                bindingComponent,
                rootElement,
                sourceId
        );

        this.iconView = iconView;
        this.container = container;
        this.tagLayout = tagLayout;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.radioGroup = radioGroup;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.footer = footer;
        this.titleText = titleText;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.divider = divider;
    }
}
