/*
 * Gives typed access to the views of the sign-up success screen, each stored once by the
 * constructor: a CheckView from a third-party check-mark library, an image, an icon and a text. A
 * subclass stores the SignUpPresenter in mToggleViewModel, which this class declares but never
 * reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.toggle.SignUpPresenter;
import cdflynn.android.library.checkview.CheckView;

/**
 * Views of the sign-up success screen (activity_signup_success) and the presenter a subclass stores.
 */
public abstract class CheckLayoutBaseBinding extends ViewDataBinding {

    public final CheckView checkView;

    public final ImageView checkImage;

    public final AppCompatImageView checkIcon;

    public final TextView checkText;

    /**
     * Null until a subclass assigns it.
     */
    protected SignUpPresenter mToggleViewModel;

    protected CheckLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckView checkView, ImageView checkImage, AppCompatImageView checkIcon, TextView checkText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkView = checkView;
        this.checkImage = checkImage;
        this.checkIcon = checkIcon;
        this.checkText = checkText;
    }
}
