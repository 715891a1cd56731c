/*
 * Binds one menu configuration item to an ImageTextsBinding row: the title from its first food and
 * beverage attribute, the amount as the subtitle, and a selected or unselected icon loaded with
 * Glide. A click reports the adapter position at the time of the click together with the item id.
 */
package app.menu

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.zentenia.amc.network.datamodel.DynamicMenuItemListResp
import com.zentenia.amc.utils.Utils
import app.resources.DrawableRes
import app.ui.binding.ImageTextsBinding
import app.util.PreferenceStore
import base.BaseViewHolder

class MenuItemViewHolder(
    private val activity: AppCompatActivity,
    private val context: Context,
    private val position: Int,
    private val binding: ImageTextsBinding,
    private val onItemClickListener: MenuAdapter.OnItemClickListener,
) : BaseViewHolder(binding.root) {
    private var preferenceStore: PreferenceStore? = null

    fun bind(item: DynamicMenuItemListResp.DynamicItemListData.Configs?) {
        // A null item leaves every view as the recycled row last showed it and keeps any earlier
        // click listener.
        item?.let {
            // A new PreferenceStore is created on each bind.
            preferenceStore = PreferenceStore(activity)

            val fnbAttributes=item.fnbs_attributes

            // With no attributes the title is cleared, so it does not keep whatever the recycled
            // view last showed.
            if(!fnbAttributes.isNullOrEmpty())
                binding.titleText.setText(fnbAttributes.first().description)
            else
                binding.titleText.setText("")


            // The amount is formatted by Utils.decimalFormat and prefixed with the literal
            // "SAR ".
            binding.subtitleText.text = "SAR " + Utils.decimalFormat.format(item.amount)


            if (item.isSelected)
                // Both branches load an icon, so a recycled row never keeps the previous item's
                // selection state.
                Glide.with(itemView.context).load(DrawableRes.selectedIcon).into(binding.imageView)
            else
                Glide.with(itemView.context).load(DrawableRes.unselectedIcon).into(binding.imageView)

            binding.root.setOnClickListener {
                // bindingAdapterPosition is read at click time, so it follows moves made after
                // binding, and it is RecyclerView.NO_POSITION (-1) if the row has left the
                // adapter.
                onItemClickListener.onItemClick(bindingAdapterPosition, item.id)
            }
        }
    }

}
