package app.theatres

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.StringRes
import app.ui.binding.LoyaltyDetailsBinding5
import com.zentenia.amc.network.datamodel.contents.db.Cinemas

/**
 * The Cinemas tab list: a search field on top, then one row per cinema with its name, distance,
 * address and city, the favourite heart (logged-in users only), the map icon, the showtimes
 * button and, for cinemas that take direct food orders, the order button. The search keeps the
 * cinemas whose name, address or city contain the typed text, ignoring case.
 */
class CinemaAdapter(
    private val activity: Activity,
    private var cinemas: ArrayList<Cinemas>,
    private val listener: Listener,
    private val preferences: AppPreferences,
    private val directFnbCinemas: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onFavouriteToggled(isFavourite: Boolean, cinemaId: String, i: Int)
        fun onDirectFnbClicked(i: Int, data: Cinemas)
        fun onMapClicked(i: Int, latitude: Double, longitude: Double)
        fun onCinemaClicked(i: Int, data: Cinemas)
        fun onSearchChanged(s: String?)
        fun onPageRefresh()
        fun showLoadingError()
    }

    private var query = ""
    private var shown: List<Cinemas> = cinemas

    /** Replaces the cinemas; the current search applies to the new list. */
    fun update(list: ArrayList<Cinemas>) {
        cinemas = ArrayList(list)
        filter(query)
    }

    /** Shows the cinemas matching [text]; an empty text shows them all. */
    fun filter(text: String?) {
        query = text?.trim() ?: ""
        shown = if (query.isEmpty()) cinemas else cinemas.filter {
            it.cinemaName.contains(query, true) || it.address.contains(query, true) || it.city.contains(query, true)
        }
        notifyDataSetChanged()
    }

    /** The cinemas now shown, in order. */
    fun shownCinemas(): List<Cinemas> = shown

    override fun getItemViewType(position: Int) = if (position == 0) SEARCH else CINEMA

    override fun getItemCount() = shown.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == SEARCH) {
            val field = EditText(parent.context)
            field.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            field.isSingleLine = true
            field.setHint(StringRes.hint_search_cinemas)
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    filter(s?.toString())
                    listener.onSearchChanged(s?.toString())
                }
            })
            return object : RecyclerView.ViewHolder(field) {}
        }
        val binding = DataBindingUtil.inflate<LoyaltyDetailsBinding5>(
            LayoutInflater.from(parent.context), LayoutIds.view_holder_theatres, parent, false
        )
        return CinemaHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CinemaHolder) holder.bind(shown[position - 1], position - 1)
    }

    inner class CinemaHolder(private val binding: LoyaltyDetailsBinding5) : RecyclerView.ViewHolder(binding.root) {

        fun bind(cinema: Cinemas, index: Int) {
            binding.statusText.text = cinema.cinemaName.trim()
            binding.amountText.text = if (cinema.distance > 0) "${cinema.distance} KM(S)" else ""
            binding.nameText.text = cinema.address
            binding.dateText.text = cinema.city
            binding.closeIcon.visibility = if (preferences.isUserLogin) View.VISIBLE else View.GONE
            binding.closeIcon.setImageResource(
                if (cinema.isFavCinema) DrawableRes.favouriteSelected else DrawableRes.favouriteUnselected
            )
            val orderFnb = cinema.cinemaId in directFnbCinemas && !cinema.isFnbDisabled
            binding.primaryButton.visibility = if (orderFnb) View.VISIBLE else View.GONE

            binding.closeIcon.setOnClickListener {
                // The heart flips at once; the fragment stores the change once the token is valid.
                cinema.isFavCinema = !cinema.isFavCinema
                notifyItemChanged(bindingAdapterPosition)
                listener.onFavouriteToggled(cinema.isFavCinema, cinema.cinemaId, index)
            }
            binding.badgeIcon.setOnClickListener { listener.onMapClicked(index, cinema.latitude, cinema.longitude) }
            binding.primaryButton.setOnClickListener { listener.onDirectFnbClicked(index, cinema) }
            binding.secondaryButton.setOnClickListener { listener.onCinemaClicked(index, cinema) }
            binding.root.setOnClickListener { listener.onCinemaClicked(index, cinema) }
        }
    }

    private companion object {
        const val SEARCH = 0
        const val CINEMA = 1
    }
}
