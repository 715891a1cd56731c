/*
 * Binds one terms row. It shows either a subtitle in the value text, or a title with its divider.
 * In portrait it also sets a bottom margin, and the last row gets a different one. Both kinds of
 * text are trimmed and passed through the currency formatter before display.
 */
package app.offers3

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res.DimenRes
import base.BaseViewHolder
import app.ui.binding.SimpleRowBinding
import com.zentenia.amc.network.datamodel.OfferDetailsTermsListing
import com.zentenia.amc.utils.Utils

class OfferListingViewHolder(
    private val context: Context,
    private val itemCount: Int,
    private val binding: SimpleRowBinding
) : BaseViewHolder(binding.root) {

    fun bindListItem(items: OfferDetailsTermsListing.ListItems?) {
        // A null item falls through to the else branch, which shows an empty title and its
        // divider.
        if (items != null && items.isSubTitle) {
            binding.valueText.text = Utils().formatSarCurrency(context, items.description.trim())
            binding.valueText.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
            binding.divider.visibility = View.GONE
        } else {
            binding.titleText.text = Utils().formatSarCurrency(context, items?.description?.trim() ?: "")
            binding.titleText.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
            binding.valueText.visibility = View.GONE
        }
        // In portrait the last row gets its own bottom margin
        if (itemView.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            with(itemView.rootView) {
                val params = layoutParams as RecyclerView.LayoutParams
                // itemCount is the list size given at creation. With 5 items, position 4 gets the
                // last-item margin and positions 0 to 3 get the normal one.
                if (adapterPosition == (itemCount - 1)) {
                    params.setMargins(
                        0, 0, 0,
                        itemView.resources.getDimension(DimenRes.lastItemBottomMargin).toInt()
                    )
                } else {
                    params.setMargins(
                        0, 0, 0,
                        itemView.resources.getDimension(DimenRes.itemBottomMargin).toInt()
                    )
                }
                // Reassigning the params is what applies the new margin.
                layoutParams = params
            }
        }
    }

}
