/*
 * Holds the views of a price card layout as final fields set once by the constructor: a CardView,
 * a ConstraintLayout, a close button, two action buttons, title, subtitle, price and date texts
 * and two linear layouts. It defines no inflate method and no model field, so a subclass supplies
 * the views and any data handling.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PriceCardBinding extends ViewDataBinding {

    public final AppCompatImageButton closeButton;

    public final AppCompatButton primaryButton;

    public final AppCompatButton secondaryButton;

    public final ConstraintLayout cardLayout;

    public final CardView card;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final LinearLayout detailsLayout;

    public final LinearLayout actionsLayout;

    public final AppCompatTextView priceText;

    public final AppCompatTextView dateText;

    /**
     * A subclass passes the views positionally, so this parameter order must stay in step with the
     * subclass's super call. Several buttons and texts share a type, so a swapped pair would still
     * compile and bind the wrong view.
     */
    protected PriceCardBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageButton closeButton, AppCompatButton primaryButton, AppCompatButton secondaryButton, ConstraintLayout cardLayout, CardView card, AppCompatTextView titleText, AppCompatTextView subtitleText, LinearLayout detailsLayout, LinearLayout actionsLayout, AppCompatTextView priceText, AppCompatTextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cardLayout = cardLayout;
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.actionsLayout = actionsLayout;
        this.priceText = priceText;
        this.dateText = dateText;
    }
}
