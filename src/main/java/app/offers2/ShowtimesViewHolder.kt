/*
 * Binds the showtimes row beneath a cinema header: a nested list built by CinemaGroupAdapter from
 * the listing entry at this holder's own adapter position, visible only while cinema.checkboxLoc
 * is true.
 */
package app.offers2

import android.content.Context
import android.os.Vibrator
import android.view.View
import app.cinema.movie.CinemaGroupAdapter
import base.BaseViewHolder
import app.ui.binding.SessionsBinding
import com.zentenia.amc.network.datamodel.FilmsCinema
import com.zentenia.amc.network.datamodel.OfferShowtimesListing

class ShowtimesViewHolder(
        private val context: Context,
        private val showdate: String, private val count : Int,
        private val showtimesList: ArrayList<OfferShowtimesListing>,
        private val binding: SessionsBinding, private val nearTheatreListener: CinemaGroupAdapter.ItemClickListener,
        private val showFavouritesOnly: Boolean) : BaseViewHolder(binding.root) {

    lateinit var vibrator : Vibrator

    fun bind(cinema: FilmsCinema?) {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (cinema != null) {
            // The spacer hides only on the final row: with count 6, the row at position 5 has
            // none.
            binding.emptyView.visibility = if(adapterPosition == count -1) View.GONE else View.VISIBLE
            binding.recyclerView.visibility = if(cinema.checkboxLoc) View.VISIBLE else View.GONE
            // A new adapter is built on every bind, even while the list is hidden.
            binding.recyclerView.adapter =  CinemaGroupAdapter(itemView.context,cinema.id,showdate,showtimesList[adapterPosition].showtimesList,nearTheatreListener,showFavouritesOnly)
        }
    }
}
