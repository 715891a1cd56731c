/*
 * Feeds a RecyclerView with one MovieViewHolder per GroupedData entry, and declares the click
 * callbacks that every session list in this package reports to. The cinema id, show date, listener
 * and enabled flag pass unchanged to each holder. Each holder also receives the list size as it
 * was when the holder was created.
 */
package app.cinema.movie

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SessionsByExperienceBinding2
import com.zentenia.amc.network.datamodel.GroupedData
import com.zentenia.amc.network.datamodel.GroupedDataCinema.Sessionsbyexperience.Value
import com.zentenia.amc.network.datamodel.contents.db.Films

class CinemaGroupAdapter(
    private val context: Context,
    private val cinemaID: String,
    private val showdate: String,
    private val theatresList: ArrayList<GroupedData>,
    private val onItemClickListener: ItemClickListener,
    private val enabled: Boolean
) :
    RecyclerView.Adapter<MovieViewHolder>() {
    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        holder.bindMovie(theatresList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        val binding: SessionsByExperienceBinding2 =
            SessionsByExperienceBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return MovieViewHolder(
            context, cinemaID, showdate, theatresList.size,
            binding, onItemClickListener, enabled
        )
    }

    override fun getItemCount(): Int {
        return theatresList.size
    }

    interface ItemClickListener {
        /**
         * position is the index of the tapped session within the Value's sessions list, as
         * SessionViewHolder passes it, not an adapter position; mallName may be null.
         */
        fun onSessionSelected(
            date: String,
            films: Films,
            value: Value,
            position: Int,
            filmId: String,
            mallName: String?,
            cinemaId: String
        )
        /**
         * Receives the tapped icon view itself along with two description strings taken from the
         * experience description.
         */
        fun onInfoClick(
            fullDescription: String,
            eachDescription: String,
            rightIcon: AppCompatImageView
        )
    }
}
