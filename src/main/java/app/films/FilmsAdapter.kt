/*
 * Adapts a list of Films to a RecyclerView, creating a FilmViewHolder for each card and binding
 * the film at each position. The list is held by reference, so its current size drives
 * getItemCount directly.
 */
package app.films

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import app.ui.binding.AbstractFilmCardBinding
import com.zentenia.amc.network.datamodel.contents.db.Films

class FilmsAdapter(private val context: Context, private val filterList: ArrayList<Films>, private val onItemClickListener: OnItemClickListener, private val preferencesHelper: AppPreferences) : RecyclerView.Adapter<FilmViewHolder>(){

    /**
     * Implemented by the host to receive card taps and favorite toggles, each identified by
     * adapter position; the toggle also carries the film id.
     */
    interface OnItemClickListener {
        fun onFilmClick(position: Int)
        fun onFavoriteToggled(position: Int, newFavoriteState: Boolean,movieID: String)
    }

    override fun onBindViewHolder(holder: FilmViewHolder, position: Int) {
            holder.bind(filterList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilmViewHolder {
        val binding = AbstractFilmCardBinding.inflateFilmCard(LayoutInflater.from(parent.context), parent, false)
        return FilmViewHolder(context,onItemClickListener, binding,preferencesHelper)
    }

    override fun getItemCount(): Int = filterList.size

}
