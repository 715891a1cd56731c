/*
 * Binds one modifier option row: its name with any details, its price when above zero, its
 * selected count, and the decrement and increment buttons. Taps go to the shared
 * ModifierItemClickListener, and selectionMode decides between the item callbacks and the group
 * callbacks. Positions are read when a button is tapped, not when the row is bound.
 */
package app.fnb.ui

import android.content.Context
import android.view.View
import base.BaseViewHolder
import com.zentenia.amc.network.datamodel.FNBItem
import com.zentenia.amc.network.datamodel.foodAndBeverages.ModifiersGroups.ModifiersItem
import com.zentenia.amc.utils.Utils
import app.ui.binding.ButtonBarBinding

class ModifierItemViewHolder(
    private val context: Context,
    private val itemCount: Int,
    binding: ButtonBarBinding,
    private val onItemClickListener: ModifierGroupAdapter.ModifierItemClickListener,
    private val currency: String,
    private val fnbItems: FNBItem,
    private val groupPosition: Int,
    private val groupItemPosition: Int,
    private val selectionMode: Boolean
) : BaseViewHolder(binding.root) {
    private val binding = binding
    fun bind(modifierItem: ModifiersItem?) {
        // A null option leaves the row as it was last bound.
        val item = modifierItem ?: return
        val name = item.itemName
        val itemTitle = if (!item.itemDetails.isNullOrEmpty()) {
            "$name (${item.itemDetails})"
        } else {
            name
        }
        binding.firstLabel.text = itemTitle
        // Zero or negative amounts remove the price view with GONE, so free options take no space
        // for it.
        if (item.amount > 0.0) {
            binding.secondLabel.visibility = View.VISIBLE
            binding.secondLabel.text =
                Utils().formatSarCurrency(
                    context,
                    "$currency ${Utils.decimalFormat.format(item.amount)}"
                )
        } else {
            binding.secondLabel.visibility = View.GONE
        }

        // The count and the decrement button show only for selected options; unselected rows
        // hide both. A count of 0 or an unselected option makes both INVISIBLE, so their space
        // is kept; the increment button always shows.
        if (item.isModifierSelected) {
            if (item.itemCount > 0) {
                binding.thirdLabel.visibility = View.VISIBLE
                binding.backButton.visibility = View.VISIBLE
            } else {
                binding.thirdLabel.visibility = View.INVISIBLE
                binding.backButton.visibility = View.INVISIBLE
            }
            // The count text is written even for a count of 0, while the views stay INVISIBLE.
            binding.thirdLabel.text = item.itemCount.toString()
        } else {
            binding.thirdLabel.visibility = View.INVISIBLE
            binding.backButton.visibility = View.INVISIBLE
        }

        // With selectionMode true, groupPosition is not sent. In both branches the parameter named
        // mainItemPosition receives this row's bindingAdapterPosition; for example, tapping the
        // third option sends 2.
        binding.backButton.setOnClickListener {
            if (selectionMode) {
                onItemClickListener.onItemDecremented(
                    fnbItems,
                    groupItemPosition,
                    bindingAdapterPosition,
                    selectionMode
                )
            } else {
                onItemClickListener.onGroupItemDecremented(
                    fnbItems,
                    groupPosition,
                    groupItemPosition,
                    bindingAdapterPosition,
                    selectionMode
                )
            }
        }

        // Uses the same routing as decrement, so an increment and a decrement on the same row
        // carry the same positions.
        binding.nextButton.setOnClickListener {
            if (selectionMode) {
                onItemClickListener.onItemIncremented(
                    fnbItems,
                    groupItemPosition,
                    bindingAdapterPosition,
                    selectionMode
                )
            } else {
                onItemClickListener.onGroupItemIncremented(
                    fnbItems,
                    groupPosition,
                    groupItemPosition,
                    bindingAdapterPosition,
                    selectionMode
                )
            }
        }

    }

}
