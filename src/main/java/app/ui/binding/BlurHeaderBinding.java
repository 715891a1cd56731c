/*
 * Holds final references to the views of a layout with a blurred header, two lists and an included
 * offers header, plus a presenter slot that the subclass fills. A subclass locates every view and
 * passes them to the constructor, which stores each one once, so the references never change
 * afterwards. The included header is kept as its own binding object rather than a plain view, so
 * the subclass can rebind it together with this one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.offers.OffersPresenter;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;

/**
 * Base data binding class holding the views of its layout.
 */
public abstract class BlurHeaderBinding extends ViewDataBinding {

    public final RealtimeBlurView blurView;

    public final Guideline guideline;

    public final RoundedImageView coverImage;

    public final AppCompatImageView badgeIcon;

    public final RelativeLayout bottomPanel;

    public final RecyclerView offersList;

    public final RecyclerView itemsList;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final View divider;

    public final RelativeLayout footerPanel;

    /**
     * Binding of the included header layout, not a view; the subclass registers it as a contained
     * binding and forwards rebinds to it.
     */
    public final SessionListBinding offersHeader;

    public final ConstraintLayout headerContainer;

    public final ConstraintLayout contentContainer;

    /**
     * Presenter assigned through the subclass setter; the subclass's executeBindings does not read
     * it.
     */
    protected OffersPresenter mViewModel;

    /**
     * Arguments arrive in a different order from the field declarations, so callers must follow
     * the parameter list: headerContainer comes second and footerPanel comes after offersList.
     */
    protected BlurHeaderBinding(Object bindingComponent, View root, int localFieldCount,
                                RealtimeBlurView blurView, ConstraintLayout headerContainer,
                                ConstraintLayout contentContainer, Guideline guideline,
                                RoundedImageView coverImage, AppCompatImageView badgeIcon,
                                RelativeLayout bottomPanel, RecyclerView offersList, RelativeLayout footerPanel,
                                RecyclerView itemsList, SessionListBinding offersHeader,
                                AppCompatTextView titleText, AppCompatTextView subtitleText, View divider) {
        // localFieldCount tells the base class how many observable local fields this binding may
        // track.
        super(bindingComponent, root, localFieldCount);
        this.blurView = blurView;
        this.headerContainer = headerContainer;
        this.contentContainer = contentContainer;
        this.guideline = guideline;
        this.coverImage = coverImage;
        this.badgeIcon = badgeIcon;
        this.bottomPanel = bottomPanel;
        this.offersList = offersList;
        this.itemsList = itemsList;
        this.footerPanel = footerPanel;
        this.offersHeader = offersHeader;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }
}
