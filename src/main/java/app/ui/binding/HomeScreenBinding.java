/*
 * Declares the view references for a film detail screen. The screen has an app bar, toolbar and
 * tabs; a poster area with blur overlays and rounded images; shimmer placeholders and a loading
 * indicator; scrollable content with two RecyclerViews; and rows of label and value texts. It also
 * holds a bindable FilmShowtimePresenter view model. A subclass supplies every view once through
 * the protected constructor, which copies each argument into a public final field that screen code
 * uses directly. The class holds no other state and defines no binding logic of its own, and the
 * view model field is never read or written here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.rishabhharit.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import showtime.FilmShowtimePresenter;

public abstract class HomeScreenBinding extends ViewDataBinding {

    @Bindable
    protected FilmShowtimePresenter viewModel;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView posterImage;
    @NonNull
    public final RoundedImageView posterRounded;
    @NonNull
    public final RoundedImageView thumbRounded;
    @NonNull
    public final RealtimeBlurView bottomBlurView;
    @NonNull
    public final RealtimeBlurView topBlurView;
    @NonNull
    public final FrameLayout posterFrame;
    @NonNull
    public final ConstraintLayout rootConstraint;

    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final ShimmerFrameLayout loadingShimmer;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final AppCompatImageView shareIcon;
    @NonNull
    public final RelativeLayout infoLayout;
    @NonNull
    public final RelativeLayout detailLayout;
    @NonNull
    public final LinearLayout castContainer;
    @NonNull
    public final LinearLayout crewContainer;
    @NonNull
    public final LinearLayout genreContainer;
    @NonNull
    public final RelativeLayout trailerLayout;
    @NonNull
    public final LinearLayout reviewContainer;
    @NonNull
    public final ConstraintLayout contentConstraint;
    @NonNull
    public final NestedScrollView scrollContent;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final RecyclerView castList;
    @NonNull
    public final RecyclerView sessionList;
    @NonNull
    public final RelativeLayout rowLayoutOne;
    @NonNull
    public final RelativeLayout rowLayoutTwo;
    @NonNull
    public final RelativeLayout rowLayoutThree;
    @NonNull
    public final RelativeLayout rowLayoutFour;
    @NonNull
    public final ShimmerFrameLayout shimmerSecond;
    @NonNull
    public final RelativeLayout sectionOne;
    @NonNull
    public final RelativeLayout sectionTwo;
    @NonNull
    public final RelativeLayout sectionThree;
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ShimmerFrameLayout shimmerThird;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView labelOne;
    @NonNull
    public final AppCompatTextView labelTwo;
    @NonNull
    public final AppCompatTextView labelThree;
    @NonNull
    public final AppCompatTextView labelFour;
    @NonNull
    public final AppCompatTextView labelFive;
    @NonNull
    public final AppCompatTextView labelSix;
    @NonNull
    public final AppCompatTextView labelSeven;
    @NonNull
    public final AppCompatTextView labelEight;
    @NonNull
    public final AppCompatTextView labelNine;
    @NonNull
    public final LinearLayout chipRow;
    @NonNull
    public final AppCompatTextView valueOne;
    @NonNull
    public final AppCompatTextView valueTwo;
    @NonNull
    public final LinearLayout chipRowTwo;
    @NonNull
    public final AppCompatTextView valueThree;
    @NonNull
    public final AppCompatTextView valueFour;
    @NonNull
    public final AppCompatTextView valueFive;
    @NonNull
    public final AppCompatTextView valueSix;
    @NonNull
    public final AppCompatTextView valueSeven;

    @NonNull
    public final View divider;


    /**
     * The long parameter list is matched by position, and many neighbouring parameters share a
     * type: two RealtimeBlurView, two RoundedImageView, three ShimmerFrameLayout and many
     * AppCompatTextView arguments. A subclass that passes two of them in swapped order still
     * compiles and attaches views to the wrong fields. Parameter order is also not field
     * declaration order, so the assignments below are the only reliable mapping between arguments
     * and fields.
     */
    protected HomeScreenBinding(Object component, View view, int variableCount,
                                AppBarLayout appBarLayout,
                                RealtimeBlurView blurView, RealtimeBlurView pErsonBluer, ConstraintLayout constraintLayout,
                                LinearLayout header,
                                ShimmerFrameLayout shimmer,
                                ImageView imagePoster,
                                FrameLayout poserFrame,
                                ImageView bookingImage,
                                AVLoadingIndicatorView indicator,
                                AppCompatImageView backIcon,
                                AppCompatImageView sharwIcon,
                                RoundedImageView roundedImageView,
                                RoundedImageView thumbImage,
                                RelativeLayout rlTitleDes, RelativeLayout rlBg,
                                LinearLayout castCard,
                                LinearLayout crewLayout, LinearLayout genres, RelativeLayout fanLayout,
                                LinearLayout reviews, ConstraintLayout contentCardLayout,
                                NestedScrollView contentLayoutNet,
                                AppCompatTextView title1,
                                RecyclerView list1, RecyclerView listMovies,
                                RelativeLayout lay1,
                                RelativeLayout lay2, RelativeLayout lay3, RelativeLayout lay4,
                                ShimmerFrameLayout shimmerMovies, RelativeLayout layoutSlider,
                                RelativeLayout frameSlider, RelativeLayout frameReview,
                                CoordinatorLayout coordinatorLayout,
                                ShimmerFrameLayout shimmerEvent, TabLayout eventTab,
                                Toolbar toolbar,
                                AppCompatTextView eventTitle, AppCompatTextView roomsTitle,
                                AppCompatTextView cityTitle, AppCompatTextView seatTitle,
                                AppCompatTextView priceTitle, AppCompatTextView durationTitle,
                                AppCompatTextView categoryTitle, AppCompatTextView genreTitle,
                                AppCompatTextView languageTitle,
                                LinearLayout seatLayout,
                                AppCompatTextView eventBg,
                                AppCompatTextView eventTitleDes,
                                LinearLayout desLayout, AppCompatTextView button2, AppCompatTextView button1,
                                AppCompatTextView other1, AppCompatTextView other2, AppCompatTextView other3,
                                View view1
    ) {
        // Java requires the base constructor to run first. It receives the component, root view
        // and variable count, and every remaining argument is only stored below.
        super(component, view, variableCount);

        this.appBar = appBarLayout;

        // blurView becomes topBlurView and pErsonBluer becomes bottomBlurView, so the first
        // RealtimeBlurView argument is the top overlay.
        this.topBlurView = blurView;
        this.bottomBlurView = pErsonBluer;

        this.rootConstraint = constraintLayout;

        this.headerContainer = header;
        this.loadingShimmer = shimmer;
        this.posterImage = imagePoster;
        this.posterFrame = poserFrame;
        // bookingImage is stored as logoImage and sharwIcon as shareIcon. Because the names
        // differ, trace a view by its field name rather than its parameter name.
        this.logoImage = bookingImage;
        this.loadingIndicator = indicator;
        this.backIcon = backIcon;
        this.shareIcon = sharwIcon;
        this.posterRounded = roundedImageView;
        this.thumbRounded = thumbImage;
        // rlTitleDes maps to infoLayout, rlBg to detailLayout and fanLayout to trailerLayout.
        this.infoLayout = rlTitleDes;
        this.detailLayout = rlBg;
        this.castContainer = castCard;
        this.crewContainer = crewLayout;
        this.genreContainer = genres;
        this.trailerLayout = fanLayout;
        this.reviewContainer = reviews;
        this.contentConstraint = contentCardLayout;
        this.scrollContent = contentLayoutNet;
        this.titleText = title1;
        // list1 is stored as castList and listMovies as sessionList. Which list a subclass means
        // is decided only by the argument position it fills.
        this.castList = list1;
        this.sessionList = listMovies;

        // lay1 to lay4 fill rowLayoutOne to rowLayoutFour in the same order.
        this.rowLayoutOne = lay1;
        this.rowLayoutTwo = lay2;
        this.rowLayoutThree = lay3;
        this.rowLayoutFour = lay4;


        // The three shimmer placeholders are loadingShimmer, shimmerSecond (from shimmerMovies)
        // and shimmerThird (from shimmerEvent). layoutSlider, frameSlider and frameReview fill
        // sectionOne to sectionThree.
        this.shimmerSecond = shimmerMovies;
        this.sectionOne = layoutSlider;
        this.sectionTwo = frameSlider;
        this.sectionThree = frameReview;
        this.coordinator = coordinatorLayout;
        this.shimmerThird = shimmerEvent;
        this.tabs = eventTab;
        this.toolbar = toolbar;
        // The nine title arguments, eventTitle through languageTitle, fill labelOne to labelNine
        // in parameter order.
        this.labelOne = eventTitle;
        this.labelTwo = roomsTitle;
        this.labelThree = cityTitle;
        this.labelFour = seatTitle;
        this.labelFive = priceTitle;
        this.labelSix = durationTitle;
        this.labelSeven = categoryTitle;
        this.labelEight = genreTitle;
        this.labelNine = languageTitle;
        this.chipRow = seatLayout;
        // The value fields also follow parameter order. eventBg and eventTitleDes fill valueOne
        // and valueTwo. button2 comes before button1 in the list, so button2 becomes valueThree
        // and button1 becomes valueFour. other1 to other3 fill valueFive to valueSeven.
        this.valueOne = eventBg;
        this.valueTwo = eventTitleDes;
        this.chipRowTwo = desLayout;
        this.valueThree = button2;
        this.valueFour = button1;
        this.valueFive = other1;
        this.valueSix = other2;
        this.valueSeven = other3;

        // view1 is the only divider this binding exposes.
        this.divider = view1;
    }
}
