/*
 * Holds final references to the views of a food or beverage item layout: photo, title, price,
 * description, option layouts, a quantity row and a list of alternate items. The constructor
 * receives the views in its own parameter order and stores them under different field names, and
 * two static inflate methods create the layout and return its binding. The item field is
 * protected, so only subclasses can fill it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;

import com.zentenia.amc.network.datamodel.foodAndBeverages.FnbsAlternateitemsAttribute;
import com.rishabhharit.roundedimageview.RoundedImageView;

/**
 * Base data binding class holding the views of its layout.
 */
public abstract class FoodBeverageItemBinding extends ViewDataBinding {

    public final AppCompatImageButton closeButton;

    public final RoundedImageView photo;

    public final View divider;

    public final AppCompatTextView descriptionText;

    public final LinearLayout detailsLayout;

    public final LinearLayout optionsLayout;

    public final RecyclerView alternatesList;

    public final AppCompatImageButton backButton;

    public final AppCompatButton actionButton;

    public final LinearLayout quantityLayout;

    public final AppCompatTextView priceText;

    public final AppCompatTextView titleText;

    public final ImageView badgeImage;

    /**
     * Model for this row; this class declares no setter for it.
     */
    protected FnbsAlternateitemsAttribute item;

    /**
     * Parameters are positional and named differently from the fields they fill, so a change to
     * the order silently swaps views of the same type, such as the two image buttons or the three
     * text views.
     */
    protected FoodBeverageItemBinding(Object bindingComponent, View root, int localFieldCount,
                                      AppCompatImageButton icClose, AppCompatImageButton icQuantityDec,
                                      AppCompatButton btnAction, RecyclerView upSell, RoundedImageView image,
                                      LinearLayout modifier, LinearLayout modifierOption, ImageView veg,
                                      LinearLayout quantity, AppCompatTextView txtTitle, AppCompatTextView txtPrice,
                                      AppCompatTextView txtDescription, View separator) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = icClose;
        // The second image button parameter fills backButton.
        this.backButton = icQuantityDec;
        this.actionButton = btnAction;
        this.alternatesList = upSell;
        this.photo = image;
        this.detailsLayout = modifier;
        this.optionsLayout = modifierOption;
        this.badgeImage = veg;
        this.quantityLayout = quantity;
        this.titleText = txtTitle;
        this.priceText = txtPrice;
        this.descriptionText = txtDescription;
        this.divider = separator;
    }

    /**
     * Same as the four-argument form with the default binding component.
     */
    public static FoodBeverageItemBinding inflate(LayoutInflater inflater
            , ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout through the data binding runtime, which creates the binding registered
     * for that layout id; the cast assumes that binding is of this type.
     */
    public static FoodBeverageItemBinding inflate(LayoutInflater inflater
            , ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // As with LayoutInflater, when attachToRoot is true the new views are added to root.
        return (FoodBeverageItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fnb_alternate_item
                , root, attachToRoot, bindingComponent);
    }
}
