/*
 * Holds references to the twenty views of a card layout, from a blur view and close button through
 * images, nested layouts and text fields, so code can reach them without looking them up. A
 * concrete subclass maps the inflated views and passes them to the protected constructor. That
 * constructor forwards the binding component, root and local field count to ViewDataBinding before
 * storing each view. The fields are public and final, so callers read them directly and they stay
 * fixed for the life of the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;

public abstract class CardLayoutBinding2 extends ViewDataBinding {

    public final RealtimeBlurView blurView;
    public final AppCompatImageButton closeButton;
    public final RelativeLayout headerLayout;
    public final RelativeLayout contentLayout;
    public final AppCompatImageView imageFirst;
    public final AppCompatImageView imageSecond;
    public final AppCompatImageView imageThird;
    public final RelativeLayout bodyLayout;
    public final ConstraintLayout cardContent;
    public final RelativeLayout priceLayout;
    public final ConstraintLayout footerLayout;
    public final RelativeLayout actionLayout;
    public final CardView card;
    public final RelativeLayout buttonLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView priceText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView timeText;
    public final AppCompatTextView statusText;

    /**
     * Arguments are matched by position only. The three image views share one type and the six
     * text views share another, so swapping two of them still compiles and silently binds the
     * wrong view to a field.
     */
    protected CardLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount
         , RealtimeBlurView blurView
         , AppCompatImageButton closeButton
         , RelativeLayout headerLayout
         , RelativeLayout contentLayout
         , AppCompatImageView imageFirst
         , AppCompatImageView imageSecond
         , AppCompatImageView imageThird
         , RelativeLayout bodyLayout
         , ConstraintLayout cardContent
         , RelativeLayout priceLayout
         , ConstraintLayout footerLayout
         , RelativeLayout actionLayout
         , CardView card
         , RelativeLayout buttonLayout
         , AppCompatTextView titleText
         , AppCompatTextView subtitleText
         , AppCompatTextView priceText
         , AppCompatTextView dateText
         , AppCompatTextView timeText
         , AppCompatTextView statusText
    ) {
        // Java runs this call before any of the assignments below, so during it every view field
        // of this class is still null.
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
        this.closeButton = closeButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.bodyLayout = bodyLayout;
        this.cardContent = cardContent;
        this.priceLayout = priceLayout;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.card = card;
        this.buttonLayout = buttonLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.statusText = statusText;

    }
}
