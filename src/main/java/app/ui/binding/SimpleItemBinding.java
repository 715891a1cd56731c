/*
 * Holds references to an item row's container, image and text views and an AccountViewModel slot.
 * SimpleItemBindingImpl finds the views, passes them to the constructor and sets itemModel through
 * setVariable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.account2.AccountViewModel;

public abstract class SimpleItemBinding extends ViewDataBinding {

    public final AppCompatImageView itemImage;

    public final RelativeLayout itemContainer;

    public final AppCompatTextView itemText;

    /**
     * Null until setItemModel is called.
     */
    protected AccountViewModel itemModel;

    protected SimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView itemImage, RelativeLayout itemContainer, AppCompatTextView itemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemImage = itemImage;
        this.itemContainer = itemContainer;
        this.itemText = itemText;
    }
}
