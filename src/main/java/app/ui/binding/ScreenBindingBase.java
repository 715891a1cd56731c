/*
 * Declares an abstract binding base that holds 91 final view references, grouped as layouts,
 * images, panels and rows, text views and plain views, plus a protected MembershipPresenter
 * reference. Its only constructor passes the component, root and field count to ViewDataBinding.
 * It then copies each view argument into the field of the same name, so every view field is fixed
 * once construction returns. Nothing in this class sets viewModel or reads any field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.membership.MembershipPresenter;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;

/**
 * The class is abstract and has no inflate method, so instances come only from a subclass
 * constructor that supplies all 91 views.
 */
public abstract class ScreenBindingBase extends ViewDataBinding {
    /**
     * These start the view fields. Each is final and assigned exactly once in the constructor, so
     * it cannot point to another view later.
     */
    public final LinearLayoutCompat headerLayout;
    public final RealtimeBlurView blurView;
    public final LinearLayoutCompat footerLayout;
    public final LinearLayout contentLayout;
    public final AppCompatImageView closeIcon;
    public final AppCompatImageView backIcon;
    public final AppCompatImageView logoImage;
    public final AppCompatImageView avatarImage;
    /**
     * These two are typed as RoundedImageView rather than AppCompatImageView, so a subclass must
     * cast its views to that class to call the constructor.
     */
    public final RoundedImageView profileImage;
    public final RoundedImageView bannerImage;
    public final AppCompatImageView shareIcon;
    public final AppCompatImageView menuIcon;
    public final AppCompatImageView searchIcon;
    public final LinearLayout cardLayout;
    public final LinearLayout cardFooterLayout;
    public final LinearLayout optionsLayout;
    public final LinearLayout detailsLayout;
    public final LinearLayout summaryLayout;
    public final LinearLayout actionsLayout;
    public final LinearLayoutCompat buttonBar;
    public final LinearLayoutCompat tabBar;
    /**
     * Ten RelativeLayout panels follow, then six RelativeLayout rows from priceRow to extraRow.
     */
    public final RelativeLayout topPanel;
    public final RelativeLayout middlePanel;
    public final RelativeLayout bottomPanel;
    public final RelativeLayout leftPanel;
    public final RelativeLayout rightPanel;
    public final RelativeLayout headerPanel;
    public final RelativeLayout footerPanel;
    public final RelativeLayout bodyPanel;
    public final RelativeLayout sidePanel;
    public final RelativeLayout promoPanel;
    public final RelativeLayout priceRow;
    public final RelativeLayout dateRow;
    public final RelativeLayout timeRow;
    public final RelativeLayout statusRow;
    public final RelativeLayout infoRow;
    public final RelativeLayout extraRow;
    /**
     * Forty-two AppCompatTextView fields run from here to typeText.
     */
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView priceText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView timeText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView nameText;
    public final AppCompatTextView emailText;
    public final AppCompatTextView phoneText;
    public final AppCompatTextView addressText;
    public final AppCompatTextView cityText;
    public final AppCompatTextView countryText;
    public final AppCompatTextView zipText;
    public final AppCompatTextView countText;
    public final AppCompatTextView totalText;
    public final AppCompatTextView discountText;
    public final AppCompatTextView taxText;
    public final AppCompatTextView noteText;
    public final AppCompatTextView captionText;
    public final AppCompatTextView hintText;
    public final AppCompatTextView errorText;
    public final AppCompatTextView linkText;
    public final AppCompatTextView badgeText;
    public final AppCompatTextView tagText;
    public final AppCompatTextView labelText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView unitText;
    public final AppCompatTextView rateText;
    public final AppCompatTextView dueText;
    public final AppCompatTextView reminderText;
    public final AppCompatTextView footnoteText;
    public final AppCompatTextView headingText;
    public final AppCompatTextView sectionText;
    public final AppCompatTextView buttonText;
    public final AppCompatTextView helperText;
    public final AppCompatTextView counterText;
    public final AppCompatTextView rankText;
    public final AppCompatTextView scoreText;
    public final AppCompatTextView codeText;
    public final AppCompatTextView idText;
    public final AppCompatTextView typeText;
    /**
     * Eleven plain View fields follow, ending with highlightView.
     */
    public final View dividerTop;
    public final View dividerBottom;
    public final View dividerLeft;
    public final View dividerRight;
    public final View spacerOne;
    public final View spacerTwo;
    public final View shadowView;
    public final View overlayView;
    public final View backgroundView;
    public final View indicatorView;
    public final View highlightView;
    public final LinearLayoutCompat bottomBar;
    /**
     * Protected and not final, unlike the view fields. Nothing in this class assigns it, so it
     * starts as null.
     */
    protected MembershipPresenter viewModel;

