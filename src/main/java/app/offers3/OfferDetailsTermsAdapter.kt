/*
 * Shows offer terms in a RecyclerView as a mix of header rows and listing rows. Each entry's
 * itemType serves as its view type. onCreateViewHolder turns that type into a header holder or a
 * listing holder. onBindViewHolder then hands the entry's header data or its description to the
 * matching holder. The list is held by reference and is never modified here.
 */
package app.offers3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import app.ui.binding.ListItemSmallBinding
import app.ui.binding.SimpleRowBinding
import com.zentenia.amc.network.datamodel.OfferDetailsTermsListing
import com.zentenia.amc.ui.seat.adapter.OfferDetailsItemType
import java.util.ArrayList

class OfferDetailsTermsAdapter(
    private val context: Context,
    private val offerDetailsTermsList: ArrayList<OfferDetailsTermsListing>
) : RecyclerView.Adapter<BaseViewHolder>() {


    override fun getItemCount(): Int {
        return offerDetailsTermsList.size
    }

    /**
     * Each entry's itemType must equal an OfferDetailsItemType ordinal, or onCreateViewHolder
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return offerDetailsTermsList[position].itemType
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Any type other than the header ordinal is treated as a listing. If the holder is not of
        // the expected class, the row stays unbound.
        when (getItemViewType(position) == OfferDetailsItemType.HEADER.ordinal) {
            true -> {
                when (holder) {
                    is OfferHeaderViewHolder -> holder.bindHeaderItem(
                        offerDetailsTermsList[position].headerItem
                    )
                }
            }

            false -> {
                when (holder) {
                    is OfferListingViewHolder -> holder.bindListItem(offerDetailsTermsList[position].description)
                }
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder {
        val layout = SimpleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false) as SimpleRowBinding
        val layoutHeader = ListItemSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return when (viewType) {
            OfferDetailsItemType.HEADER.ordinal -> return OfferHeaderViewHolder(context, layoutHeader)
            // Listing holders receive the list size at creation time so they can find the last
            // row. The count stays fixed at the value it had then.
            OfferDetailsItemType.LISTING.ordinal -> return OfferListingViewHolder(
                context,
                offerDetailsTermsList.size,
                layout
            )

            else -> throw IllegalArgumentException("Not a layout")
        }
    }
}
