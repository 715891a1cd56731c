/*
 * Collects typed references to the views of a checkout layout so screen code can reach each view
 * as a public field instead of searching the tree itself. The single constructor fills the fields
 * in two ways. Most arrive as positional arguments from a subclass and are stored one by one. A
 * later group is looked up by resource id under the root view after those stores. The base
 * ViewDataBinding receives the root view and layout id first, and the protected presenter field is
 * the only state that stays writable after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.bellevik.cinemas.ksa.R;
import androidx.recyclerview.widget.RecyclerView;

import app.sellario.CheckoutPresenter;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentenia.amc.utility.BankOfferCardEditText;
import com.zentenia.amc.utility.creditcardedittext.CreditCardEditText;
import com.rishabhharit.roundedimageview.RoundedImageView;

/**
 * Declared abstract, so it only comes into being through a subclass that calls the protected
 * constructor below. The abstract data-binding hooks inherited from ViewDataBinding, such as
 * executeBindings, setVariable and onFieldChange, are left for that subclass to implement. This
 * class adds only view fields and the presenter reference.
 */
public abstract class CardPaymentBinding extends ViewDataBinding {
    /**
     * Nothing in this class assigns it, so it is null after construction until a subclass or code
     * in the same package writes it. Anything reading it must allow for null. Being protected and
     * non-final, it can also be replaced at any time, unlike the view fields.
     */
    protected CheckoutPresenter viewModel;

