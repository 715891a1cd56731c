/*
 * Declares an abstract binding type for a large screen layout. It exposes the screen's views, two
 * nested bindings and a protected BookingViewModel field. A concrete subclass maps the view tree,
 * casts each slot and calls the constructor, which only stores the references it is given. Setting
 * the view model, rebinding and answering variable lookups are all left to that subclass and to
 * the ViewDataBinding runtime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.BookingViewModel;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mmin18.widget.RealtimeBlurView;
import com.otaliastudios.zoom.ZoomLayout;
import com.rishabhharit.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Leaves ViewDataBinding's abstract methods, such as executeBindings and setVariable, to a
 * subclass, so this type cannot be instantiated on its own.
 */
public abstract class MainScreenBinding extends ViewDataBinding {
  /**
   * Protected, non-final and never written in this class, so it stays null until a subclass
   * assigns it.
   */
  protected BookingViewModel viewModel;
  /**
   * The view fields are public and final: callers read views straight from the binding, and no
   * reference can change once the constructor has run.
   */
  public final LinearLayoutCompat headerLayout;
  /**
   * topBlurView, bottomBlurView and overlayBlurView share the RealtimeBlurView type, so passing
   * them to the constructor in the wrong order still compiles and runs, with each field holding
   * another view.
   */
  public final RealtimeBlurView topBlurView;
  public final RealtimeBlurView bottomBlurView;
  public final ConstraintLayout contentLayout;
  public final RealtimeBlurView overlayBlurView;
  public final RecyclerView listView;
  public final LinearLayout filterLayout;
  public final HorizontalScrollView tabScrollView;
  public final AppCompatImageView backImage;
  public final AppCompatImageView closeImage;
  public final AVLoadingIndicatorView loadingIndicator;
  /**
   * logoImage takes a plain ImageView while the images around it are AppCompatImageView, so the
   * subclass only needs an ImageView cast for this slot.
   */
  public final ImageView logoImage;
  public final AppCompatImageView shareImage;
  public final AppCompatImageView favoriteImage;
  public final AppCompatImageView menuImage;
  public final AppCompatImageView searchImage;
  public final AppCompatImageView infoImage;
  public final RoundedImageView posterImage;
  public final AppCompatImageView ratingImage;
  /**
   * The subclass must supply objects of the RecyclerScreenBinding and CardLayoutBinding2 types
   * here; they are stored unchanged, like the view references.
   */
  public final RecyclerScreenBinding includedHeader;
  public final CardLayoutBinding2 includedFooter;
  public final LinearLayout sectionOneLayout;
  public final LinearLayout sectionTwoLayout;
  public final LinearLayout sectionThreeLayout;
  /**
   * sectionFourLayout is a RelativeLayout among LinearLayout sections, so its argument needs a
   * different cast from its neighbours.
   */
  public final RelativeLayout sectionFourLayout;
  public final LinearLayout sectionFiveLayout;
  public final LinearLayout sectionSixLayout;
  public final LinearLayout sectionSevenLayout;
  public final LinearLayout sectionEightLayout;
  public final LinearLayout sectionNineLayout;
  public final LinearLayout sectionTenLayout;
  public final RelativeLayout cardLayout;
  public final RecyclerView carouselList;
  public final RecyclerView gridList;
  public final RelativeLayout itemLayoutA;
  public final RelativeLayout itemLayoutB;
  public final RelativeLayout itemLayoutC;
  public final RelativeLayout itemLayoutD;
  public final RelativeLayout itemLayoutE;
  public final LinearLayout bannerLayout;
  public final RelativeLayout promoLayout;
  public final RelativeLayout couponLayout;
  /**
   * shimmerTop, shimmerMiddle, shimmerBottom and shimmerSummary sit between RelativeLayout
   * parameters, so their arguments must appear at exactly those positions or the casts fail.
   */
  public final ShimmerFrameLayout shimmerTop;
  public final RelativeLayout footerLayout;
  public final ShimmerFrameLayout shimmerMiddle;
  public final RelativeLayout seatLayout;
  public final RelativeLayout priceLayout;
  public final RelativeLayout dateLayout;
  public final ShimmerFrameLayout shimmerBottom;
  public final RelativeLayout timeLayout;
  public final RelativeLayout venueLayout;
  public final LinearLayout summaryLayout;
  public final ShimmerFrameLayout shimmerSummary;
  public final RelativeLayout reviewLayout;
  public final RelativeLayout castLayout;
  /**
   * scheduleTable is the one TableLayout parameter; its argument must be a TableLayout or a
   * subclass of it.
   */
  public final TableLayout scheduleTable;
  public final AppCompatTextView titleText;
  public final AppCompatTextView subtitleText;
  public final AppCompatTextView priceText;
  public final AppCompatTextView dateText;
  public final AppCompatTextView timeText;
  /**
   * ratingText takes a plain TextView while its neighbours are AppCompatTextView, so any TextView
   * is accepted for this slot.
   */
  public final TextView ratingText;
  public final AppCompatTextView genreText;
  public final AppCompatTextView durationText;
  public final AppCompatTextView directorText;
  public final AppCompatTextView castText;
  public final AppCompatTextView synopsisText;
  public final AppCompatTextView languageText;
  public final AppCompatTextView formatText;
  public final AppCompatTextView venueText;
  public final AppCompatTextView cityText;
  public final AppCompatTextView countText;
  public final AppCompatTextView labelOneText;
  public final AppCompatTextView labelTwoText;
  public final AppCompatTextView labelThreeText;
  public final AppCompatTextView labelFourText;
  public final AppCompatTextView labelFiveText;
  public final AppCompatTextView labelSixText;
  public final AppCompatTextView labelSevenText;
  public final AppCompatTextView labelEightText;
  public final AppCompatTextView labelNineText;
  public final AppCompatTextView labelTenText;
  public final AppCompatTextView headingText;
  public final AppCompatTextView noteText;
  public final AppCompatTextView footnoteText;
  public final AppCompatTextView discountText;
  public final AppCompatTextView taxText;
  public final AppCompatTextView totalText;
  public final AppCompatTextView subtotalText;
  public final AppCompatTextView serviceFeeText;
  public final AppCompatTextView bookingIdText;
  public final AppCompatTextView seatText;
  public final AppCompatTextView ticketText;
  public final AppCompatTextView quantityText;
  public final AppCompatTextView expiryText;
  public final AppCompatTextView statusText;
  public final AppCompatTextView actionText;
  public final AppCompatTextView helpText;
  public final AppCompatTextView warningText;
  /**
   * The eight dividers are typed as plain View, so any view is accepted without a cast error, and
   * an argument in the wrong position here raises no error at runtime.
   */
  public final View dividerOne;
  public final View dividerTwo;
  public final View dividerThree;
  public final View dividerFour;
  public final View dividerFive;
  public final View dividerSix;
  public final View dividerSeven;
  public final View dividerEight;
  /**
   * A new view needs a field, a constructor parameter at the matching position and an assignment,
   * all changed together, and the subclass's call has to change with them.
   */
  public final ZoomLayout zoomLayout;
  /**
   * Binds arguments by position only. Many neighbouring parameters share a type: titleText,
   * subtitleText and priceText are all AppCompatTextView, so passing two of them swapped compiles
   * and runs, yet wires each field to the other view. The subclass's casts must follow this order
   * exactly.
   */
  protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat headerLayout, RealtimeBlurView topBlurView,
      RealtimeBlurView bottomBlurView, ConstraintLayout contentLayout,
      RealtimeBlurView overlayBlurView, RecyclerView listView, LinearLayout filterLayout,
      HorizontalScrollView tabScrollView, AppCompatImageView backImage,
      AppCompatImageView closeImage, AVLoadingIndicatorView loadingIndicator, ImageView logoImage,
      AppCompatImageView shareImage, AppCompatImageView favoriteImage,
      AppCompatImageView menuImage, AppCompatImageView searchImage, AppCompatImageView infoImage,
      RoundedImageView posterImage, AppCompatImageView ratingImage,
      RecyclerScreenBinding includedHeader, CardLayoutBinding2 includedFooter,
      LinearLayout sectionOneLayout, LinearLayout sectionTwoLayout,
      LinearLayout sectionThreeLayout, RelativeLayout sectionFourLayout,
      LinearLayout sectionFiveLayout, LinearLayout sectionSixLayout,
      LinearLayout sectionSevenLayout, LinearLayout sectionEightLayout,
      LinearLayout sectionNineLayout, LinearLayout sectionTenLayout, RelativeLayout cardLayout,
      RecyclerView carouselList, RecyclerView gridList, RelativeLayout itemLayoutA,
      RelativeLayout itemLayoutB, RelativeLayout itemLayoutC, RelativeLayout itemLayoutD,
      RelativeLayout itemLayoutE, LinearLayout bannerLayout, RelativeLayout promoLayout,
      RelativeLayout couponLayout, ShimmerFrameLayout shimmerTop, RelativeLayout footerLayout,
      ShimmerFrameLayout shimmerMiddle, RelativeLayout seatLayout, RelativeLayout priceLayout,
      RelativeLayout dateLayout, ShimmerFrameLayout shimmerBottom, RelativeLayout timeLayout,
      RelativeLayout venueLayout, LinearLayout summaryLayout, ShimmerFrameLayout shimmerSummary,
      RelativeLayout reviewLayout, RelativeLayout castLayout, TableLayout scheduleTable,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView priceText,
      AppCompatTextView dateText, AppCompatTextView timeText, TextView ratingText,
      AppCompatTextView genreText, AppCompatTextView durationText, AppCompatTextView directorText,
      AppCompatTextView castText, AppCompatTextView synopsisText, AppCompatTextView languageText,
      AppCompatTextView formatText, AppCompatTextView venueText, AppCompatTextView cityText,
      AppCompatTextView countText, AppCompatTextView labelOneText,
      AppCompatTextView labelTwoText, AppCompatTextView labelThreeText,
      AppCompatTextView labelFourText, AppCompatTextView labelFiveText,
      AppCompatTextView labelSixText, AppCompatTextView labelSevenText,
      AppCompatTextView labelEightText, AppCompatTextView labelNineText,
      AppCompatTextView labelTenText, AppCompatTextView headingText, AppCompatTextView noteText,
      AppCompatTextView footnoteText, AppCompatTextView discountText, AppCompatTextView taxText,
      AppCompatTextView totalText, AppCompatTextView subtotalText,
      AppCompatTextView serviceFeeText, AppCompatTextView bookingIdText,
      AppCompatTextView seatText, AppCompatTextView ticketText, AppCompatTextView quantityText,
      AppCompatTextView expiryText, AppCompatTextView statusText, AppCompatTextView actionText,
      AppCompatTextView helpText, AppCompatTextView warningText, View dividerOne, View dividerTwo,
      View dividerThree, View dividerFour, View dividerFive, View dividerSix, View dividerSeven,
      View dividerEight, ZoomLayout zoomLayout) {
    // The base takes the component, the root and the count of observed local fields before any
    // view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned exactly once and with no null check, so a view absent from the
    // layout leaves its field null.
    this.headerLayout = headerLayout;
    this.topBlurView = topBlurView;
    this.bottomBlurView = bottomBlurView;
    this.contentLayout = contentLayout;
    this.overlayBlurView = overlayBlurView;
    this.listView = listView;
    this.filterLayout = filterLayout;
    this.tabScrollView = tabScrollView;
    this.backImage = backImage;
    this.closeImage = closeImage;
    this.loadingIndicator = loadingIndicator;
    this.logoImage = logoImage;
    this.shareImage = shareImage;
    this.favoriteImage = favoriteImage;
    this.menuImage = menuImage;
    this.searchImage = searchImage;
    this.infoImage = infoImage;
    this.posterImage = posterImage;
    this.ratingImage = ratingImage;
    // The nested bindings are stored as given, the same as the views.
    this.includedHeader = includedHeader;
    this.includedFooter = includedFooter;
    this.sectionOneLayout = sectionOneLayout;
    this.sectionTwoLayout = sectionTwoLayout;
    this.sectionThreeLayout = sectionThreeLayout;
    this.sectionFourLayout = sectionFourLayout;
    this.sectionFiveLayout = sectionFiveLayout;
    this.sectionSixLayout = sectionSixLayout;
    this.sectionSevenLayout = sectionSevenLayout;
    this.sectionEightLayout = sectionEightLayout;
    this.sectionNineLayout = sectionNineLayout;
    this.sectionTenLayout = sectionTenLayout;
    this.cardLayout = cardLayout;
    this.carouselList = carouselList;
    this.gridList = gridList;
    this.itemLayoutA = itemLayoutA;
    this.itemLayoutB = itemLayoutB;
    this.itemLayoutC = itemLayoutC;
    this.itemLayoutD = itemLayoutD;
    this.itemLayoutE = itemLayoutE;
    this.bannerLayout = bannerLayout;
    this.promoLayout = promoLayout;
    this.couponLayout = couponLayout;
    this.shimmerTop = shimmerTop;
    this.footerLayout = footerLayout;
    this.shimmerMiddle = shimmerMiddle;
    this.seatLayout = seatLayout;
    this.priceLayout = priceLayout;
    this.dateLayout = dateLayout;
    this.shimmerBottom = shimmerBottom;
    this.timeLayout = timeLayout;
    this.venueLayout = venueLayout;
    this.summaryLayout = summaryLayout;
    this.shimmerSummary = shimmerSummary;
    this.reviewLayout = reviewLayout;
    this.castLayout = castLayout;
    this.scheduleTable = scheduleTable;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.ratingText = ratingText;
    this.genreText = genreText;
    this.durationText = durationText;
    this.directorText = directorText;
    this.castText = castText;
    this.synopsisText = synopsisText;
    this.languageText = languageText;
    this.formatText = formatText;
    this.venueText = venueText;
    this.cityText = cityText;
    this.countText = countText;
    this.labelOneText = labelOneText;
    this.labelTwoText = labelTwoText;
    this.labelThreeText = labelThreeText;
    this.labelFourText = labelFourText;
    this.labelFiveText = labelFiveText;
    this.labelSixText = labelSixText;
    this.labelSevenText = labelSevenText;
    this.labelEightText = labelEightText;
    this.labelNineText = labelNineText;
    this.labelTenText = labelTenText;
    this.headingText = headingText;
    this.noteText = noteText;
    this.footnoteText = footnoteText;
    this.discountText = discountText;
    this.taxText = taxText;
    this.totalText = totalText;
    this.subtotalText = subtotalText;
    this.serviceFeeText = serviceFeeText;
    this.bookingIdText = bookingIdText;
    this.seatText = seatText;
    this.ticketText = ticketText;
    this.quantityText = quantityText;
    this.expiryText = expiryText;
    this.statusText = statusText;
    this.actionText = actionText;
    this.helpText = helpText;
    this.warningText = warningText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.dividerSix = dividerSix;
    this.dividerSeven = dividerSeven;
    this.dividerEight = dividerEight;
    this.zoomLayout = zoomLayout;
  }

}
