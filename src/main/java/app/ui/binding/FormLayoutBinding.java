/*
 * Gathers the many views of a large form screen into one abstract data binding class: buttons,
 * check boxes, radio buttons, edit fields, text labels, images, rows, panels and divider views.
 * The protected constructor passes the component, root and field count to ViewDataBinding and
 * copies each of the 81 view arguments into the public final field of the same name, in
 * declaration order. The only other state is formState, a mutable presenter reference that the
 * constructor leaves unset. No method here reads or changes the views, so all behaviour lives in a
 * subclass or in the code that holds the binding. Unlike DetailFormBinding, this class offers no
 * static bind helper, so instances come only from a concrete subclass.
 */
package app.ui.binding;

import android.view.View;

public abstract class FormLayoutBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The only non-final field. The constructor does not set it, so it stays null until a subclass
     * or a class in this package writes it; code that reads it early must handle null. No setter
     * is declared here.
     */
    protected app.toggle.SignUpPresenter formState;

    /**
     * RealtimeBlurView comes from a third-party blur library, not from Android or androidx.
     * Changing this field's type means changing the constructor parameter and every subclass that
     * passes the view.
     */
    public final com.github.mmin18.widget.RealtimeBlurView blurView;
    /**
     * The two buttons are plain AppCompatButton fields. No click listener is attached here, so
     * click handling must be wired by whatever code holds the binding.
     */
    public final androidx.appcompat.widget.AppCompatButton primaryButton;
    public final androidx.appcompat.widget.AppCompatButton secondaryButton;
    public final androidx.cardview.widget.CardView cardOne;
    /**
     * The check boxes' checked state is neither read nor set in this class. Callers query the
     * widgets directly through these fields.
     */
    public final androidx.appcompat.widget.AppCompatCheckBox checkBoxOne;
    public final androidx.appcompat.widget.AppCompatCheckBox checkBoxTwo;
    public final androidx.constraintlayout.widget.ConstraintLayout formRoot;
    public final androidx.cardview.widget.CardView cardTwo;
    public final androidx.appcompat.widget.AppCompatEditText nameInput;
    /**
     * Image fields mix android.widget.ImageView and AppCompatImageView, and code using them sees
     * only the declared type's API. A field declared as ImageView still accepts an
     * AppCompatImageView, because the latter is a subclass.
     */
    public final android.widget.ImageView imageOne;
    public final androidx.appcompat.widget.AppCompatImageView imageTwo;
    public final android.widget.ImageView imageThree;
    public final androidx.appcompat.widget.AppCompatImageView imageFour;
    public final android.widget.ImageView imageFive;
    public final androidx.appcompat.widget.AppCompatImageView imageSix;
    public final androidx.appcompat.widget.AppCompatImageView imageSeven;
    public final android.widget.ImageView imageEight;
    public final androidx.appcompat.widget.AppCompatImageView imageNine;
    /**
     * RoundedImageView is also a third-party widget type. Like blurView, its type is fixed by the
     * constructor signature, so changing one means changing the other.
     */
    public final com.rishabhharit.roundedimageview.RoundedImageView avatarImage;
    public final androidx.appcompat.widget.AppCompatImageView iconOne;
    public final androidx.appcompat.widget.AppCompatImageView iconTwo;
    public final androidx.appcompat.widget.AppCompatImageView iconThree;
    public final androidx.appcompat.widget.AppCompatImageView iconFour;
    /**
     * Separators, and the dividers further down, are typed as plain View. Only generic View
     * methods, such as visibility or background, are available through these fields.
     */
    public final android.view.View separatorOne;
    public final android.view.View separatorTwo;
    public final android.view.View separatorThree;
    public final android.view.View separatorFour;
    public final android.widget.LinearLayout rowOne;
    public final android.widget.LinearLayout rowTwo;
    public final android.widget.LinearLayout rowThree;
    public final android.widget.LinearLayout rowFour;
    /**
     * The radio buttons and the RadioGroup are stored as separate fields. Which group, if any,
     * holds each button is set by the layout and is not visible here.
     */
    public final androidx.appcompat.widget.AppCompatRadioButton radioOne;
    public final androidx.appcompat.widget.AppCompatRadioButton radioTwo;
    public final android.widget.RadioGroup radioGroup;
    /**
     * Seventeen RelativeLayout panels are declared one after another. Because their constructor
     * parameters share one type, an out-of-order argument in a subclass still compiles.
     */
    public final android.widget.RelativeLayout panelOne;
    public final android.widget.RelativeLayout panelTwo;
    public final android.widget.RelativeLayout panelThree;
    public final android.widget.RelativeLayout panelFour;
    public final android.widget.RelativeLayout panelFive;
    public final android.widget.RelativeLayout panelSix;
    public final android.widget.RelativeLayout panelSeven;
    public final android.widget.RelativeLayout panelEight;
    public final android.widget.RelativeLayout panelNine;
    public final android.widget.RelativeLayout panelTen;
    public final android.widget.RelativeLayout panelEleven;
    public final android.widget.RelativeLayout panelTwelve;
    public final android.widget.RelativeLayout panelThirteen;
    public final android.widget.RelativeLayout panelFourteen;
    public final android.widget.RelativeLayout panelFifteen;
    public final android.widget.RelativeLayout panelSixteen;
    public final android.widget.RelativeLayout panelSeventeen;
    public final androidx.appcompat.widget.AppCompatTextView titleLabel;
    /**
     * Edit fields mix AppCompatEditText and Material TextInputEditText. The latter is a subclass
     * of AppCompatEditText, so code needing only EditText behaviour can treat all of them the same
     * way.
     */
    public final androidx.appcompat.widget.AppCompatEditText titleInput;
    public final androidx.appcompat.widget.AppCompatTextView subtitleLabel;
    public final androidx.appcompat.widget.AppCompatEditText subtitleInput;
    public final com.google.android.material.textfield.TextInputEditText bodyInput;
    public final androidx.appcompat.widget.AppCompatEditText emailInput;
    public final com.google.android.material.textfield.TextInputEditText phoneInput;
    public final androidx.appcompat.widget.AppCompatEditText addressInput;
    public final androidx.appcompat.widget.AppCompatTextView addressLabel;
    public final androidx.appcompat.widget.AppCompatEditText zipInput;
    public final com.google.android.material.textfield.TextInputEditText cityInput;
    /**
     * cityLayout and zipLayout are Material TextInputLayout fields. Error or hint text set through
     * them is separate from the plain TextView and AppCompatTextView labels declared below.
     */
    public final com.google.android.material.textfield.TextInputLayout cityLayout;
    public final com.google.android.material.textfield.TextInputLayout zipLayout;
    /**
     * Hint, caption, error and footer labels mix android.widget.TextView and AppCompatTextView.
     * Both accept setText, so text can be assigned to either through these fields.
     */
    public final android.widget.TextView hintOne;
    public final android.widget.TextView hintTwo;
    public final android.widget.TextView hintThree;
    public final androidx.appcompat.widget.AppCompatTextView captionOne;
    public final androidx.appcompat.widget.AppCompatTextView captionTwo;
    public final android.widget.TextView captionThree;
    public final android.widget.TextView captionFour;
    public final androidx.appcompat.widget.AppCompatTextView errorOne;
    public final androidx.appcompat.widget.AppCompatTextView errorTwo;
    public final android.widget.TextView errorThree;
    public final androidx.appcompat.widget.AppCompatTextView errorFour;
    public final android.widget.TextView footerOne;
    public final android.widget.TextView footerTwo;
    public final android.view.View dividerOne;
    public final android.view.View dividerTwo;
    public final android.view.View dividerThree;
    public final android.view.View dividerFour;

    /**
     * Takes the binding component, the root view and the observed field count, then the 81 views
     * in exactly the order of the field declarations. There is no null check, so a null argument
     * becomes a null final field, and a later call through it throws NullPointerException.
     */
    protected FormLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                com.github.mmin18.widget.RealtimeBlurView blurView,
                                androidx.appcompat.widget.AppCompatButton primaryButton,
                                androidx.appcompat.widget.AppCompatButton secondaryButton,
                                androidx.cardview.widget.CardView cardOne,
                                androidx.appcompat.widget.AppCompatCheckBox checkBoxOne,
                                androidx.appcompat.widget.AppCompatCheckBox checkBoxTwo,
                                androidx.constraintlayout.widget.ConstraintLayout formRoot,
                                androidx.cardview.widget.CardView cardTwo,
                                androidx.appcompat.widget.AppCompatEditText nameInput,
                                android.widget.ImageView imageOne,
                                androidx.appcompat.widget.AppCompatImageView imageTwo,
                                android.widget.ImageView imageThree,
                                androidx.appcompat.widget.AppCompatImageView imageFour,
                                android.widget.ImageView imageFive,
                                androidx.appcompat.widget.AppCompatImageView imageSix,
                                androidx.appcompat.widget.AppCompatImageView imageSeven,
                                android.widget.ImageView imageEight,
                                androidx.appcompat.widget.AppCompatImageView imageNine,
                                com.rishabhharit.roundedimageview.RoundedImageView avatarImage,
                                androidx.appcompat.widget.AppCompatImageView iconOne,
                                androidx.appcompat.widget.AppCompatImageView iconTwo,
                                androidx.appcompat.widget.AppCompatImageView iconThree,
                                androidx.appcompat.widget.AppCompatImageView iconFour,
                                android.view.View separatorOne,
                                android.view.View separatorTwo,
                                android.view.View separatorThree,
                                android.view.View separatorFour,
                                android.widget.LinearLayout rowOne,
                                android.widget.LinearLayout rowTwo,
                                android.widget.LinearLayout rowThree,
                                android.widget.LinearLayout rowFour,
                                androidx.appcompat.widget.AppCompatRadioButton radioOne,
                                androidx.appcompat.widget.AppCompatRadioButton radioTwo,
                                android.widget.RadioGroup radioGroup,
                                android.widget.RelativeLayout panelOne,
                                android.widget.RelativeLayout panelTwo,
                                android.widget.RelativeLayout panelThree,
                                android.widget.RelativeLayout panelFour,
                                android.widget.RelativeLayout panelFive,
                                android.widget.RelativeLayout panelSix,
                                android.widget.RelativeLayout panelSeven,
                                android.widget.RelativeLayout panelEight,
                                android.widget.RelativeLayout panelNine,
                                android.widget.RelativeLayout panelTen,
                                android.widget.RelativeLayout panelEleven,
                                android.widget.RelativeLayout panelTwelve,
                                android.widget.RelativeLayout panelThirteen,
                                android.widget.RelativeLayout panelFourteen,
                                android.widget.RelativeLayout panelFifteen,
                                android.widget.RelativeLayout panelSixteen,
                                android.widget.RelativeLayout panelSeventeen,
                                androidx.appcompat.widget.AppCompatTextView titleLabel,
                                androidx.appcompat.widget.AppCompatEditText titleInput,
                                androidx.appcompat.widget.AppCompatTextView subtitleLabel,
                                androidx.appcompat.widget.AppCompatEditText subtitleInput,
                                com.google.android.material.textfield.TextInputEditText bodyInput,
                                androidx.appcompat.widget.AppCompatEditText emailInput,
                                com.google.android.material.textfield.TextInputEditText phoneInput,
                                androidx.appcompat.widget.AppCompatEditText addressInput,
                                androidx.appcompat.widget.AppCompatTextView addressLabel,
                                androidx.appcompat.widget.AppCompatEditText zipInput,
                                com.google.android.material.textfield.TextInputEditText cityInput,
                                com.google.android.material.textfield.TextInputLayout cityLayout,
                                com.google.android.material.textfield.TextInputLayout zipLayout,
                                android.widget.TextView hintOne,
                                android.widget.TextView hintTwo,
                                android.widget.TextView hintThree,
                                androidx.appcompat.widget.AppCompatTextView captionOne,
                                androidx.appcompat.widget.AppCompatTextView captionTwo,
                                android.widget.TextView captionThree,
                                android.widget.TextView captionFour,
                                androidx.appcompat.widget.AppCompatTextView errorOne,
                                androidx.appcompat.widget.AppCompatTextView errorTwo,
                                android.widget.TextView errorThree,
                                androidx.appcompat.widget.AppCompatTextView errorFour,
                                android.widget.TextView footerOne,
                                android.widget.TextView footerTwo,
                                android.view.View dividerOne,
                                android.view.View dividerTwo,
                                android.view.View dividerThree,
                                android.view.View dividerFour) {
        // Java requires this call before any field assignment. localFieldCount is the number of
        // observable fields the library tracks for this binding, so it must match what the
        // subclass registers.
        super(bindingComponent, root, localFieldCount);
        // Each final field must be assigned exactly once in this constructor or the class will not
        // compile. Adding a field therefore means adding a parameter and an assignment here and
        // updating every subclass call.
        this.blurView = blurView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cardOne = cardOne;
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.formRoot = formRoot;
        this.cardTwo = cardTwo;
        this.nameInput = nameInput;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.imageEight = imageEight;
        this.imageNine = imageNine;
        this.avatarImage = avatarImage;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioGroup = radioGroup;
        // The seventeen panel assignments follow parameter order. If a subclass passes views in a
        // different order, each panel field silently refers to another view.
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.panelSix = panelSix;
        this.panelSeven = panelSeven;
        this.panelEight = panelEight;
        this.panelNine = panelNine;
        this.panelTen = panelTen;
        this.panelEleven = panelEleven;
        this.panelTwelve = panelTwelve;
        this.panelThirteen = panelThirteen;
        this.panelFourteen = panelFourteen;
        this.panelFifteen = panelFifteen;
        this.panelSixteen = panelSixteen;
        this.panelSeventeen = panelSeventeen;
        // Label and input assignments alternate here, following the order of the declared fields,
        // not grouped by type.
        this.titleLabel = titleLabel;
        this.titleInput = titleInput;
        this.subtitleLabel = subtitleLabel;
        this.subtitleInput = subtitleInput;
        this.bodyInput = bodyInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.addressLabel = addressLabel;
        this.zipInput = zipInput;
        this.cityInput = cityInput;
        // cityLayout and zipLayout are assigned after cityInput and zipInput because the fields
        // are declared in that order. Order of assignment has no effect at run time.
        this.cityLayout = cityLayout;
        this.zipLayout = zipLayout;
        this.hintOne = hintOne;
        this.hintTwo = hintTwo;
        this.hintThree = hintThree;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.captionFour = captionFour;
        this.errorOne = errorOne;
        this.errorTwo = errorTwo;
        this.errorThree = errorThree;
        this.errorFour = errorFour;
        this.footerOne = footerOne;
        this.footerTwo = footerTwo;
        // The last four assignments complete the set of 81 view fields. formState is still null
        // when construction ends.
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
    }
}