    /**
     * Every field from here down to rootContainer is set exactly once in the constructor from the
     * parameter of the same name. Because they are final, the compiler rejects a constructor that
     * leaves one unset. Adding a view here therefore also means adding a parameter, an assignment
     * and a matching argument in each subclass call. No reference is checked for null before being
     * stored.
     */
    public final LinearLayoutCompat compatContainer;
    public final ImageView logoImage;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final LinearLayout footerLeftLayout;
    public final ImageView headerImage;
    /**
     * The two blur views are stored like any other reference. This class sets no property on
     * either of them, so their look depends entirely on the layout and on whatever code uses these
     * fields.
     */
    public final RealtimeBlurView topBlurView;
    public final RealtimeBlurView bottomBlurView;
    public final AppCompatImageButton closeButton;
    public final AppCompatTextView titleText;
    public final ImageButton backButton;
    public final AppCompatImageButton helpButton;
    public final AppCompatCheckBox saveCheckBox;
    public final ConstraintLayout containerLayout;
    /**
     * These two inputs are typed as the custom edit-text classes rather than plain EditText. A
     * subclass must pass views of exactly those classes, or subclasses of them, into these slots,
     * and the compiler checks this at the call.
     */
    public final BankOfferCardEditText bankOfferInput;
    public final TextInputEditText nameInput;
    public final CreditCardEditText cardNumberInput;
    /**
     * There are two look-alike sets of card inputs: expiryInput, cvvInput and nameInput here, and
     * cardExpiryInput, cardCvvInput and cardHolderInput further down. They are separate parameters
     * with different types (AppCompatEditText and TextInputEditText versus TextInputEditText), so
     * code that reads what the user typed must use whichever field received the view it means.
     */
    public final AppCompatEditText expiryInput;
    public final AppCompatEditText cvvInput;
    public final LinearLayoutCompat toolbarContainer;
    public final LinearLayout detailsLayout;
    public final LinearLayout footerRightLayout;
    public final View dividerView;
    public final AppCompatImageView cardLogoImage;
    public final AppCompatImageView cardIconImage;
    public final ImageView chipImage;
    public final AppCompatImageView flagImage;
    public final ImageView brandImage;
    public final AppCompatImageView infoIconImage;
    public final AppCompatImageView arrowIconImage;
    public final AppCompatImageView avatarImage;
    public final AppCompatImageView shieldImage;
    public final AppCompatImageView lockImage;
    public final AppCompatImageView cancelImage;
    public final AppCompatImageView checkImage;
    public final AppCompatImageView editImage;
    /**
     * Typed as RoundedImageView rather than AppCompatImageView like its neighbours. The argument
     * in this slot must be that class, or the subclass call does not compile.
     */
    public final RoundedImageView profileImage;
    public final AppCompatImageView starImage;
    public final AppCompatImageView copyImage;
    public final LinearLayout firstSectionLayout;
    public final LinearLayout secondSectionLayout;
    public final LinearLayout thirdSectionLayout;
    public final LinearLayout fourthSectionLayout;
    public final RelativeLayout firstRowLayout;
    public final RelativeLayout secondRowLayout;
    public final RelativeLayout thirdRowLayout;
    public final LinearLayout fifthSectionLayout;
    public final LinearLayout sixthSectionLayout;
    public final RelativeLayout fourthRowLayout;
    public final LinearLayout seventhSectionLayout;
    public final LinearLayout eighthSectionLayout;
    public final LinearLayout ninthSectionLayout;
    public final LinearLayout tenthSectionLayout;
    public final LinearLayout eleventhSectionLayout;
    public final LinearLayout twelfthSectionLayout;
    /**
     * This class attaches no adapter or layout manager to any of its RecyclerView fields. A
     * RecyclerView shows nothing until code using these fields sets both.
     */
    public final RecyclerView offersRecycler;
    public final AppCompatRadioButton savedCardRadio;
    public final RelativeLayout optionRowLayout;
    public final RelativeLayout optionRowTwoLayout;
    public final RelativeLayout optionRowThreeLayout;
    public final RelativeLayout optionRowFourLayout;
    public final LinearLayout optionListLayout;
    /**
     * The numbered item layouts are plain positional slots, and their numbers do not match their
     * parameter positions. For example, itemListLayout sits between itemLayoutThirteen and
     * itemLayoutFourteen in the parameter list, so arguments must follow the declared order rather
     * than the numbering.
     */
    public final RelativeLayout itemLayoutOne;
    public final RelativeLayout itemLayoutTwo;
    public final RelativeLayout itemLayoutThree;
    public final RelativeLayout itemLayoutFour;
    public final RelativeLayout itemLayoutFive;
    public final RelativeLayout itemLayoutSix;
    public final RelativeLayout itemLayoutSeven;
    public final RelativeLayout itemLayoutEight;
    public final RelativeLayout itemLayoutNine;
    public final RelativeLayout itemLayoutTen;
    public final RelativeLayout itemLayoutEleven;
    public final RelativeLayout itemLayoutTwelve;
    public final RelativeLayout itemLayoutThirteen;
    public final LinearLayout itemListLayout;
    public final RelativeLayout itemLayoutFourteen;
    public final RelativeLayout itemLayoutFifteen;
    public final RelativeLayout itemLayoutSixteen;
    public final RelativeLayout itemLayoutSeventeen;
    public final RelativeLayout itemLayoutEighteen;
    public final RelativeLayout itemLayoutNineteen;
    public final RelativeLayout itemLayoutTwenty;
    public final RelativeLayout itemLayoutTwentyOne;
    public final RelativeLayout itemLayoutTwentyTwo;
    public final RelativeLayout itemLayoutTwentyThree;
    public final RelativeLayout itemLayoutTwentyFour;
    public final RelativeLayout itemLayoutTwentyFive;
    public final RelativeLayout itemLayoutTwentySix;
    public final RelativeLayout itemLayoutTwentySeven;
    public final LinearLayout footerLayout;
    public final RecyclerView firstListRecycler;
    public final RecyclerView secondListRecycler;
    public final ScrollView scrollView;
    public final RelativeLayout bottomActionLayout;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailInputLayout;
    public final AppCompatTextView labelOneText;
    public final AppCompatTextView labelTwoText;
    public final AppCompatTextView labelThreeText;
    public final AppCompatTextView labelFourText;
    /**
     * The hint fields are declared as plain TextView while the surrounding values are
     * AppCompatTextView. Since AppCompatTextView extends TextView, either kind fits these slots,
     * but only TextView methods are available through them without a cast.
     */
    public final TextView hintOneText;
    public final AppCompatTextView valueOneText;
    public final AppCompatTextView valueTwoText;
    public final AppCompatTextView valueThreeText;
    public final AppCompatTextView valueFourText;
    public final AppCompatTextView valueFiveText;
    public final AppCompatTextView valueSixText;
    public final AppCompatTextView valueSevenText;
    public final AppCompatTextView valueEightText;
    public final AppCompatTextView valueNineText;
    public final TextView hintTwoText;
    public final AppCompatTextView valueTenText;
    public final AppCompatTextView valueElevenText;
    public final AppCompatTextView valueTwelveText;
    public final AppCompatTextView valueThirteenText;
    public final TextView hintThreeText;
    public final AppCompatTextView valueFourteenText;
    public final AppCompatTextView valueFifteenText;
    public final AppCompatTextView valueSixteenText;
    public final AppCompatTextView valueSeventeenText;
    public final AppCompatTextView valueEighteenText;
    public final AppCompatTextView valueNineteenText;
    /**
     * A toggle button sits inside the run of value text views. An argument list that counts only
     * text views will be off by one from this point onward.
     */
    public final AppCompatToggleButton enableToggle;
    public final AppCompatTextView valueTwentyText;
    public final AppCompatTextView valueTwentyOneText;
    public final AppCompatTextView valueTwentyTwoText;
    public final AppCompatTextView valueTwentyThreeText;
    public final AppCompatTextView valueTwentyFourText;
    public final AppCompatTextView valueTwentyFiveText;
    public final AppCompatTextView valueTwentySixText;
    public final AppCompatTextView valueTwentySevenText;
    public final AppCompatTextView valueTwentyEightText;
    public final AppCompatTextView valueTwentyNineText;
    public final AppCompatTextView valueThirtyText;
    public final TextInputEditText cardExpiryInput;
    public final TextInputEditText cardHolderInput;
    public final TextInputEditText cardCvvInput;
    public final AppCompatTextView errorOneText;
    public final AppCompatTextView errorTwoText;
    public final AppCompatTextView errorThreeText;
    public final TextView counterText;
    public final AppCompatTextView priceOneText;
    public final AppCompatTextView priceTwoText;
    public final AppCompatTextView priceThreeText;
    public final AppCompatTextView priceFourText;
    public final AppCompatTextView priceFiveText;
    public final AppCompatTextView priceSixText;
    public final AppCompatTextView priceSevenText;
    public final AppCompatTextView priceEightText;
    public final AppCompatTextView priceNineText;
    public final AppCompatTextView priceTenText;
    /**
     * Total and discount are plain TextView fields. Code writing amounts into them gets only the
     * TextView API, unlike the AppCompatTextView price fields just above.
     */
    public final TextView totalText;
    public final TextView discountText;
    public final AppCompatTextView payButtonText;
    public final AppCompatTextView cancelButtonText;
    public final AppCompatTextView helpLinkText;
    public final AppCompatTextView termsText;
    public final AppCompatTextView privacyText;
    public final AppCompatTextView supportText;
    public final AppCompatTextView noteOneText;
    public final AppCompatTextView noteTwoText;
    public final AppCompatTextView noteThreeText;
    public final AppCompatTextView noteFourText;
    public final AppCompatTextView noteFiveText;
    public final AppCompatTextView noteSixText;
    public final AppCompatTextView noteSevenText;
    public final AppCompatTextView noteEightText;
    public final AppCompatTextView noteNineText;
    /**
     * The eleven divider fields are typed as bare View. Only generic View operations such as
     * visibility or background work on them without a cast.
     */
    public final View dividerOneView;
    public final View dividerTwoView;
    public final View dividerThreeView;
    public final View dividerFourView;
    public final View dividerFiveView;
    public final View dividerSixView;
    public final View dividerSevenView;
    public final View dividerEightView;
    public final View dividerNineView;
    public final View dividerTenView;
    public final View dividerElevenView;
    /**
     * rootContainer has the same type as compatContainer, which starts the list. Swapping the two
     * arguments would still compile and leave each field pointing at the other container.
     */
    public final LinearLayoutCompat rootContainer;
    // Views of activity_payment_type that PaymentTypeActivity uses by name and the positional list above lacks.
    public final LinearLayout layout15;
    public final LinearLayout layout26;
    public final LinearLayout layout27;
    public final LinearLayout layout29;
    public final LinearLayout layout19;
    public final LinearLayout row1;
    public final LinearLayout group17;
    public final LinearLayout group16;
    public final LinearLayout appliedVouchersLayout;
    public final LinearLayout glassEditLayout;
    public final LinearLayout llOptions;
    public final LinearLayout llLeft;
    public final LinearLayout llRight;
    public final LinearLayout llTimer;
    public final LinearLayout llMembership;
    public final LinearLayout offerAppliedLayout;
    public final LinearLayout offerDetailsLayout;
    public final LinearLayout savedCardsLayout;
    public final LinearLayout creditsLayout;
    public final LinearLayout sellaRioListLayout;
    public final LinearLayout sellaRioEmptyLayout;
    public final LinearLayout detailZoomLayout;
    public final LinearLayout miscSectionLayout;
    public final RelativeLayout rlBundleLeft;
    public final RelativeLayout rlBundleRight;
    public final RelativeLayout rlLeft;
    public final RelativeLayout rlRight;
    public final RelativeLayout rlPromo;
    public final RelativeLayout rlRedeemCredits;
    public final RelativeLayout rlCredits;
    public final RelativeLayout payButton;
    public final AppCompatTextView tvConfirmPurchase;
    public final AppCompatTextView tvlab;
    public final AppCompatTextView tvMoviename;
    public final AppCompatTextView tvSeats;
    public final AppCompatTextView tvTitle2;
    public final AppCompatTextView tvName;
    public final AppCompatTextView tvEmail;
    public final AppCompatTextView tvPhone;
    public final AppCompatTextView removeOfferText;
    public final AppCompatTextView countryCodeText;
    public final AppCompatTextView tvCreditsRedeemed;
    public final AppCompatTextView tvRemoveCredits;
    public final AppCompatTextView summaryTitleText;
    public final AppCompatTextView glassCountText;
    public final AppCompatTextView applyVoucherButton;
    public final AppCompatTextView btnApplyGlass;
    public final AppCompatTextView expandCreditsButton;
    public final AppCompatTextView closeSavedCardsButton;
    public final AppCompatImageView ivPoster;
    public final AppCompatImageView creditsArrowImage;
    public final AppCompatImageView sellaRioArrowImage;
    public final AppCompatImageView countryFlagImage;
    /**
     * Two more RecyclerView references obtained by id lookup. Like the other lists, they get no
     * adapter here and may be null if the tree has no matching view.
     */
    public final RecyclerView promotionsRecycler;
    public final RecyclerView rvPromo;
    public final AppCompatCheckBox cbSavedCard;
    /**
     * newCardRadio comes from an id lookup and savedCardRadio from a constructor argument. Nothing
     * in this class links their checked states, so any exclusive choice between them is up to the
     * layout or the calling code.
     */
    public final AppCompatRadioButton newCardRadio;
    public final View offerDivider;
    public final View loaderView;

