/*
 * Lists offers in a RecyclerView, with one OfferViewHolder per entry, and routes row events to the
 * supplied OnItemClickListener. Every holder receives the same list object and the same listener.
 * updateList replaces the list's contents in place, so that shared reference remains the current
 * list.
 */
package app.offers3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OfferDetailsBinding
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp

class OffersListAdapter(
    private val context: Context,
    private val offersList: MutableList<OffersListOfOrderResp.OffersItemListData>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<OfferViewHolder>() {

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        holder.bind(offersList[position])
    }

    interface OnItemClickListener {
        fun onOfferClick(position: Int, id: String)
        fun onOfferDetailsClick(position: Int)
        fun onOfferSelected(event: Int, isSelected: Boolean, orderId: String, offerId: String, position: Int)
        fun onOfferRemoved(event: Int)
        fun onOfferViewed(event: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val itemView =
            OfferDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OfferViewHolder(context, offersList, itemView, onItemClickListener)
    }

    override fun getItemCount(): Int {
        return offersList.size
    }

    /**
     * Copies newList into the held list. Passing offersList itself would clear it before the copy
     * and leave it empty. notifyDataSetChanged then rebinds every row.
     */
    fun updateList(newList: MutableList<OffersListOfOrderResp.OffersItemListData>) {
        offersList.clear()
        offersList.addAll(newList)
        notifyDataSetChanged()
    }
}
