/*
 * Wraps a single experience Value in a one-card list and builds SessionViewHolder with the format
 * settings read from AppPreferences. The preferences are read again on each holder creation, so a
 * change reaches only holders created afterwards.
 */
package app.cinema.movie

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import app.ui.binding.SessionsCardItemBinding
import com.zentenia.amc.network.datamodel.GroupedDataCinema.Sessionsbyexperience.Value
import com.zentenia.amc.network.datamodel.contents.db.Films

class TheatreSessionsAdapter(
    private val context: Context,
    private val cinemaID: String,
    private val showdate: String,
    private val filmData: Films,
    private val theatresList: Value,
    private val mallName: String?,
    private val onItemClickListener: CinemaGroupAdapter.ItemClickListener,
    private val enabled: Boolean
) :
    RecyclerView.Adapter<SessionViewHolder>() {

    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        holder.bind(theatresList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
        val appPreferences = AppPreferences(context)
        val binding = SessionsCardItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The highlight flag is on only when the preference marks it active and a format id is
        // stored. A null id or description is passed on as an empty string.
        return SessionViewHolder(
            context, cinemaID, showdate, filmData, mallName,
            binding,
            onItemClickListener,
            appPreferences.isNaharIsActive && !appPreferences.naharFormatId.isNullOrEmpty(),
            appPreferences.naharFormatId.orEmpty(),
            appPreferences.naharDescription.orEmpty(),
            enabled
        )
    }

    /**
     * Always exactly one row: onBindViewHolder ignores position and binds the same Value, and that
     * Value's sessions become the chips inside the card.
     */
    override fun getItemCount(): Int {
        return 1
    }
}
