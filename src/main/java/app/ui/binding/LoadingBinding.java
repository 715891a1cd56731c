/*
 * Holds final references to a loading screen's two Lottie animations, a progress indicator, a
 * message text and its root layout, stored once by the subclass constructor, plus a protected
 * model slot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.content.SplashViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Base data binding class holding the views of its layout.
 */
public abstract class LoadingBinding extends ViewDataBinding {

    public final LottieAnimationView loadingAnimation;

    public final ConstraintLayout rootLayout;

    public final TextView messageText;

    public final AVLoadingIndicatorView loadingIndicator;

    public final LottieAnimationView successAnimation;

    protected SplashViewModel lottieModel;

    /**
     * Parameters are renamed on assignment: progressBar fills loadingIndicator, relativeLayout
     * fills rootLayout and textView17 fills messageText, so callers must follow the parameter
     * order.
     */
    protected LoadingBinding(Object bindingComponent, View root, int localFieldCount,
                             LottieAnimationView loadingAnimation, AVLoadingIndicatorView progressBar,
                             LottieAnimationView successAnimation, ConstraintLayout relativeLayout, TextView textView17) {
        super(bindingComponent, root, localFieldCount);
        this.loadingAnimation = loadingAnimation;
        this.loadingIndicator = progressBar;
        this.successAnimation = successAnimation;
        this.rootLayout = relativeLayout;
        this.messageText = textView17;
    }
}
