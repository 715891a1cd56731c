/*
 * Declares the view fields and the inflation entry points for the food and beverages list item
 * layout. inflate supplies the library's default binding component and delegates to
 * inflateInternal. inflateInternal inflates LayoutIds.food_and_beverages_item and casts the
 * library's result to this type. Because the class is abstract with a protected constructor, a
 * subclass has to fill the six final view fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesRespItem;

import app.resources.LayoutIds;

public abstract class FoodAndBeveragesItemBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final AppCompatImageView imageLeft;
    public final AppCompatImageView imageRight;
    public final RecyclerView recyclerView;
    public final View divider;
    public final AppCompatTextView titleText;
    /**
     * The bound item. It is protected so a subclass can read it, and it stays null until something
     * assigns it.
     */
    protected FoodAndBeveragesRespItem mItem;

    protected FoodAndBeveragesItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , AppCompatImageView imageLeft
        , AppCompatImageView imageRight
        , RecyclerView recyclerView
        , View divider
        , AppCompatTextView titleText
    ) {
        // Passes the root and the local field count to ViewDataBinding before any view field is
        // set. The fields are final, so each one is assigned exactly once here.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.titleText = titleText;
    }

    /**
     * Inflates with the default binding component. attachToRoot has the usual LayoutInflater meaning:
     * when true, the view is added to root.
     */
    public static FoodAndBeveragesItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the layout's binding is of this type. attachToRoot and bindingComponent go
     * straight to the library call.
     */
    public static FoodAndBeveragesItemBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FoodAndBeveragesItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.food_and_beverages_item, root, attachToRoot, bindingComponent);
    }
}