    /**
     * Parameters come in the same order as the field declarations, so a subclass passes its views
     * by position. Neighbours of the same type, such as the 42 AppCompatTextView arguments in a
     * row, are not told apart by the compiler, so swapping two would compile and bind the wrong
     * view.
     */
    protected ScreenBindingBase(Object component, View root, int localFieldCount, LinearLayoutCompat headerLayout, RealtimeBlurView blurView, LinearLayoutCompat footerLayout, LinearLayout contentLayout, AppCompatImageView closeIcon, AppCompatImageView backIcon, AppCompatImageView logoImage, AppCompatImageView avatarImage, RoundedImageView profileImage, RoundedImageView bannerImage, AppCompatImageView shareIcon, AppCompatImageView menuIcon, AppCompatImageView searchIcon, LinearLayout cardLayout, LinearLayout cardFooterLayout, LinearLayout optionsLayout, LinearLayout detailsLayout, LinearLayout summaryLayout, LinearLayout actionsLayout, LinearLayoutCompat buttonBar, LinearLayoutCompat tabBar, RelativeLayout topPanel, RelativeLayout middlePanel, RelativeLayout bottomPanel, RelativeLayout leftPanel, RelativeLayout rightPanel, RelativeLayout headerPanel, RelativeLayout footerPanel, RelativeLayout bodyPanel, RelativeLayout sidePanel, RelativeLayout promoPanel, RelativeLayout priceRow, RelativeLayout dateRow, RelativeLayout timeRow, RelativeLayout statusRow, RelativeLayout infoRow, RelativeLayout extraRow, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView descriptionText, AppCompatTextView priceText, AppCompatTextView dateText, AppCompatTextView timeText, AppCompatTextView statusText, AppCompatTextView nameText, AppCompatTextView emailText, AppCompatTextView phoneText, AppCompatTextView addressText, AppCompatTextView cityText, AppCompatTextView countryText, AppCompatTextView zipText, AppCompatTextView countText, AppCompatTextView totalText, AppCompatTextView discountText, AppCompatTextView taxText, AppCompatTextView noteText, AppCompatTextView captionText, AppCompatTextView hintText, AppCompatTextView errorText, AppCompatTextView linkText, AppCompatTextView badgeText, AppCompatTextView tagText, AppCompatTextView labelText, AppCompatTextView valueText, AppCompatTextView unitText, AppCompatTextView rateText, AppCompatTextView dueText, AppCompatTextView reminderText, AppCompatTextView footnoteText, AppCompatTextView headingText, AppCompatTextView sectionText, AppCompatTextView buttonText, AppCompatTextView helperText, AppCompatTextView counterText, AppCompatTextView rankText, AppCompatTextView scoreText, AppCompatTextView codeText, AppCompatTextView idText, AppCompatTextView typeText, View dividerTop, View dividerBottom, View dividerLeft, View dividerRight, View spacerOne, View spacerTwo, View shadowView, View overlayView, View backgroundView, View indicatorView, View highlightView, LinearLayoutCompat bottomBar) {
        // ViewDataBinding receives component, root and localFieldCount first; the view fields are
        // assigned only after it returns.
        super(component, root, localFieldCount);
        // Each argument is stored as given, with no null check, so a null argument becomes a null
        // field.
        this.headerLayout = headerLayout;
        this.blurView = blurView;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.closeIcon = closeIcon;
        this.backIcon = backIcon;
        this.logoImage = logoImage;
        this.avatarImage = avatarImage;
        this.profileImage = profileImage;
        this.bannerImage = bannerImage;
        this.shareIcon = shareIcon;
        this.menuIcon = menuIcon;
        this.searchIcon = searchIcon;
        this.cardLayout = cardLayout;
        this.cardFooterLayout = cardFooterLayout;
        this.optionsLayout = optionsLayout;
        this.detailsLayout = detailsLayout;
        this.summaryLayout = summaryLayout;
        this.actionsLayout = actionsLayout;
        this.buttonBar = buttonBar;
        this.tabBar = tabBar;
        this.topPanel = topPanel;
        this.middlePanel = middlePanel;
        this.bottomPanel = bottomPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.headerPanel = headerPanel;
        this.footerPanel = footerPanel;
        this.bodyPanel = bodyPanel;
        this.sidePanel = sidePanel;
        this.promoPanel = promoPanel;
        this.priceRow = priceRow;
        this.dateRow = dateRow;
        this.timeRow = timeRow;
        this.statusRow = statusRow;
        this.infoRow = infoRow;
        this.extraRow = extraRow;
        // The text view assignments start here and follow the same positional order as their
        // parameters.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.cityText = cityText;
        this.countryText = countryText;
        this.zipText = zipText;
        this.countText = countText;
        this.totalText = totalText;
        this.discountText = discountText;
        this.taxText = taxText;
        this.noteText = noteText;
        this.captionText = captionText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.linkText = linkText;
        this.badgeText = badgeText;
        this.tagText = tagText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.rateText = rateText;
        this.dueText = dueText;
        this.reminderText = reminderText;
        this.footnoteText = footnoteText;
        this.headingText = headingText;
        this.sectionText = sectionText;
        this.buttonText = buttonText;
        this.helperText = helperText;
        this.counterText = counterText;
        this.rankText = rankText;
        this.scoreText = scoreText;
        this.codeText = codeText;
        this.idText = idText;
        this.typeText = typeText;
        // The plain View fields are assigned here. All of them share one type, so their order in
        // the call is the only thing that keeps them apart.
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.dividerLeft = dividerLeft;
        this.dividerRight = dividerRight;
        this.spacerOne = spacerOne;
        this.spacerTwo = spacerTwo;
        this.shadowView = shadowView;
        this.overlayView = overlayView;
        this.backgroundView = backgroundView;
        this.indicatorView = indicatorView;
        this.highlightView = highlightView;
        // bottomBar is the last parameter and the last field assigned. Once it is set, all 91 view
        // fields are fixed for the life of the binding.
        this.bottomBar = bottomBar;
    }
}
