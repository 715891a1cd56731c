/*
 * Binds one FNBItem into a food and beverage row: title, price, photo, divider, either the add
 * button or the quantity options, and a horizontal list of suggested items. The price comes from
 * the first fnbList entry, or from its cheapest alternate when alternates exist. Taps are not
 * handled here but passed to FnbItemsAdapter's listeners with two positions: the constructor's
 * position and this row's bindingAdapterPosition. A holder is reused for different items, so bind
 * sets each view's visibility and click listener on every call.
 */
package app.fnb.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseViewHolder
import com.zentenia.amc.network.datamodel.FNBItem
import com.zentenia.amc.utils.Utils
import com.squareup.picasso.Picasso
import app.ui.binding.FoodBeverageItemBinding
import app.resources.DrawableRes
import app.resources.StringRes

class FnbItemViewHolder2(
    private val context: Context,
    private val currencyCode: String,
    private val itemCount: Int,
    binding: FoodBeverageItemBinding,
    private val onItemClickListener: FnbItemsAdapter.OnItemClickListener,
    private val onSuggestionItemClickListener: FnbItemsAdapter.OnSuggestionItemClickListener,
    private val position: Int
): BaseViewHolder(binding.root) {
    private val binding = binding

    fun bind(fnbItem: FNBItem?) {
        val item = fnbItem ?: return
        val alternates = item.fnbList?.firstOrNull()?.fnbs_alternateitems

        // Lowest alternate amount, e.g. alternates at 12.5 and 10.0 give 10.0. With no alternates
        // it is the first fnbList amount, which may be null.
        val minPrice = if (!alternates.isNullOrEmpty()) {
            alternates.minByOrNull { it.amount }?.amount
        } else {
            item.fnbList?.firstOrNull()?.amount
        }

        // Several distinct alternate prices use the currencyPrice string resource, while a single
        // price shows as the currency code and amount. For example, amounts {10.0, 10.0} collapse
        // to one unique price. A null minPrice gives empty text.
        val displayPrice = if (!alternates.isNullOrEmpty()) {
            val uniquePrices = alternates.map { it.amount }.toSet()
            if (uniquePrices.size > 1) {
                Utils().formatSarCurrency(context, context.getString(
                    StringRes.currencyPrice, currencyCode, Utils.decimalFormat.format(minPrice)))
            } else {
                Utils().formatSarCurrency(context, "$currencyCode ${Utils.decimalFormat.format(minPrice)}")
            }
        } else {
            if (minPrice == null) "" else Utils().formatSarCurrency(context, "$currencyCode ${Utils.decimalFormat.format(minPrice)}")
        }


        val name = item.subItemName
        val itemTitle = if (!item.subItemDetails.isNullOrEmpty()) {
            "$name (${item.subItemDetails})"
        } else {
            name
        }

        binding.titleText.text = itemTitle

        // A zero price hides the text with INVISIBLE so the row keeps its layout. A null price
        // still shows, with empty text.
        if (minPrice == 0.0) {
            binding.priceText.visibility = View.INVISIBLE
        } else {
            binding.priceText.visibility = View.VISIBLE
            binding.priceText.text = displayPrice
        }

        // A null or empty URL, or any URL containing no-image, loads the placeholder drawable
        // itself instead of a remote image.
        if (!item.subItemImageURL.isNullOrEmpty()) {
            val imageUrl = item.subItemImageURL.toString()
            if (!imageUrl.contains("no-image")) {
                Picasso.get().load(imageUrl).placeholder(DrawableRes.ic_placeholder_img)
                    .into(binding.photo)
            } else {
                Picasso.get().load(DrawableRes.ic_placeholder_img)
                    .into(binding.photo)
            }
        } else {
            Picasso.get().load(DrawableRes.ic_placeholder_img)
                .into(binding.photo)
        }

        // itemCount is the list size passed in by the caller, so only the last row drops its
        // divider.
        if (bindingAdapterPosition == itemCount - 1) {
            binding.divider.visibility = View.INVISIBLE
        } else {
            binding.divider.visibility = View.VISIBLE
        }

        // Items with no alternates or modifiers and a nonzero count show the options layout
        // instead of the add button. Items with alternates or modifiers always keep the add
        // button.
        if (!hasAlternatesOrModifiers(item) && item.itemCount != 0) {
            binding.actionButton.visibility = View.GONE
            binding.optionsLayout.visibility = View.VISIBLE
        } else {
            binding.actionButton.visibility = View.VISIBLE
            binding.optionsLayout.visibility = View.GONE
        }

        if (item.itemCount != 0) {
            binding.descriptionText.text = item.itemCount.toString()
        } else {
            binding.descriptionText.text = ""
        }

        // A new layout manager is set on every bind. It replaces the one left from an earlier bind
        // of this recycled holder.
        binding.alternatesList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        val suggestedItemsList = item.suggestiveSellingItemList

        // The suggestion list, the quantity layout and the badge are shown or hidden together.
        if (!suggestedItemsList.isNullOrEmpty()) {
            binding.alternatesList.visibility = View.VISIBLE
            binding.quantityLayout.visibility = View.VISIBLE
            binding.badgeImage.visibility = View.VISIBLE
            binding.alternatesList.adapter = FnbSuggestionAdapter2(
                suggestedItemsList,
                onSuggestionItemClickListener,
                position,
                bindingAdapterPosition,
                currencyCode,
                context
            )
        } else {
            binding.alternatesList.visibility = View.GONE
            binding.quantityLayout.visibility = View.GONE
            binding.badgeImage.visibility = View.GONE
        }

        binding.actionButton.setOnClickListener {
            onItemToggled(item)
        }

        binding.closeButton.setOnClickListener {
            onItemClickListener.onSubItemChecked(position, bindingAdapterPosition, true)
        }

        binding.backButton.setOnClickListener {
            onItemClickListener.onSubItemUpdated(position, bindingAdapterPosition, true)
        }

    }

    private fun hasAlternatesOrModifiers(item: FNBItem): Boolean {
        val hasAlternates = item.fnbList?.firstOrNull()?.fnbs_alternateitems?.isNotEmpty() == true
        val hasModifiers = item.fnbList?.firstOrNull()?.modifierGroups?.isNotEmpty() == true
        return hasAlternates || hasModifiers
    }

    /**
     * Reports the tap first. For items without alternates or modifiers, it then switches to the
     * options layout at once rather than waiting for the next bind.
     */
    private fun onItemToggled(item: FNBItem) {
        onItemClickListener.onSubItemRemoved(position, bindingAdapterPosition, true)

        if (!hasAlternatesOrModifiers(item)) {
            binding.actionButton.visibility = View.GONE
            binding.optionsLayout.visibility = View.VISIBLE
        }
    }
}
