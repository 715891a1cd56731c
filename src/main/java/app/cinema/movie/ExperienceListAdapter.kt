/*
 * Binds one ExperienceViewHolder per Sessionsbyexperience entry, and each holder builds its own
 * nested session list. Every holder gets the same cinema, date, film, listener and enabled flag.
 * It also gets the whole list and its size as captured when the holder is created.
 */
package app.cinema.movie

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SessionsByExperienceBinding3
import com.zentenia.amc.network.datamodel.GroupedDataCinema.Sessionsbyexperience
import com.zentenia.amc.network.datamodel.contents.db.Films

class ExperienceListAdapter(
    private val context: Context,
    private val cinemaID: String,
    private val showdate: String,
    private val films: Films?,
    private val experiencesAndSessions: ArrayList<Sessionsbyexperience>,
    private val onItemClickListener: CinemaGroupAdapter.ItemClickListener,
    private val enabled: Boolean,
) :
    RecyclerView.Adapter<ExperienceViewHolder>() {
    override fun onBindViewHolder(holder: ExperienceViewHolder, position: Int) {
        holder.bind(experiencesAndSessions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExperienceViewHolder {
        val binding: SessionsByExperienceBinding3 =
            SessionsByExperienceBinding3.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        // The size is read once per holder creation and is not refreshed when the holder is later
        // rebound to a different position.
        return ExperienceViewHolder(
            context, cinemaID, showdate, experiencesAndSessions.size, films,
            experiencesAndSessions,
            binding, onItemClickListener, enabled
        )
    }

    override fun getItemCount(): Int {
        return experiencesAndSessions.size
    }
}
