/*
 * Fills one row of the selected food-and-beverage summary from an FnB record: the line total, the
 * name text, the modifier or sub-item detail, and the selected count. The owning FnbAdapter is
 * asked only whether this row is the last one. The two buttons forward the bound record to the
 * FnbClickListener, which is left to change counts.
 */
package app.fnb.ui

import android.content.Context
import android.view.View
import app.resources.StringRes
import app.ui.binding.PlayerBottomBarBinding
import base.BaseViewHolder
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB
import com.zentenia.amc.utils.Utils

class SelectedFnbViewHolder(
    private val context: Context,
    private val adapter: FnbAdapter,
    private val binding: PlayerBottomBarBinding,
    private val onItemClickListener: FnbAdapter.FnbClickListener
) : BaseViewHolder(binding.root) {

    /**
     * A null item leaves every view as it was last bound.
     */
    fun bind(item: FnB?) {
        item?.let { fnB ->
            val count = adapter.itemCount - 1
            // The divider is hidden only on the final row; with 3 rows, the row at position 2 gets
            // no divider.
            if (count == adapterPosition) {
                binding.divider.visibility = View.GONE
            } else {
                binding.divider.visibility = View.VISIBLE
            }
            // The line total is count times unit price, so 2 selected at 12.5 shows 25.0.
            val amount = fnB.itemSelectedCount * fnB.itemAmount.toDouble()
            binding.titleView.text = Utils().formatSarCurrency(context, "${fnB.currency} ${Utils.decimalFormat.format(amount)}")

            when {
                // Modifier lists take precedence over the sub-item branch; when both lists are
                // filled, only modifiers are listed below.
                !fnB.modifiers.isNullOrEmpty() || !fnB.alternateItemsModifiers.isNullOrEmpty() -> {
                    if (fnB.subItemName.isNotEmpty()) {
                        binding.subtitleView.text = "${fnB.itemName} - ${fnB.subItemName}"
                    } else binding.subtitleView.text = fnB.itemName
                    binding.valueView.visibility = View.VISIBLE
                    if (!fnB.modifiers.isNullOrEmpty()) {
                        // One "name x count" entry per selected modifier
                        val numbers =
                            fnB.modifiers.map {
                                context.getString(
                                    StringRes.modifierNameWithCount,
                                    it.modifierName,
                                    it.modifierSelectedCount.toString()
                                )
                            }
                        binding.valueView.text = numbers.joinToString(", ")
                    } else if (!fnB.alternateItemsModifiers.isNullOrEmpty()) {
                        val numbers =
                            fnB.alternateItemsModifiers.map {
                                context.getString(
                                    StringRes.modifierNameWithCount,
                                    it.modifierName,
                                    it.modifierSelectedCount.toString()
                                )
                            }
                        binding.valueView.text = numbers.joinToString(", ")
                    }
                }
                // Without modifiers, a sub-item name moves into the value line and the subtitle
                // holds just the item name.
                fnB.subItemName.isNotEmpty() -> {
                    binding.subtitleView.text = fnB.itemName
                    binding.valueView.text = fnB.subItemName
                    binding.valueView.visibility = View.VISIBLE
                }
                else -> {
                    binding.subtitleView.text = fnB.itemName
                    binding.valueView.visibility = View.GONE
                }
            }
            binding.unitView.text = fnB.itemSelectedCount.toString()

            binding.leftButton.setOnClickListener {
                onItemClickListener.onFnbAdded(fnB)
            }
            binding.rightButton.setOnClickListener {
                onItemClickListener.onFnbRemoved(fnB)
            }
        }
    }

}
