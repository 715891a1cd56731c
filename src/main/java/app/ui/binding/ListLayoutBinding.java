/*
 * Holds the views of a list screen for data binding: header and footer containers, a blur overlay,
 * a RecyclerView, an empty-state panel, sections, icons, many text labels and four dividers. The
 * protected constructor hands the component, root and count to ViewDataBinding, then copies each
 * argument into a public final field. Several parameters are renamed on the way, such as
 * headerView to headerContainer and descriptionText to captionText, so the mapping is by position
 * and not by name. One member, toolbarInclude, holds a nested RecyclerScreenBinding rather than a
 * view, so its own views are reached through that object. The class holds no variables and runs no
 * binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;

public abstract class ListLayoutBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Filled from the headerView parameter; the field name and the parameter name differ.
     */
    public final LinearLayoutCompat headerContainer;
    /**
     * Filled from blurView; a RealtimeBlurView from a third-party blur library, not an Android
     * widget.
     */
    public final RealtimeBlurView blurOverlay;
    public final ConstraintLayout rootLayout;
    public final LinearLayoutCompat footerContainer;
    public final LinearLayout contentLayout;
    public final AppCompatImageView iconLeft;
    public final AppCompatImageView iconRight;
    public final AppCompatImageView iconTop;
    public final AppCompatImageView iconBottom;
    /**
     * A binding object, not a View, so its own views are reached through its fields. A subclass
     * passes it as toolbarBinding.
     */
    public final RecyclerScreenBinding toolbarInclude;
    public final RelativeLayout itemPanel;
    public final LinearLayout itemLayoutOne;
    public final LinearLayout itemLayoutTwo;
    /**
     * Filled from the emptyState parameter. Switching between this panel and recyclerList is left
     * to the caller.
     */
    public final RelativeLayout emptyStateLayout;
    public final RelativeLayout sectionOne;
    public final RelativeLayout sectionTwo;
    public final RelativeLayout sectionThree;
    public final RelativeLayout sectionFour;
    /**
     * Unlike the other five sections, sectionFive is a LinearLayout. A subclass must pass a view
     * of that type in this position.
     */
    public final LinearLayout sectionFive;
    public final RelativeLayout sectionSix;
    /**
     * The list view itself. No adapter or layout manager is set here, so it shows nothing until
     * the caller supplies them.
     */
    public final RecyclerView recyclerList;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    /**
     * Filled from the descriptionText parameter, so callers searching for "description" will find
     * it under this name.
     */
    public final AppCompatTextView captionText;
    public final TextView statusText;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    public final AppCompatTextView labelThree;
    public final AppCompatTextView labelFour;
    public final AppCompatTextView labelFive;
    public final AppCompatTextView labelSix;
    public final AppCompatTextView labelSeven;
    public final AppCompatTextView labelEight;
    public final AppCompatTextView labelNine;
    public final AppCompatTextView labelTen;
    public final AppCompatTextView labelEleven;
    public final AppCompatTextView labelTwelve;
    public final AppCompatTextView labelThirteen;
    public final AppCompatTextView labelFourteen;
    public final AppCompatTextView labelFifteen;
    public final AppCompatTextView labelSixteen;
    public final AppCompatTextView labelSeventeen;
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final View dividerFour;

    /**
     * Forty-eight views follow the three ViewDataBinding arguments. Runs of one type, like the
     * seventeen AppCompatTextView labels, can be passed out of order in a subclass without a
     * compile error. Null arguments are stored as null.
     */
    protected ListLayoutBinding(
            Object component,
            View root,
            int index,
            LinearLayoutCompat headerView,
            RealtimeBlurView blurView,
            ConstraintLayout rootLayout,
            LinearLayoutCompat footerView,
            LinearLayout contentLayout,
            AppCompatImageView leftIcon,
            AppCompatImageView rightIcon,
            AppCompatImageView topIcon,
            AppCompatImageView bottomIcon,
            RecyclerScreenBinding toolbarBinding,
            RelativeLayout itemPanel,
            LinearLayout itemRowOne,
            LinearLayout itemRowTwo,
            RelativeLayout emptyState,
            RelativeLayout sectionOne,
            RelativeLayout sectionTwo,
            RelativeLayout sectionThree,
            RelativeLayout sectionFour,
            LinearLayout sectionFive,
            RelativeLayout sectionSix,
            RecyclerView recyclerList,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView descriptionText,
            TextView statusText,
            AppCompatTextView labelOne,
            AppCompatTextView labelTwo,
            AppCompatTextView labelThree,
            AppCompatTextView labelFour,
            AppCompatTextView labelFive,
            AppCompatTextView labelSix,
            AppCompatTextView labelSeven,
            AppCompatTextView labelEight,
            AppCompatTextView labelNine,
            AppCompatTextView labelTen,
            AppCompatTextView labelEleven,
            AppCompatTextView labelTwelve,
            AppCompatTextView labelThirteen,
            AppCompatTextView labelFourteen,
            AppCompatTextView labelFifteen,
            AppCompatTextView labelSixteen,
            AppCompatTextView labelSeventeen,
            View dividerOne,
            View dividerTwo,
            View dividerThree,
            View dividerFour
    ) {
        // The third argument is ViewDataBinding's count of observed local fields, whatever it is
        // named here.
        super(component, root, index);
        // The first six assignments rename parameters into fields: headerView to headerContainer,
        // blurView to blurOverlay, footerView to footerContainer and leftIcon, rightIcon, topIcon
        // and bottomIcon to iconLeft, iconRight, iconTop and iconBottom.
        this.headerContainer = headerView;
        this.blurOverlay = blurView;
        this.rootLayout = rootLayout;
        this.footerContainer = footerView;
        this.contentLayout = contentLayout;
        this.iconLeft = leftIcon;
        this.iconRight = rightIcon;
        this.iconTop = topIcon;
        this.iconBottom = bottomIcon;
        this.toolbarInclude = toolbarBinding;
        this.itemPanel = itemPanel;
        // itemRowOne and itemRowTwo land in itemLayoutOne and itemLayoutTwo, and emptyState lands
        // in emptyStateLayout two lines below.
        this.itemLayoutOne = itemRowOne;
        this.itemLayoutTwo = itemRowTwo;
        this.emptyStateLayout = emptyState;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // descriptionText is stored as captionText. This is the only text field whose name
        // changes.
        this.captionText = descriptionText;
        this.statusText = statusText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.labelThirteen = labelThirteen;
        this.labelFourteen = labelFourteen;
        this.labelFifteen = labelFifteen;
        this.labelSixteen = labelSixteen;
        this.labelSeventeen = labelSeventeen;
        // The four dividers are the last arguments. All final fields are assigned by this point,
        // as the compiler requires.
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
    }
}
