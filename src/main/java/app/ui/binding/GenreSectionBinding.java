/*
 * Declares the view references for a genre section layout: header, content, footer, action, badge
 * and rating areas, two flow layouts, price, rating and duration texts, and two dividers, plus a
 * bindable view model of type ContextView. Subclasses pass every view through the protected
 * constructor, which stores each one in a final field exactly once. The class itself never assigns
 * or reads viewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.base.ContextView;

import com.nex3z.flowlayout.FlowLayout;

public abstract class GenreSectionBinding extends ViewDataBinding {

    @Bindable
    protected ContextView viewModel;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final RelativeLayout actionLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final RelativeLayout badgeLayout;
    @NonNull
    public final RelativeLayout ratingLayout;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final AppCompatTextView ratingText;
    @NonNull
    public final AppCompatTextView durationText;
    @NonNull
    public final FlowLayout tagFlow;
    @NonNull
    public final FlowLayout secondaryFlow;

    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;

    /**
     * Parameter order differs from field order: flowLayout becomes tagFlow, flowLayoutRight
     * becomes secondaryFlow, divider1 becomes topDivider and divider2 becomes bottomDivider.
     * Several parameters share a type, so swapping two arguments compiles without error and
     * attaches the views to the wrong fields.
     */
    protected GenreSectionBinding(Object component, View view, int variableCount,
                                  FlowLayout flowLayout, AppCompatImageView icon, AppCompatTextView title
            , LinearLayout contentLayout, FlowLayout flowLayoutRight, AppCompatTextView subtitleText, RelativeLayout headerLayout
            , RelativeLayout footerLayout, RelativeLayout actionLayout, CoordinatorLayout coordinatorLayout
            , RelativeLayout badgeLayout, RelativeLayout ratingLayout, AppCompatTextView priceText
            , AppCompatTextView ratingText, AppCompatTextView durationText
            , View divider1, View divider2
    ) {
        super(component, view, variableCount);
        this.tagFlow = flowLayout;
        this.iconImage = icon;
        this.titleText = title;
        this.contentLayout = contentLayout;
        this.secondaryFlow = flowLayoutRight;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.badgeLayout = badgeLayout;
        this.ratingLayout = ratingLayout;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.durationText = durationText;
        this.topDivider = divider1;
        this.bottomDivider = divider2;
    }

}
