/*
 * Lists the options of one modifier group, one ButtonBarBinding row per option, each bound by a
 * ModifierItemViewHolder. Holders receive the parent FNBItem, the currency, both parent positions,
 * the selection mode and the shared listener. This lets each option row report taps with the
 * indexes of its group and its item.
 */
package app.fnb.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.FNBItem
import com.zentenia.amc.network.datamodel.foodAndBeverages.ModifiersGroups.ModifiersItem
import app.ui.binding.ButtonBarBinding

class ModifierItemAdapter(
    private val context: Context,
    private val fnbItemsList: ArrayList<ModifiersItem>,
    private val currency: String,
    private val fnbItems: FNBItem,
    private val onItemClickListener: ModifierGroupAdapter.ModifierItemClickListener,
    private val groupPosition: Int,
    private val groupItemPosition: Int,
    private val selectionMode: Boolean
) : RecyclerView.Adapter<ModifierItemViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModifierItemViewHolder {
        val itemViewBinding =
            ButtonBarBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        // Every holder gets the option count along with the two positions that were fixed when the
        // group holder created this adapter.
        return ModifierItemViewHolder(
            context,
            fnbItemsList.size,
            itemViewBinding,
            onItemClickListener,
            currency,
            fnbItems,
            groupPosition,
            groupItemPosition,
            selectionMode
        )
    }

    override fun getItemCount(): Int = fnbItemsList.size

    override fun onBindViewHolder(holder: ModifierItemViewHolder, position: Int) {
        holder.bind(fnbItemsList[position])
    }

}
