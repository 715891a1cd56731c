/*
 * Declares the abstract binding for a screen that combines a realtime blur view, two
 * RecyclerViews, a banner and a secondary RelativeLayout, several text and image views and three
 * divider views. It also holds a CinemaShowtimePresenter slot for subclasses. Its only code is the
 * protected constructor, which forwards the component, root and observed-field count to
 * ViewDataBinding and assigns each of the twenty view references once. Being abstract with no
 * factory method, it is instantiated only through subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;

import showtime.CinemaShowtimePresenter;

public abstract class MainScreenBinding2 extends ViewDataBinding {

    @NonNull
    public final Guideline guideline;
    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final View topDivider;
    @NonNull
    public final AppCompatImageView closeImage;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final RealtimeBlurView blurView;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final RelativeLayout bannerLayout;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final RecyclerView firstRecycler;
    @NonNull
    public final RelativeLayout secondaryLayout;
    @NonNull
    public final View middleDivider;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final RecyclerView secondRecycler;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final AppCompatTextView dateText;

    /**
     * Presenter slot for subclasses; this class never reads or writes it, so it starts null.
     */
    protected CinemaShowtimePresenter viewModel;

    /**
     * Twenty view parameters arrive in a fixed order. The two RecyclerViews, the two
     * RelativeLayouts, the two ConstraintLayouts, five text views and three plain views share
     * types, so a swapped argument compiles. The mapping is by position: recyclerOne becomes
     * firstRecycler, recyclerTwo becomes secondRecycler, and topView, middleView and bottomView
     * become the top, middle and bottom dividers.
     */
    protected MainScreenBinding2( final Object component, final View root, final int localFieldCount, @NonNull final RealtimeBlurView blur, @NonNull final ConstraintLayout container, @NonNull final ConstraintLayout content, @NonNull final Guideline gl,  final RoundedImageView rounded,  final AppCompatImageView icon,  final ImageView logo, @NonNull final AppCompatImageView close, @NonNull final RelativeLayout banner, @NonNull final RecyclerView recyclerOne, @NonNull final RelativeLayout secondary, @NonNull final RecyclerView recyclerTwo, @NonNull final AppCompatTextView title, @NonNull final AppCompatTextView subtitle, @NonNull final AppCompatTextView price, @NonNull final AppCompatTextView date,  final AppCompatTextView status,  final View topView, @NonNull final View middleView, @NonNull final View bottomView) {
        // The superclass is set up first, so the final fields below are assigned on an already
        // initialised binding.
        super(component, root, localFieldCount);
        this.blurView = blur;
        this.containerLayout = container;
        this.contentLayout = content;
        this.guideline = gl;
        this.avatarImage = rounded;
        this.iconImage = icon;
        this.logoImage = logo;
        this.closeImage = close;
        this.bannerLayout = banner;
        this.firstRecycler = recyclerOne;
        this.secondaryLayout = secondary;
        this.secondRecycler = recyclerTwo;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.priceText = price;
        this.dateText = date;
        this.statusText = status;
        this.topDivider = topView;
        this.middleDivider = middleView;
        this.bottomDivider = bottomView;
    }

}
