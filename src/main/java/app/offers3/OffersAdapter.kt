/*
 * Adapts a list of OffersItemListData to OfferItemViewHolder rows. Each holder gets the list size
 * when it is created, for its last-row margin check, and onBindViewHolder hands it the item at the
 * bound position.
 */
package app.offers3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.OffersItemListResp
import app.ui.binding.ImageTextPairBinding

class OffersAdapter(
    private val context: Context,
    private val offers: List<OffersItemListResp.OffersItemListData>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<OfferItemViewHolder>() {

    override fun onBindViewHolder(holder: OfferItemViewHolder, position: Int) {
        holder.bind(offers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferItemViewHolder {
        val binding =
            ImageTextPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The adapter's context is used for the text formatting, while the layout inflates from
        // parent.context.
        return OfferItemViewHolder(context, offers.size, binding, listener)
    }

    override fun getItemCount(): Int {
        return offers.size
    }

    /**
     * onItemClick receives the value of adapterPosition from OfferItemViewHolder.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
