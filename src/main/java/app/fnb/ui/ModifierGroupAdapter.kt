/*
 * Lists the modifier groups of one FNBItem, one DividedListBinding row per group. Each row is
 * bound by a ModifierGroupViewHolder, which nests a ModifierItemAdapter for the group's options.
 * Every holder gets the same item, currency, outer position, selection mode and listener, so
 * option taps from any level reach one ModifierItemClickListener.
 */
package app.fnb.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.FNBItem
import com.zentenia.amc.network.datamodel.foodAndBeverages.ModifiersGroups
import app.ui.binding.DividedListBinding

class ModifierGroupAdapter(
    private val context: Context,
    private val fnbItems: FNBItem,
    private val fnbItemsList: ArrayList<ModifiersGroups>,
    private val currency: String,
    private val position: Int,
    private val onItemClickListener: ModifierItemClickListener,
    private val selectionMode: Boolean
) : RecyclerView.Adapter<ModifierGroupViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModifierGroupViewHolder {
        val itemViewBinding =
            DividedListBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // The group count is passed so the holder can hide the divider under the last group.
        // Holders receive the class field position, not the bind parameter of the same name.
        return ModifierGroupViewHolder(
            context,
            fnbItemsList.size,
            itemViewBinding,
            onItemClickListener,
            currency,
            fnbItems,
            position,
            selectionMode
        )
    }

    override fun getItemCount(): Int = fnbItemsList.size

    override fun onBindViewHolder(holder: ModifierGroupViewHolder, position: Int) {
        holder.bindGroup(fnbItemsList[position])
    }

    /**
     * ModifierItemViewHolder calls the two methods without a group position when selectionMode is
     * true, and the group variants when it is false.
     */
    interface ModifierItemClickListener {
        fun onGroupItemIncremented(
            fnbItem: FNBItem,
            groupPosition: Int,
            groupItemPosition: Int,
            mainItemPosition: Int,
            selectionMode: Boolean
        )

        fun onItemIncremented(
            fnbItem: FNBItem,
            groupItemPosition: Int,
            mainItemPosition: Int,
            selectionMode: Boolean
        )

        fun onGroupItemDecremented(
            fnbItem: FNBItem,
            groupPosition: Int,
            groupItemPosition: Int,
            mainItemPosition: Int,
            selectionMode: Boolean
        )

        fun onItemDecremented(
            fnbItem: FNBItem,
            groupItemPosition: Int,
            mainItemPosition: Int,
            selectionMode: Boolean
        )
    }
}
