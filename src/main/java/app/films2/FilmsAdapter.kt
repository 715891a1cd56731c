package app.films2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import app.ui.binding.AbstractFilmCardBinding
import com.zentenia.amc.network.datamodel.contents.db.Films

/**
 * filmList is read on every count and bind, so changes to it need a matching notify call.
 */
class FilmsAdapter(
    private val context: Context,
    private val filmList: ArrayList<Films>,
    private val onItemClickListener: OnItemClickListener,
    private val showFavorite: Boolean,
    private val preferencesHelper: AppPreferences
) : RecyclerView.Adapter<FilmViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        /**
         * isAdded is the new favorite state, the inverse of the film's current flag.
         */
        fun onFavoriteToggled(position: Int, isAdded: Boolean, fimmCode: String)
    }

    override fun onBindViewHolder(holder: FilmViewHolder, position: Int) {
       return bindFilm(holder,position)
    }

    fun bindFilm(holder: FilmViewHolder,position: Int) {
        val item = filmList[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilmViewHolder {
        val binding =
            AbstractFilmCardBinding.inflateFilmCard(LayoutInflater.from(parent.context), parent, false)
        // The third argument is the list size when the holder is created. The holder does not
        // use it: it finds the last card from its adapter's current item count on each bind.
        return FilmViewHolder(
            context,
            onItemClickListener,
            filmList.size,
            binding,
            showFavorite,
            preferencesHelper
        )
    }

    override fun getItemCount(): Int = filmList.size
}
