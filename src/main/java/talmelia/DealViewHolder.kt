/*
 * Fills one deal row: it picks a bottom margin according to whether the row is in the last
 * position, then sets the title from the name or the alternate name depending on the stored
 * language, and sets the second text from the description.
 */
package talmelia

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import app.resources.DimenRes
import app.ui.binding.AccurateTextBinding
import app.util.PreferenceStore
import com.zentenia.amc.network.datamodel.CorpUserDealsData

class DealViewHolder(private val context: Context,
                     private val binding: AccurateTextBinding,
                     private val itemCount: Int,
                     private val tinyDB: PreferenceStore,
                     private val onItemClickListener: TalmeLiaAdapter.OnItemClickListener) : BaseViewHolder(binding.root) {

    fun bindDeal(data: CorpUserDealsData?) {
        // A null deal binds nothing, so the row keeps whatever text and margin it showed before.
        data?.let {
            val lp = binding.rootLayout.layoutParams as RecyclerView.LayoutParams
            // itemCount is the list size captured when this holder was created, so with 5 deals
            // only position 4 gets the last-item margin.
            if (adapterPosition == itemCount -1) {
                lp.bottomMargin = context.resources.getDimensionPixelSize(DimenRes.deal_last_item_margin)
            } else {
                lp.bottomMargin = context.resources.getDimensionPixelSize(DimenRes.deal_item_margin)
            }


            // Assigning layoutParams back applies the changed margin.
            binding.rootLayout.layoutParams = lp

            // Only the exact value "en-US" shows name; any other stored value shows altName.
            if (tinyDB.getString("lang") == "en-US") {
                binding.accurateText.text = it.name
            } else {
                binding.accurateText.text = it.altName
            }
            binding.titleText.text = it.description
        }
    }

}
