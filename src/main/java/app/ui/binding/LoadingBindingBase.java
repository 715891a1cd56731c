/*
 * Gives typed access to the loading indicator of the redirection screen, an animated view from a
 * third-party library stored once by the constructor. The class keeps no other state.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * The loading indicator of the redirection screen (activity_redirection).
 */
public abstract class LoadingBindingBase extends ViewDataBinding {

    public final AVLoadingIndicatorView loadingIndicator;

    protected LoadingBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AVLoadingIndicatorView loadingIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingIndicator = loadingIndicator;
    }
}
