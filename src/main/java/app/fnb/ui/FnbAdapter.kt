/*
 * Shows a list of FnB entries in a RecyclerView, one PlayerBottomBarBinding row per entry, each
 * bound by a SelectedFnbViewHolder. The adapter keeps the list it was given and changes it in
 * place through updateItems. The click listener goes to every holder, so taps reach the caller
 * through FnbClickListener.
 */
package app.fnb.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB
import app.ui.binding.PlayerBottomBarBinding

class FnbAdapter(
    private val context: Context,
    private val fnbItemsList: ArrayList<FnB>,
    private val onItemClickListener: FnbClickListener,
) : RecyclerView.Adapter<SelectedFnbViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectedFnbViewHolder {
        val itemViewBinding =
            PlayerBottomBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return SelectedFnbViewHolder(context, this, itemViewBinding, onItemClickListener)
    }

    override fun getItemCount(): Int = fnbItemsList.size

    override fun onBindViewHolder(holder: SelectedFnbViewHolder, position: Int) {
        holder.bind(fnbItemsList[position])
    }

    /**
     * Copies newList into the held list and redraws every row, since notifyDataSetChanged carries
     * no per-item change information.
     */
    fun updateItems(newList: ArrayList<FnB>) {
        fnbItemsList.clear()
        fnbItemsList.addAll(newList)
        notifyDataSetChanged()
    }

    interface FnbClickListener{
        fun onFnbAdded(fnb: FnB)
        fun onFnbRemoved(fnb: FnB)
    }
}
