/*
 * Binds one modifier group: a heading built from its quantity limits, its name, and a nested
 * vertical list of its options. The holder passes its outer position and its own
 * bindingAdapterPosition down to ModifierItemAdapter as groupPosition and groupItemPosition.
 */
package app.fnb.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseViewHolder
import com.zentenia.amc.network.datamodel.FNBItem
import com.zentenia.amc.network.datamodel.foodAndBeverages.ModifiersGroups
import com.zentenia.amc.network.datamodel.foodAndBeverages.ModifiersGroups.ModifiersItem
import app.ui.binding.DividedListBinding
import app.resources.StringRes

class ModifierGroupViewHolder(
    private val context: Context,
    private val itemCount: Int,
    binding: DividedListBinding,
    private val onItemClickListener: ModifierGroupAdapter.ModifierItemClickListener,
    private val currency: String,
    private val fnbItems: FNBItem,
    private val position: Int,
    private val selectionMode: Boolean
) : BaseViewHolder(binding.root) {
    private val binding = binding
    fun bindGroup(modifierGroup: ModifiersGroups?) {
        val group = modifierGroup ?: return
        // Both limits at 0 give the optional label. Equal limits such as 2 and 2 give (select 2).
        // Otherwise limits 1 and 3 give (select 1 to 3), using the selectLabel string.
        val titlePrefix = when {
            group.minQty == 0 && group.maxQty == 0 -> context.getString(StringRes.optionalLabel)
            group.minQty == group.maxQty -> "(${context.getString(StringRes.selectLabel)} ${group.maxQty})"
            else -> "(${context.getString(StringRes.selectLabel)} ${group.minQty} to ${group.maxQty})"
        }

        binding.subtitleText.text = group.tabName.toString().trim()
        binding.titleText.text = titlePrefix.trim()
        binding.itemList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // modifier_items must be a non-null ArrayList at runtime, or the cast throws.
        binding.itemList.adapter = ModifierItemAdapter(
            itemView.context,
            group.modifier_items as ArrayList<ModifiersItem>,
            currency,
            fnbItems,
            onItemClickListener,
            position,
            bindingAdapterPosition,
            selectionMode
        )
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        binding.itemList.isNestedScrollingEnabled = false
        binding.bottomDivider.visibility = if (bindingAdapterPosition == itemCount - 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

}
