/*
 * Binds a list of suggested food-and-beverage items into RecyclerView rows, one row per list
 * entry. onBindViewHolder hands each row to bindSuggestion. That method fills in the name and the
 * added count, a price taken from the item's first fnbList entry, and a banner image loaded with
 * Glide, then wires the select button. A select click reports parentPosition, groupPosition and
 * the row position to the listener supplied by the caller, so the listener decides what selecting
 * does. The adapter only reads the list it was given and keeps nothing beyond its constructor
 * values.
 */
package app.fnb.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zentenia.amc.network.datamodel.FNBItem
import com.zentenia.amc.utils.Utils

/**
 * parentPosition and groupPosition are never changed here and are passed as they are into every
 * select callback, next to the row's own position.
 */
class FnbSuggestionAdapter2(
    private val fnbSuggestionItemList: List<FNBItem>,
    private val onSuggestionItemClickListener: FnbItemsAdapter.OnSuggestionItemClickListener,
    private val parentPosition: Int,
    private val groupPosition: Int,
    private val currencyCode: String,
    context: Context
) : RecyclerView.Adapter<FnbSuggestionAdapter2.SuggestionViewHolder>() {

    private val context: Context = context

    /**
     * The views are looked up once, when the holder is created, so each rebind only sets values on
     * them.
     */
    class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Initialize your views from the holder layout
        val bannerImage: AppCompatImageView = view.findViewById(ResourceIds.ivSubItemBanner)
        val nameText: TextView = view.findViewById(ResourceIds.suggestionItemNameTxtView)
        val totalAddedText: AppCompatTextView = view.findViewById(ResourceIds.tvTotalItemAdded)
        val priceText: AppCompatTextView = view.findViewById(ResourceIds.tvSubItemPrice)
        val selectButton: AppCompatButton = view.findViewById(ResourceIds.btnSelectItem)
        val removeButton: AppCompatImageButton = view.findViewById(ResourceIds.btnRemoveItem)
        val addButton: AppCompatImageButton = view.findViewById(ResourceIds.btnAddItem)
        private val selectedLayout: LinearLayout = view.findViewById(ResourceIds.llItemSelectedLayout)
    }

    /**
     * Only the first fnbList entry is inspected, and a null at any step of either chain counts as
     * false for that part.
     */
    private fun hasModifiersOrAlternates(item: FNBItem): Boolean {
        // Both lookups are evaluated; a missing list counts as empty
        val hasAlternates = item.fnbList?.firstOrNull()?.fnbs_alternateitems?.isNotEmpty() == true
        val hasModifierGroups = item.fnbList?.firstOrNull()?.modifierGroups?.isNotEmpty() == true
        return hasAlternates || hasModifierGroups
    }

    private fun bindSuggestion(holder: SuggestionViewHolder, position: Int) {
        val item = fnbSuggestionItemList[position]

        // Set item name
        holder.nameText.text = item.subItemName

        // Set total added quantity
        val count = item.itemCount
        // Text is set for every count, including zero, so a recycled view shows this item's count.
        holder.totalAddedText.text = count.toString()

        val alternateItems = item.fnbList?.firstOrNull()?.fnbs_alternateitems
        // With alternates, the cheapest alternate is shown, so alternates priced 15.0 and 10.0
        // give 10.0; without alternates, the first entry's own amount is used, which may be null.
        val price = if (!alternateItems.isNullOrEmpty()) {
            // Get the minimum price for display purposes
            alternateItems.minByOrNull { it.amount }?.amount
        } else {
            // If no alternates, use the original price
            item.fnbList?.firstOrNull()?.amount
        }

        // Format price text
        val priceString = if (!alternateItems.isNullOrEmpty()) {
            // Alternates priced 10.0, 10.0 collapse to one distinct price and show a plain amount;
            // 10.0 and 15.0 give two and use the priceFrom string with 10.0.
            val uniquePrices = alternateItems.map { it.amount }.distinct()
            if (uniquePrices.size <= 1) {
                Utils().formatSarCurrency(
                    context,
                    "$currencyCode ${Utils.decimalFormat.format(price)}"
                )
            } else {
                Utils().formatSarCurrency(
                    context,
                    context.getString(StringRes.priceFrom, currencyCode, Utils.decimalFormat.format(price))
                )
            }
        } else {
            // A null price leaves the label text empty, and the label stays visible because null
            // is not equal to 0.0.
            if (price == null) "" else Utils().formatSarCurrency(
                context,
                "$currencyCode ${Utils.decimalFormat.format(price)}"
            )
        }
        // INVISIBLE hides a zero price but keeps its space, so the rest of the row does not shift;
        // the old text is left in place.
        if (price == 0.0) {
            holder.priceText.visibility = View.INVISIBLE
        } else {
            holder.priceText.visibility = View.VISIBLE
            holder.priceText.text = priceString
        }

        // Load image
        val imageUrl = item.subItemImageURL
        // A null or empty URL skips the network load and shows the placeholder directly.
        if (imageUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(DrawableRes.placeholderImage)
                .transform(CenterCrop(), RoundedCorners(18))
                .centerCrop()
                .into(holder.bannerImage)
        } else {
            val fullUrl = item.subItemImageURL.toString()
            // A URL containing "no-image" is also treated as having no picture; for real URLs a
            // failed load falls back to the same placeholder.
            if (!fullUrl.contains("no-image")) {
                Glide.with(context)
                    .load(fullUrl)
                    .transform(CenterCrop(), RoundedCorners(18))
                    .error(DrawableRes.placeholderImage)
                    .into(holder.bannerImage)
            } else {
                Glide.with(context)
                    .load(DrawableRes.placeholderImage)
                    .transform(CenterCrop(), RoundedCorners(18))
                    .centerCrop()
                    .into(holder.bannerImage)
            }
        }

        // Set click listeners
        holder.selectButton.setOnClickListener {
            // When the main button is clicked,trigger the parent's click listener.
            onSuggestionItemClickListener.onSuggestionClicked(parentPosition, groupPosition, position,true)
            // The button is hidden only for plain items; items with alternates or modifier groups
            // keep it, so they can be selected again.
            if (!hasModifiersOrAlternates(item)) holder.selectButton.visibility = View.GONE
        }
        holder.addButton.setOnClickListener {  }
        holder.removeButton.setOnClickListener {  }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.float_layout_child, parent, false)
        return SuggestionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        bindSuggestion(holder, position)
    }

    override fun getItemCount(): Int = fnbSuggestionItemList.size
}
