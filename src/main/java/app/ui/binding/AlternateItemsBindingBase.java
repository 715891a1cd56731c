/*
 * Gives typed access to the RecyclerView that lists alternate food-and-beverage items, set once by
 * the constructor. A subclass stores the alternate-items attribute in alternateItems, which this
 * class only declares.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zentenia.amc.network.datamodel.foodAndBeverages.FnbsAlternateitemsAttribute;

/**
 * The list of alternate F&B items (layout_rcv_sub_items) and the attribute a subclass stores.
 */
public abstract class AlternateItemsBindingBase extends ViewDataBinding {

    public final RecyclerView alternateItemsList;

    /**
     * Null until a subclass assigns it.
     */
    protected FnbsAlternateitemsAttribute alternateItems;

    protected AlternateItemsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView alternateItemsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alternateItemsList = alternateItemsList;
    }
}
