/*
 * Shows menu configuration items in a RecyclerView, one MenuItemViewHolder per row, and passes row
 * clicks to the OnItemClickListener. The adapter keeps and changes the very list it was
 * constructed with, and setItems replaces that list's contents and redraws every row.
 */
package app.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextsBinding
import com.zentenia.amc.network.datamodel.DynamicMenuItemListResp

class MenuAdapter(private val activity: AppCompatActivity, private val context: Context, private var dynamicMenuItemsList: MutableList<DynamicMenuItemListResp.DynamicItemListData.Configs>, private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<MenuItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        val binding = ImageTextsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder's position argument gets the list size at the moment the holder is created,
        // not an item index.
        return MenuItemViewHolder(activity, context, dynamicMenuItemsList.size, binding, onItemClickListener)
    }
    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        holder.bind(dynamicMenuItemsList[position])
    }
    override fun getItemCount(): Int = dynamicMenuItemsList.size

    fun setItems(newList: List<DynamicMenuItemListResp.DynamicItemListData.Configs>) {
        // newList must be a different list object: if it were the same one, clear() would empty it
        // before addAll, leaving no items.
        dynamicMenuItemsList.clear()
        dynamicMenuItemsList.addAll(newList)
        notifyDataSetChanged()
    }
    interface OnItemClickListener {
        fun onItemClick(position: Int, itemId: String)
    }

}
