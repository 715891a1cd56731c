/*
 * Gives typed access to the button, the two images and the text of the no-internet card. The
 * constructor stores each view in its own public final field, and the class keeps no other state.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the no-internet card (layout_no_internet).
 */
public abstract class CardButtonsBindingBase extends ViewDataBinding {

    public final AppCompatButton cardButton;

    public final AppCompatImageView cardImage;

    public final AppCompatImageView cardIcon;

    public final AppCompatTextView cardText;

    /**
     * The parameters come in the same order as the fields. cardImage and cardIcon share a type, so
     * swapping them would still compile.
     */
    protected CardButtonsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton cardButton, AppCompatImageView cardImage, AppCompatImageView cardIcon, AppCompatTextView cardText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardButton = cardButton;
        this.cardImage = cardImage;
        this.cardIcon = cardIcon;
        this.cardText = cardText;
    }
}