    /**
     * Takes the binding component, the inflated root and the layout id for the base class. These
     * are followed by one argument per positional view field, in declaration order. Long runs of
     * neighbouring parameters share a type, such as the RelativeLayout item rows and the
     * AppCompatTextView values. An argument shifted by one can therefore still compile and
     * silently bind the wrong view.
     */
    protected CardPaymentBinding(Object bindingComponent, View view, int layoutResourceId,
                                 LinearLayoutCompat compatContainer, ImageView logoImage, LinearLayout leftLayout, LinearLayout rightLayout,
                                 LinearLayout footerLeftLayout, ImageView headerImage, RealtimeBlurView topBlurView, RealtimeBlurView bottomBlurView,
                                 AppCompatImageButton closeButton, AppCompatTextView titleText, ImageButton backButton, AppCompatImageButton helpButton,
                                 AppCompatCheckBox saveCheckBox, ConstraintLayout containerLayout, BankOfferCardEditText bankOfferInput, TextInputEditText nameInput,
                                 CreditCardEditText cardNumberInput, AppCompatEditText expiryInput, AppCompatEditText cvvInput, LinearLayoutCompat toolbarContainer,
                                 LinearLayout detailsLayout, LinearLayout footerRightLayout, View dividerView, AppCompatImageView cardLogoImage,
                                 AppCompatImageView cardIconImage, ImageView chipImage, AppCompatImageView flagImage, ImageView brandImage,
                                 AppCompatImageView infoIconImage, AppCompatImageView arrowIconImage, AppCompatImageView avatarImage, AppCompatImageView shieldImage,
                                 AppCompatImageView lockImage, AppCompatImageView cancelImage, AppCompatImageView checkImage, AppCompatImageView editImage,
                                 RoundedImageView profileImage, AppCompatImageView starImage, AppCompatImageView copyImage, LinearLayout firstSectionLayout,
                                 LinearLayout secondSectionLayout, LinearLayout thirdSectionLayout, LinearLayout fourthSectionLayout, RelativeLayout firstRowLayout,
                                 RelativeLayout secondRowLayout, RelativeLayout thirdRowLayout, LinearLayout fifthSectionLayout, LinearLayout sixthSectionLayout,
                                 RelativeLayout fourthRowLayout, LinearLayout seventhSectionLayout, LinearLayout eighthSectionLayout, LinearLayout ninthSectionLayout,
                                 LinearLayout tenthSectionLayout, LinearLayout eleventhSectionLayout, LinearLayout twelfthSectionLayout, RecyclerView offersRecycler,
                                 AppCompatRadioButton savedCardRadio,
                                 RelativeLayout optionRowLayout, RelativeLayout optionRowTwoLayout,
                                 RelativeLayout optionRowThreeLayout, RelativeLayout optionRowFourLayout, LinearLayout optionListLayout, RelativeLayout itemLayoutOne,
                                 RelativeLayout itemLayoutTwo, RelativeLayout itemLayoutThree, RelativeLayout itemLayoutFour, RelativeLayout itemLayoutFive,
                                 RelativeLayout itemLayoutSix, RelativeLayout itemLayoutSeven, RelativeLayout itemLayoutEight, RelativeLayout itemLayoutNine,
                                 RelativeLayout itemLayoutTen, RelativeLayout itemLayoutEleven, RelativeLayout itemLayoutTwelve, RelativeLayout itemLayoutThirteen,
                                 LinearLayout itemListLayout, RelativeLayout itemLayoutFourteen, RelativeLayout itemLayoutFifteen, RelativeLayout itemLayoutSixteen,
                                 RelativeLayout itemLayoutSeventeen, RelativeLayout itemLayoutEighteen, RelativeLayout itemLayoutNineteen, RelativeLayout itemLayoutTwenty,
                                 RelativeLayout itemLayoutTwentyOne, RelativeLayout itemLayoutTwentyTwo, RelativeLayout itemLayoutTwentyThree, RelativeLayout itemLayoutTwentyFour,
                                 RelativeLayout itemLayoutTwentyFive, RelativeLayout itemLayoutTwentySix, RelativeLayout itemLayoutTwentySeven,
                                 LinearLayout footerLayout, RecyclerView firstListRecycler, RecyclerView secondListRecycler, ScrollView scrollView,
                                 RelativeLayout bottomActionLayout, TextInputEditText emailInput, TextInputLayout emailInputLayout, AppCompatTextView labelOneText,
                                 AppCompatTextView labelTwoText, AppCompatTextView labelThreeText, AppCompatTextView labelFourText, TextView hintOneText,
                                 AppCompatTextView valueOneText, AppCompatTextView valueTwoText, AppCompatTextView valueThreeText, AppCompatTextView valueFourText,
                                 AppCompatTextView valueFiveText, AppCompatTextView valueSixText, AppCompatTextView valueSevenText, AppCompatTextView valueEightText,
                                 AppCompatTextView valueNineText, TextView hintTwoText, AppCompatTextView valueTenText, AppCompatTextView valueElevenText,
                                 AppCompatTextView valueTwelveText, AppCompatTextView valueThirteenText, TextView hintThreeText, AppCompatTextView valueFourteenText,
                                 AppCompatTextView valueFifteenText, AppCompatTextView valueSixteenText, AppCompatTextView valueSeventeenText, AppCompatTextView valueEighteenText,
                                 AppCompatTextView valueNineteenText, AppCompatToggleButton enableToggle, AppCompatTextView valueTwentyText, AppCompatTextView valueTwentyOneText,
                                 AppCompatTextView valueTwentyTwoText, AppCompatTextView valueTwentyThreeText, AppCompatTextView valueTwentyFourText, AppCompatTextView valueTwentyFiveText,
                                 AppCompatTextView valueTwentySixText, AppCompatTextView valueTwentySevenText, AppCompatTextView valueTwentyEightText, AppCompatTextView valueTwentyNineText,
                                 AppCompatTextView valueThirtyText, TextInputEditText cardExpiryInput, TextInputEditText cardHolderInput, TextInputEditText cardCvvInput,
                                 AppCompatTextView errorOneText, AppCompatTextView errorTwoText, AppCompatTextView errorThreeText, TextView counterText,
                                 AppCompatTextView priceOneText, AppCompatTextView priceTwoText, AppCompatTextView priceThreeText, AppCompatTextView priceFourText,
                                 AppCompatTextView priceFiveText, AppCompatTextView priceSixText, AppCompatTextView priceSevenText, AppCompatTextView priceEightText,
                                 AppCompatTextView priceNineText, AppCompatTextView priceTenText, TextView totalText, TextView discountText,
                                 AppCompatTextView payButtonText, AppCompatTextView cancelButtonText, AppCompatTextView helpLinkText, AppCompatTextView termsText,
                                 AppCompatTextView privacyText, AppCompatTextView supportText, AppCompatTextView noteOneText, AppCompatTextView noteTwoText,
                                 AppCompatTextView noteThreeText, AppCompatTextView noteFourText, AppCompatTextView noteFiveText, AppCompatTextView noteSixText,
                                 AppCompatTextView noteSevenText, AppCompatTextView noteEightText, AppCompatTextView noteNineText, View dividerOneView,
                                 View dividerTwoView, View dividerThreeView, View dividerFourView, View dividerFiveView, View dividerSixView,
                                 View dividerSevenView, View dividerEightView, View dividerNineView, View dividerTenView, View dividerElevenView,
                                 LinearLayoutCompat rootContainer) {
        // This must come before any field store, as Java requires. It hands the root view and
        // layout id to ViewDataBinding, which keeps the root for getRoot and its own rebinding
        // work.
        super(bindingComponent, view, layoutResourceId);

        // These are plain reference stores in declaration order. Their relative order does not
        // matter, because none of them reads another field.
        this.compatContainer = compatContainer;
        this.logoImage = logoImage;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.footerLeftLayout = footerLeftLayout;
        this.headerImage = headerImage;
        this.topBlurView = topBlurView;
        this.bottomBlurView = bottomBlurView;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.backButton = backButton;
        this.helpButton = helpButton;
        this.saveCheckBox = saveCheckBox;
        this.containerLayout = containerLayout;
        this.bankOfferInput = bankOfferInput;
        this.nameInput = nameInput;
        this.cardNumberInput = cardNumberInput;
        this.expiryInput = expiryInput;
        this.cvvInput = cvvInput;
        this.toolbarContainer = toolbarContainer;
        this.detailsLayout = detailsLayout;
        this.footerRightLayout = footerRightLayout;
        this.dividerView = dividerView;
        this.cardLogoImage = cardLogoImage;
        this.cardIconImage = cardIconImage;
        this.chipImage = chipImage;
        this.flagImage = flagImage;
        this.brandImage = brandImage;
        this.infoIconImage = infoIconImage;
        this.arrowIconImage = arrowIconImage;
        this.avatarImage = avatarImage;
        this.shieldImage = shieldImage;
        this.lockImage = lockImage;
        this.cancelImage = cancelImage;
        this.checkImage = checkImage;
        this.editImage = editImage;
        this.profileImage = profileImage;
        this.starImage = starImage;
        this.copyImage = copyImage;
        this.firstSectionLayout = firstSectionLayout;
        this.secondSectionLayout = secondSectionLayout;
        this.thirdSectionLayout = thirdSectionLayout;
        this.fourthSectionLayout = fourthSectionLayout;
        this.firstRowLayout = firstRowLayout;
        this.secondRowLayout = secondRowLayout;
        this.thirdRowLayout = thirdRowLayout;
        this.fifthSectionLayout = fifthSectionLayout;
        this.sixthSectionLayout = sixthSectionLayout;
        this.fourthRowLayout = fourthRowLayout;
        this.seventhSectionLayout = seventhSectionLayout;
        this.eighthSectionLayout = eighthSectionLayout;
        this.ninthSectionLayout = ninthSectionLayout;
        this.tenthSectionLayout = tenthSectionLayout;
        this.eleventhSectionLayout = eleventhSectionLayout;
        this.twelfthSectionLayout = twelfthSectionLayout;
        this.offersRecycler = offersRecycler;
        this.savedCardRadio = savedCardRadio;
        this.optionRowLayout = optionRowLayout;
        this.optionRowTwoLayout = optionRowTwoLayout;
        this.optionRowThreeLayout = optionRowThreeLayout;
        this.optionRowFourLayout = optionRowFourLayout;
        this.optionListLayout = optionListLayout;
        this.itemLayoutOne = itemLayoutOne;
        this.itemLayoutTwo = itemLayoutTwo;
        this.itemLayoutThree = itemLayoutThree;
        this.itemLayoutFour = itemLayoutFour;
        this.itemLayoutFive = itemLayoutFive;
        this.itemLayoutSix = itemLayoutSix;
        this.itemLayoutSeven = itemLayoutSeven;
        this.itemLayoutEight = itemLayoutEight;
        this.itemLayoutNine = itemLayoutNine;
        this.itemLayoutTen = itemLayoutTen;
        this.itemLayoutEleven = itemLayoutEleven;
        this.itemLayoutTwelve = itemLayoutTwelve;
        this.itemLayoutThirteen = itemLayoutThirteen;
        this.itemListLayout = itemListLayout;
        this.itemLayoutFourteen = itemLayoutFourteen;
        this.itemLayoutFifteen = itemLayoutFifteen;
        this.itemLayoutSixteen = itemLayoutSixteen;
        this.itemLayoutSeventeen = itemLayoutSeventeen;
        this.itemLayoutEighteen = itemLayoutEighteen;
        this.itemLayoutNineteen = itemLayoutNineteen;
        this.itemLayoutTwenty = itemLayoutTwenty;
        this.itemLayoutTwentyOne = itemLayoutTwentyOne;
        this.itemLayoutTwentyTwo = itemLayoutTwentyTwo;
        this.itemLayoutTwentyThree = itemLayoutTwentyThree;
        this.itemLayoutTwentyFour = itemLayoutTwentyFour;
        this.itemLayoutTwentyFive = itemLayoutTwentyFive;
        this.itemLayoutTwentySix = itemLayoutTwentySix;
        this.itemLayoutTwentySeven = itemLayoutTwentySeven;
        this.footerLayout = footerLayout;
        this.firstListRecycler = firstListRecycler;
        this.secondListRecycler = secondListRecycler;
        this.scrollView = scrollView;
        this.bottomActionLayout = bottomActionLayout;
        this.emailInput = emailInput;
        this.emailInputLayout = emailInputLayout;
        this.labelOneText = labelOneText;
        this.labelTwoText = labelTwoText;
        this.labelThreeText = labelThreeText;
        this.labelFourText = labelFourText;
        this.hintOneText = hintOneText;
        this.valueOneText = valueOneText;
        this.valueTwoText = valueTwoText;
        this.valueThreeText = valueThreeText;
        this.valueFourText = valueFourText;
        this.valueFiveText = valueFiveText;
        this.valueSixText = valueSixText;
        this.valueSevenText = valueSevenText;
        this.valueEightText = valueEightText;
        this.valueNineText = valueNineText;
        this.hintTwoText = hintTwoText;
        this.valueTenText = valueTenText;
        this.valueElevenText = valueElevenText;
        this.valueTwelveText = valueTwelveText;
        this.valueThirteenText = valueThirteenText;
        this.hintThreeText = hintThreeText;
        this.valueFourteenText = valueFourteenText;
        this.valueFifteenText = valueFifteenText;
        this.valueSixteenText = valueSixteenText;
        this.valueSeventeenText = valueSeventeenText;
        this.valueEighteenText = valueEighteenText;
        this.valueNineteenText = valueNineteenText;
        this.enableToggle = enableToggle;
        this.valueTwentyText = valueTwentyText;
        this.valueTwentyOneText = valueTwentyOneText;
        this.valueTwentyTwoText = valueTwentyTwoText;
        this.valueTwentyThreeText = valueTwentyThreeText;
        this.valueTwentyFourText = valueTwentyFourText;
        this.valueTwentyFiveText = valueTwentyFiveText;
        this.valueTwentySixText = valueTwentySixText;
        this.valueTwentySevenText = valueTwentySevenText;
        this.valueTwentyEightText = valueTwentyEightText;
        this.valueTwentyNineText = valueTwentyNineText;
        this.valueThirtyText = valueThirtyText;
        this.cardExpiryInput = cardExpiryInput;
        this.cardHolderInput = cardHolderInput;
        this.cardCvvInput = cardCvvInput;
        this.errorOneText = errorOneText;
        this.errorTwoText = errorTwoText;
        this.errorThreeText = errorThreeText;
        this.counterText = counterText;
        this.priceOneText = priceOneText;
        this.priceTwoText = priceTwoText;
        this.priceThreeText = priceThreeText;
        this.priceFourText = priceFourText;
        this.priceFiveText = priceFiveText;
        this.priceSixText = priceSixText;
        this.priceSevenText = priceSevenText;
        this.priceEightText = priceEightText;
        this.priceNineText = priceNineText;
        this.priceTenText = priceTenText;
        this.totalText = totalText;
        this.discountText = discountText;
        this.payButtonText = payButtonText;
        this.cancelButtonText = cancelButtonText;
        this.helpLinkText = helpLinkText;
        this.termsText = termsText;
        this.privacyText = privacyText;
        this.supportText = supportText;
        this.noteOneText = noteOneText;
        this.noteTwoText = noteTwoText;
        this.noteThreeText = noteThreeText;
        this.noteFourText = noteFourText;
        this.noteFiveText = noteFiveText;
        this.noteSixText = noteSixText;
        this.noteSevenText = noteSevenText;
        this.noteEightText = noteEightText;
        this.noteNineText = noteNineText;
        this.dividerOneView = dividerOneView;
        this.dividerTwoView = dividerTwoView;
        this.dividerThreeView = dividerThreeView;
        this.dividerFourView = dividerFourView;
        this.dividerFiveView = dividerFiveView;
        this.dividerSixView = dividerSixView;
        this.dividerSevenView = dividerSevenView;
        this.dividerEightView = dividerEightView;
        this.dividerNineView = dividerNineView;
        this.dividerTenView = dividerTenView;
        this.dividerElevenView = dividerElevenView;
        // This is the last positional value stored. All fields after it are resolved by searching
        // the view tree instead of being passed in.
        this.rootContainer = rootContainer;
        // findViewById searches the subtree rooted at view, including view itself, and returns
        // null when no view carries the id. The fields filled below can therefore be null, and a
        // null here fails only later, when code dereferences the field. The generic result is cast
        // to the field's type, so a view of another class under that id throws ClassCastException
        // during construction. Each lookup runs once, so views added or replaced later are not
        // picked up.
        this.layout15 = view.findViewById(R.id.layout15);
        this.layout26 = view.findViewById(R.id.layout26);
        this.layout27 = view.findViewById(R.id.layout27);
        this.layout29 = view.findViewById(R.id.layout29);
        this.layout19 = view.findViewById(R.id.layout19);
        this.row1 = view.findViewById(R.id.row1);
        this.group17 = view.findViewById(R.id.group17);
        this.group16 = view.findViewById(R.id.group16);
        this.appliedVouchersLayout = view.findViewById(R.id.appliedVouchersLayout);
        this.glassEditLayout = view.findViewById(R.id.glassEditLayout);
        this.llOptions = view.findViewById(R.id.llOptions);
        this.llLeft = view.findViewById(R.id.llLeft);
        this.llRight = view.findViewById(R.id.llRight);
        this.llTimer = view.findViewById(R.id.llTimer);
        this.llMembership = view.findViewById(R.id.llMembership);
        this.offerAppliedLayout = view.findViewById(R.id.offerAppliedLayout);
        this.offerDetailsLayout = view.findViewById(R.id.offerDetailsLayout);
        this.savedCardsLayout = view.findViewById(R.id.savedCardsLayout);
        this.creditsLayout = view.findViewById(R.id.creditsLayout);
        this.sellaRioListLayout = view.findViewById(R.id.sellaRioListLayout);
        this.sellaRioEmptyLayout = view.findViewById(R.id.sellaRioEmptyLayout);
        this.detailZoomLayout = view.findViewById(R.id.detailZoomLayout);
        this.miscSectionLayout = view.findViewById(R.id.miscSectionLayout);
        this.rlBundleLeft = view.findViewById(R.id.rlBundleLeft);
        this.rlBundleRight = view.findViewById(R.id.rlBundleRight);
        this.rlLeft = view.findViewById(R.id.rlLeft);
        this.rlRight = view.findViewById(R.id.rlRight);
        this.rlPromo = view.findViewById(R.id.rlPromo);
        this.rlRedeemCredits = view.findViewById(R.id.rlRedeemCredits);
        this.rlCredits = view.findViewById(R.id.rlCredits);
        // payButton holds whatever view carries idTvTermsConditionsText, cast to RelativeLayout.
        // Clicks, visibility or enabled state set through payButton act on that view.
        this.payButton = view.findViewById(R.id.idTvTermsConditionsText);
        this.tvConfirmPurchase = view.findViewById(R.id.tvConfirmPurchase);
        this.tvlab = view.findViewById(R.id.tvlab);
        this.tvMoviename = view.findViewById(R.id.tvMoviename);
        this.tvSeats = view.findViewById(R.id.tvSeats);
        this.tvTitle2 = view.findViewById(R.id.tvTitle2);
        this.tvName = view.findViewById(R.id.tvName);
        this.tvEmail = view.findViewById(R.id.tvEmail);
        this.tvPhone = view.findViewById(R.id.tvPhone);
        this.removeOfferText = view.findViewById(R.id.removeOfferText);
        // The field name differs from the id it reads: countryCodeText is filled from the view
        // with id countryCode.
        this.countryCodeText = view.findViewById(R.id.countryCode);
        this.tvCreditsRedeemed = view.findViewById(R.id.tvCreditsRedeemed);
        this.tvRemoveCredits = view.findViewById(R.id.tvRemoveCredits);
        this.summaryTitleText = view.findViewById(R.id.summaryTitleText);
        this.glassCountText = view.findViewById(R.id.glassCountText);
        // applyVoucherButton is filled from the view with id idTvOrderNow and must be an
        // AppCompatTextView at that id.
        this.applyVoucherButton = view.findViewById(R.id.idTvOrderNow);
        this.btnApplyGlass = view.findViewById(R.id.btnApplyGlass);
        this.expandCreditsButton = view.findViewById(R.id.expandCreditsButton);
        this.closeSavedCardsButton = view.findViewById(R.id.closeSavedCardsButton);
        this.ivPoster = view.findViewById(R.id.ivPoster);
        this.creditsArrowImage = view.findViewById(R.id.creditsArrowImage);
        this.sellaRioArrowImage = view.findViewById(R.id.sellaRioArrowImage);
        this.countryFlagImage = view.findViewById(R.id.countryFlagImage);
        this.promotionsRecycler = view.findViewById(R.id.promotionsRecycler);
        this.rvPromo = view.findViewById(R.id.rvPromo);
        this.cbSavedCard = view.findViewById(R.id.cbSavedCard);
        this.newCardRadio = view.findViewById(R.id.newCardRadio);
        this.offerDivider = view.findViewById(R.id.offerDivider);
        // This is the final lookup. The constructor then ends without binding data or touching
        // viewModel, so the views keep whatever content they were inflated with.
        this.loaderView = view.findViewById(R.id.loaderView);
    }
}
