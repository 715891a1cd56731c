/*
 * Gives code typed access to the views of the login form. The constructor takes each view already
 * found in the inflated layout and keeps it in a public final field, so callers use the fields
 * instead of looking views up by id. Apart from the views, the only state is detailData, a
 * LoginPresenter reference that this class declares and a subclass stores. The class has no logic
 * of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginPresenter;
import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rishabhharit.roundedimageview.RoundedImageView;

/**
 * Views of the login form (activity_login) and the login presenter a subclass stores.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Like every view field here, the two field icons are set once by the constructor and never
     * reassigned. A view replaced at runtime is therefore not reflected in the field.
     */
    public final ImageView firstFieldIcon;

    public final ImageView secondFieldIcon;

    /**
     * A blur view from a third-party widget library, kept under its own type so callers can reach
     * its methods without a cast.
     */
    public final RealtimeBlurView blurView;

    public final AppCompatCheckBox checkBox;

    public final RoundedImageView profileImage;

    public final AppCompatImageView closeImage;

    public final AppCompatImageView backImage;

    public final LinearLayout contentLayout;

    public final RelativeLayout listContainer;

    public final LinearLayout listLayout;

    public final LinearLayout buttonLayout;

    /**
     * A RecyclerView shows nothing until a layout manager and an adapter are set on it. This
     * binding only holds the reference, so the screen code must attach both.
     */
    public final RecyclerView itemList;

    public final RelativeLayout formLayout;

    public final RelativeLayout headerLayout;

    public final RelativeLayout actionLayout;

    public final RelativeLayout footerLayout;

    public final RelativeLayout linkLayout;

    public final RelativeLayout firstFieldLayout;

    public final ConstraintLayout rootLayout;

    public final LinearLayout checkBoxLayout;

    public final RelativeLayout optionLayout;

    public final RelativeLayout secondaryActionLayout;

    public final RelativeLayout bottomLayout;

    /**
     * Both inputs are TextInputEditText, the edit text made to sit inside a TextInputLayout, which
     * supplies its floating hint and error display.
     */
    public final TextInputEditText firstInput;

    public final TextInputEditText passwordInput;

    public final TextInputLayout firstInputLayout;

    public final TextInputLayout secondInputLayout;

    public final AppCompatTextView messageText;

    public final AppCompatTextView noteText;

    /**
     * linkText and titleText are plain TextView, while the other labels are AppCompatTextView.
     * Through these two fields only TextView methods are reachable.
     */
    public final TextView linkText;

    public final TextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView listTitleText;

    public final AppCompatTextView buttonText;

    public final View divider;

    /**
     * Protected and without a setter in this class, so it stays null until a subclass assigns it.
     * Code that reads it must allow for that.
     */
    protected LoginPresenter detailData;

    /**
     * Takes the views in a fixed positional order and stores each in the matching field. Many
     * parameters share a type, such as the RelativeLayouts, so swapped arguments would still
     * compile yet wire the wrong view to a field.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView firstFieldIcon, ImageView secondFieldIcon, RealtimeBlurView blurView, AppCompatCheckBox checkBox, RoundedImageView profileImage, AppCompatImageView closeImage, AppCompatImageView backImage, LinearLayout contentLayout, RelativeLayout listContainer, LinearLayout listLayout, LinearLayout buttonLayout, RecyclerView itemList, RelativeLayout formLayout, RelativeLayout headerLayout, RelativeLayout actionLayout, RelativeLayout footerLayout, RelativeLayout linkLayout, RelativeLayout firstFieldLayout, ConstraintLayout rootLayout, LinearLayout checkBoxLayout, RelativeLayout optionLayout, RelativeLayout secondaryActionLayout, RelativeLayout bottomLayout, TextInputEditText firstInput, TextInputEditText passwordInput, TextInputLayout firstInputLayout, TextInputLayout secondInputLayout, AppCompatTextView messageText, AppCompatTextView noteText, TextView linkText, TextView titleText, AppCompatTextView subtitleText, AppCompatTextView descriptionText, AppCompatTextView listTitleText, AppCompatTextView buttonText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstFieldIcon = firstFieldIcon;
        this.secondFieldIcon = secondFieldIcon;
        this.blurView = blurView;
        this.checkBox = checkBox;
        this.profileImage = profileImage;
        this.closeImage = closeImage;
        this.backImage = backImage;
        this.contentLayout = contentLayout;
        this.listContainer = listContainer;
        this.listLayout = listLayout;
        this.buttonLayout = buttonLayout;
        this.itemList = itemList;
        this.formLayout = formLayout;
        this.headerLayout = headerLayout;
        this.actionLayout = actionLayout;
        this.footerLayout = footerLayout;
        this.linkLayout = linkLayout;
        this.firstFieldLayout = firstFieldLayout;
        this.rootLayout = rootLayout;
        this.checkBoxLayout = checkBoxLayout;
        this.optionLayout = optionLayout;
        this.secondaryActionLayout = secondaryActionLayout;
        this.bottomLayout = bottomLayout;
        this.firstInput = firstInput;
        this.passwordInput = passwordInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.messageText = messageText;
        this.noteText = noteText;
        this.linkText = linkText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.listTitleText = listTitleText;
        this.buttonText = buttonText;
        this.divider = divider;
    }
}
