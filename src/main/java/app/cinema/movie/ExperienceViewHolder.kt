/*
 * Shows one experience group as a nested RecyclerView. Its adapter, TheatreSessionsAdapter,
 * renders the group's Value as a single session card. Cinema, date, film, listener and enabled
 * flag flow from ExperienceListAdapter through this holder into that adapter.
 */
package app.cinema.movie

import android.content.Context
import base.BaseViewHolder
import app.ui.binding.SessionsByExperienceBinding3
import app.util.PreferenceStore
import com.zentenia.amc.network.datamodel.GroupedDataCinema.Sessionsbyexperience
import com.zentenia.amc.network.datamodel.contents.db.Films

class ExperienceViewHolder(
    private val context: Context,
    private val cinemaID: String,
    private val showdate: String,
    private val i_count: Int,
    private val films: Films?,
    private val experiencesAndSessions: ArrayList<Sessionsbyexperience>,
    private val binding: SessionsByExperienceBinding3,
    private val onItemClickListener: CinemaGroupAdapter.ItemClickListener,
    private val enabled: Boolean
) : BaseViewHolder(binding.root) {

    private var formatId: String = ""
    private var formatDescription: String = ""
    private val languageStore: PreferenceStore? = PreferenceStore(context)

    fun bind(sessionsbyexperience: Sessionsbyexperience?) {
        sessionsbyexperience?.let {
            // A fresh adapter is built on every bind, so a recycled holder does not keep the
            // previous group's sessions. When films is null the adapter becomes null and the
            // nested list shows nothing. A null group leaves the current adapter as it was.
            binding.sessionList.adapter = films?.let { f ->
                TheatreSessionsAdapter(
                    itemView.context,
                    cinemaID,
                    showdate,
                    f,
                    it.value,
                    it.mallName,
                    onItemClickListener,
                    enabled
                )
            }
        }

    }

}
