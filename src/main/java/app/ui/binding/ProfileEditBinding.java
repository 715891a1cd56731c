/*
 * Declares the binding type for a large profile form layout: sixty-seven public final view
 * references and a protected ProfileViewModel field. One constructor fills the views, copying each
 * parameter into the field of the same name. The class reads none of these fields and has no
 * methods beyond the constructor, so its only rule is the argument order a subclass constructor
 * must supply.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.profile.ProfileViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ProfileEditBinding extends ViewDataBinding {

    /**
     * Java leaves this null until a subclass, or code in the same package, assigns it; nothing in
     * this class reads or writes it.
     */
    protected ProfileViewModel formViewModel;

    // Buttons
    public final AppCompatButton saveButton;
    /**
     * The two buttons share a type, so which one becomes saveButton depends only on argument
     * position.
     */
    public final AppCompatButton cancelButton;

    public final AppCompatCheckBox rememberCheckbox;

    /**
     * The four ConstraintLayout sections differ only by name, so their order in the constructor is
     * all that separates header, content, footer and action.
     */
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout actionLayout;

    public final CardView infoCard;
    /**
     * The et-prefixed edit fields are distinct from emailInput and passwordInput further down,
     * though all of them are TextInputEditText.
     */
    public final TextInputEditText etFirstName;
    public final TextInputEditText etLastName;
    public final TextInputEditText etEmail;

    // Images
    public final AppCompatImageView logoImage;
    public final AppCompatImageView backImage;
    public final AppCompatImageView infoIcon;
    /**
     * fourthImage through eleventhImage carry only ordinal names, so the slot a subclass passes
     * decides which view each name gets.
     */
    public final AppCompatImageView fourthImage;
    public final AppCompatImageView fifthImage;
    public final AppCompatImageView sixthImage;
    public final AppCompatImageView seventhImage;
    public final AppCompatImageView eighthImage;
    public final AppCompatImageView ninthImage;
    public final AppCompatImageView tenthImage;
    public final AppCompatImageView eleventhImage;

    /**
     * Like every view field here these are final, so a binding keeps the same five containers for
     * its whole life.
     */
    public final LinearLayout inputsLayout;
    public final LinearLayout passwordLayout;
    public final LinearLayout socialLoginLayout;
    public final LinearLayout signupLayout;
    public final LinearLayout rememberLayout;

    public final AppCompatRadioButton firstRadioButton;
    public final AppCompatRadioButton secondRadioButton;
    /**
     * A RadioGroup allows at most one checked RadioButton among its children. Whether the two
     * radio buttons above are its children depends on the layout, not on this class.
     */
    public final RadioGroup radioGroup;

    /**
     * Eleven rows share one type, so a slip in argument order moves a row without any compile
     * error.
     */
    public final RelativeLayout firstRow;
    public final RelativeLayout secondRow;
    public final RelativeLayout thirdRow;
    public final RelativeLayout fourthRow;
    public final RelativeLayout fifthRow;
    public final RelativeLayout sixthRow;
    public final RelativeLayout seventhRow;
    public final RelativeLayout eighthRow;
    public final RelativeLayout ninthRow;
    public final RelativeLayout tenthRow;
    public final RelativeLayout eleventhRow;

    // Inputs
    public final TextInputEditText emailInput;
    public final TextInputEditText passwordInput;
    /**
     * TextInputLayout is the Material container that shows hint and error state around an edit
     * field. These two are separate references from the two inputs above.
     */
    public final TextInputLayout emailInputLayout;
    public final TextInputLayout passwordInputLayout;

    // Text views
    public final AppCompatTextView forgotPasswordText;
    public final AppCompatTextView signupHintText;
    public final AppCompatTextView infoTitle;
    public final AppCompatTextView infoMessage;
    public final AppCompatTextView fifthText;
    public final AppCompatTextView sixthText;
    public final AppCompatTextView seventhText;
    /**
     * Although they are grouped with the text views, sixthInput, seventhInput, eighthInput and
     * ninthInput are editable TextInputEditText fields.
     */
    public final TextInputEditText sixthInput;
    public final TextInputEditText seventhInput;
    public final TextInputEditText eighthInput;
    public final AppCompatTextView eighthText;
    public final AppCompatTextView ninthText;
    public final AppCompatTextView tenthText;
    public final AppCompatTextView eleventhText;
    public final AppCompatTextView twelfthText;
    public final AppCompatTextView thirteenthText;
    public final TextInputEditText ninthInput;
    public final AppCompatTextView fourteenthText;

    /**
     * The dividers are typed as plain View, so only View methods are available without a cast.
     */
    public final View firstDivider;
    public final View secondDivider;
    public final View thirdDivider;
    public final View fourthDivider;

    /**
     * Takes the binding component, the root and the local field count, then the sixty-seven views
     * in field declaration order. For example, the second view argument is cancelButton and the
     * last is fourthDivider. Long runs of one type, such as the eleven RelativeLayout rows, mean a
     * subclass that swaps two neighbours still compiles and simply shows the wrong view.
     */
    protected ProfileEditBinding(Object bindingComponent, View root, int localFieldCount,
                                 AppCompatButton saveButton, AppCompatButton cancelButton,
                                 AppCompatCheckBox rememberCheckbox,
                                 ConstraintLayout headerLayout, ConstraintLayout contentLayout,
                                 ConstraintLayout footerLayout, ConstraintLayout actionLayout,
                                 CardView infoCard, TextInputEditText etFirstName, TextInputEditText etLastName,
                                 TextInputEditText etEmail,
                                 AppCompatImageView logoImage, AppCompatImageView backImage, AppCompatImageView infoIcon,
                                 AppCompatImageView fourthImage, AppCompatImageView fifthImage,
                                 AppCompatImageView sixthImage, AppCompatImageView seventhImage,
                                 AppCompatImageView eighthImage, AppCompatImageView ninthImage,
                                 AppCompatImageView tenthImage, AppCompatImageView eleventhImage,
                                 LinearLayout inputsLayout, LinearLayout passwordLayout,
                                 LinearLayout socialLoginLayout, LinearLayout signupLayout,
                                 LinearLayout rememberLayout,
                                 AppCompatRadioButton firstRadioButton, AppCompatRadioButton secondRadioButton,
                                 RadioGroup radioGroup,
                                 RelativeLayout firstRow, RelativeLayout secondRow, RelativeLayout thirdRow,
                                 RelativeLayout fourthRow, RelativeLayout fifthRow, RelativeLayout sixthRow,
                                 RelativeLayout seventhRow, RelativeLayout eighthRow, RelativeLayout ninthRow,
                                 RelativeLayout tenthRow, RelativeLayout eleventhRow,
                                 TextInputEditText emailInput, TextInputEditText passwordInput,
                                 TextInputLayout emailInputLayout, TextInputLayout passwordInputLayout,
                                 AppCompatTextView forgotPasswordText, AppCompatTextView signupHintText,
                                 AppCompatTextView infoTitle, AppCompatTextView infoMessage,
                                 AppCompatTextView fifthText, AppCompatTextView sixthText,
                                 AppCompatTextView seventhText,
                                 TextInputEditText sixthInput, TextInputEditText seventhInput,
                                 TextInputEditText eighthInput,
                                 AppCompatTextView eighthText, AppCompatTextView ninthText,
                                 AppCompatTextView tenthText, AppCompatTextView eleventhText,
                                 AppCompatTextView twelfthText, AppCompatTextView thirteenthText,
                                 TextInputEditText ninthInput, AppCompatTextView fourteenthText,
                                 View firstDivider, View secondDivider, View thirdDivider, View fourthDivider) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its observer slots from
        // it; this class adds no observers of its own.
        super(bindingComponent, root, localFieldCount);
        // Each field is final and assigned exactly once here, so adding a view means a new
        // parameter, field and assignment together; leaving out the assignment fails compilation.
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.rememberCheckbox = rememberCheckbox;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.infoCard = infoCard;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etEmail = etEmail;
        this.logoImage = logoImage;
        this.backImage = backImage;
        this.infoIcon = infoIcon;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.eighthImage = eighthImage;
        this.ninthImage = ninthImage;
        this.tenthImage = tenthImage;
        this.eleventhImage = eleventhImage;
        this.inputsLayout = inputsLayout;
        this.passwordLayout = passwordLayout;
        this.socialLoginLayout = socialLoginLayout;
        this.signupLayout = signupLayout;
        this.rememberLayout = rememberLayout;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.radioGroup = radioGroup;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.eighthRow = eighthRow;
        this.ninthRow = ninthRow;
        this.tenthRow = tenthRow;
        this.eleventhRow = eleventhRow;
        // Inputs and their layouts pair only by name: emailInput with emailInputLayout, and
        // passwordInput with passwordInputLayout.
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.emailInputLayout = emailInputLayout;
        this.passwordInputLayout = passwordInputLayout;
        this.forgotPasswordText = forgotPasswordText;
        this.signupHintText = signupHintText;
        this.infoTitle = infoTitle;
        this.infoMessage = infoMessage;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.sixthInput = sixthInput;
        this.seventhInput = seventhInput;
        this.eighthInput = eighthInput;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.twelfthText = twelfthText;
        this.thirteenthText = thirteenthText;
        this.ninthInput = ninthInput;
        this.fourteenthText = fourteenthText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
    }
}
