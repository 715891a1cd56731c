/*
 * Shows cinema headers and their showtimes rows from one OfferShowtimesListing list, one row per
 * entry. Each entry's itemType chooses the holder when rows are created, while binding goes by
 * position parity and binds only when the holder type matches. Header rows report taps and
 * attachment through OnItemClickListener; showtimes rows pass the CinemaGroupAdapter listener on
 * to their nested lists.
 */
package app.offers2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cinema.movie.CinemaGroupAdapter
import app.prefs.AppPreferences
import base.BaseViewHolder
import app.ui.binding.SessionListBinding
import app.ui.binding.SessionsBinding
import com.zentenia.amc.network.datamodel.OfferShowtimesListing
import com.zentenia.amc.ui.offers.adapter.ItemType

class OffersShowtimesAdapter(    private val context: Context, private val showdate: String,
                                 private val offerShowtimesListing: ArrayList<OfferShowtimesListing>,
                                 private val onItemClickListener: OnItemClickListener,
                                 private val nearTheatreListener : CinemaGroupAdapter.ItemClickListener,
                                 private val showFavouritesOnly: Boolean,
                                 private val preferencesHelper: AppPreferences
) : RecyclerView.Adapter<BaseViewHolder>() {


    override fun getItemViewType(position: Int): Int {
        // itemType is compared with ItemType ordinals in onCreateViewHolder, so it must hold
        // HEADER.ordinal or SHOWTIMES.ordinal.
        return offerShowtimesListing[position].itemType
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Even positions hold cinema headers, odd ones their showtimes
        when ((position % 2 == 0)) {
            // If an entry's itemType disagrees with its position's parity, the type check fails
            // and the row stays unbound.
            true -> if (holder is CinemaHeaderViewHolder) holder.bind(offerShowtimesListing[position].filmsCinema)
            false -> if (holder is ShowtimesViewHolder) holder.bind(offerShowtimesListing[position].filmsCinema)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):  BaseViewHolder {
        // Both bindings are inflated on every call, and the one not used is dropped.
        val showTimesViewBinding =
            SessionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val headerViewBinding = SessionListBinding.inflateSession(LayoutInflater.from(parent.context), parent, false)
        return when {
            viewType == ItemType.HEADER.ordinal -> {
                CinemaHeaderViewHolder(context,headerViewBinding,onItemClickListener,preferencesHelper)
            }
            viewType == ItemType.SHOWTIMES.ordinal -> {
                // The list size is captured here, so each holder keeps the count from when it was
                // created.
                ShowtimesViewHolder(context,showdate,offerShowtimesListing.size,offerShowtimesListing, showTimesViewBinding, nearTheatreListener,showFavouritesOnly)
            }
            else -> {
                // Any itemType other than the two ordinals throws when its row is created.
                throw IllegalArgumentException("Not a layout")
            }
        }
    }

    override fun getItemCount(): Int {
        return offerShowtimesListing.size
    }

    /**
     * CinemaHeaderViewHolder calls all three methods, and it always passes isFromMenu as false.
     */
    interface OnItemClickListener {
        fun onCheckboxChanged(position: Int, isChecked: Boolean)
        fun onHeaderAttached(position: Int)
        fun onFavouriteChanged(isFav : Boolean, cinemaId : String, position: Int, isFromMenu: Boolean)
    }


}
