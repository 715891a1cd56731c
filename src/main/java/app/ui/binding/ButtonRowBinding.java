/*
 * Holds final references to a row layout with an icon, a message and two buttons, set once by a
 * subclass constructor from views it has already located; there are no variables or other state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base data binding class holding the views of its layout.
 */
public abstract class ButtonRowBinding extends ViewDataBinding {

    public final AppCompatButton leftButton;

    public final AppCompatButton rightButton;

    public final AppCompatImageView iconImage;

    public final RelativeLayout container;

    public final AppCompatTextView messageText;

    /**
     * Parameters follow the field order, with the container passed fourth; the subclass passes the
     * root view there.
     */
    protected ButtonRowBinding(Object bindingComponent, View root, int localFieldCount,
                               AppCompatButton leftButton, AppCompatButton rightButton,
                               AppCompatImageView iconImage, RelativeLayout container,
                               AppCompatTextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.iconImage = iconImage;
        this.container = container;
        this.messageText = messageText;
    }
}
