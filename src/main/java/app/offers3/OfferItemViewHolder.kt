/*
 * Fills one offer row from an OffersItemListData, passing name and shortDescription through
 * Utils().formatSarCurrency, and reports row taps to the adapter's OnItemClickListener with the
 * holder's adapterPosition. In portrait it also rewrites the row's layout margins. It uses the
 * list size the adapter passed in as count to find the last row.
 */
package app.offers3

import android.content.Context
import android.content.res.Configuration
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.OffersItemListResp
import com.zentenia.amc.utils.Utils
import app.dimens.DimenRes
import app.ui.binding.ImageTextPairBinding
import base.BaseViewHolder

class OfferItemViewHolder(
        private val context: Context,
        private val count: Int,
        private val binding: ImageTextPairBinding,
        private val listener: OffersAdapter.OnItemClickListener
) : BaseViewHolder(binding.root) {

    /**
     * A null item skips the whole body, so a recycled view keeps whatever the previous item left
     * in it.
     */
    fun bind(data: OffersItemListResp.OffersItemListData?) {
        data?.run {
            binding.subtitleText.text = Utils().formatSarCurrency(context, name)
            binding.titleText.text = Utils().formatSarCurrency(context, shortDescription)
            // The listener is replaced on every bind, and adapterPosition is read when the row is
            // tapped, not when it is bound.
            binding.root.setOnClickListener {
                listener.onItemClick(adapterPosition)
            }
            val resources = itemView.resources
            // In landscape the margins are not touched, so the row keeps the params it already
            // has.
            if (resources.configuration
                    .orientation == Configuration.ORIENTATION_PORTRAIT
            ) {
                val rootView = itemView.rootView
                val params = rootView.layoutParams as RecyclerView.LayoutParams
                // Only the last item, where adapterPosition equals count - 1, gets an end margin. Every item
                // gets the start margin and no vertical margin.
                if (adapterPosition == count - 1) {
                    params.setMargins(
                            resources.getDimension(DimenRes.offer_item_start_margin)
                                    .toInt(), 0,
                            resources.getDimension(DimenRes.offer_item_last_end_margin)
                                    .toInt(), 0
                    )
                } else {
                    params.setMargins(
                            resources.getDimension(DimenRes.offer_item_start_margin)
                                    .toInt(), 0, 0, 0
                    )
                }
                rootView.layoutParams = params
            }
        }
    }
}
