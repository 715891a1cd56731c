/*
 * Gives typed access to four views of the payment-process screen: a ConstraintLayout root, two
 * RelativeLayouts and an image. The constructor stores each once in a public final field. A
 * subclass keeps a BaseContextView in itemState, which this class declares but never reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.sellario.BaseContextView;

/**
 * Views of the payment-process screen (activity_payment_process) and the state a subclass stores.
 */
public abstract class PlayerControlsBindingBase extends ViewDataBinding {

    public final ConstraintLayout constraintRoot;

    public final RelativeLayout playerControlsContainer;

    public final AppCompatImageView playerControlsIcon;

    public final RelativeLayout playerControlsBar;

    /**
     * Null until a subclass assigns it.
     */
    protected BaseContextView itemState;

    /**
     * playerControlsContainer and playerControlsBar share a type, so the order of these two
     * arguments alone decides which field gets which view.
     */
    protected PlayerControlsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintRoot, RelativeLayout playerControlsContainer, AppCompatImageView playerControlsIcon, RelativeLayout playerControlsBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintRoot = constraintRoot;
        this.playerControlsContainer = playerControlsContainer;
        this.playerControlsIcon = playerControlsIcon;
        this.playerControlsBar = playerControlsBar;
    }
}
