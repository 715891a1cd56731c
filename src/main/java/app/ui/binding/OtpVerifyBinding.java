/*
 * Holds the eight views of the OTP verification screen as public final fields set once by the
 * constructor: a submit button, logo and back images, an OtpView for the code, and four text
 * views. This type has no static inflate methods of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.mukesh.OtpView;

public abstract class OtpVerifyBinding extends ViewDataBinding {

    public final AppCompatButton submitButton;

    public final ImageView logoImage;

    public final AppCompatImageView backImage;

    public final OtpView otpView;

    public final TextView timerText;

    public final TextView resendText;

    public final TextView helpText;

    public final TextView messageText;

    /**
     * Four TextView parameters in a row mean the timer, resend, help and message texts depend on
     * position alone.
     */
    protected OtpVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               AppCompatButton submitButton, ImageView logoImage, AppCompatImageView backImage,
                               OtpView otpView, TextView timerText, TextView resendText, TextView helpText,
                               TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.logoImage = logoImage;
        this.backImage = backImage;
        this.otpView = otpView;
        this.timerText = timerText;
        this.resendText = resendText;
        this.helpText = helpText;
        this.messageText = messageText;
    }
}
