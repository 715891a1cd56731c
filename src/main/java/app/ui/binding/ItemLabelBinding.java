/*
 * Holds final references to a label row's icon, container and title, set once by the subclass
 * constructor, plus a protected account model slot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.account2.AccountViewModel;

/**
 * Base data binding class holding the views of its layout.
 */
public abstract class ItemLabelBinding extends ViewDataBinding {

    public final AppCompatImageView imgLeft;

    public final RelativeLayout container;

    public final AppCompatTextView txtTitle;

    /**
     * Filled through the subclass setter; the subclass's executeBindings does not read it.
     */
    protected AccountViewModel mModel;

    protected ItemLabelBinding(Object bindingComponent, View root, int localFieldCount,
                               AppCompatImageView imgLeft, RelativeLayout container, AppCompatTextView txtTitle) {
        super(bindingComponent, root, localFieldCount);
        this.imgLeft = imgLeft;
        this.container = container;
        this.txtTitle = txtTitle;
    }
}
