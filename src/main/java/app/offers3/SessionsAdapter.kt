/*
 * Adapts a list of sessions to RecyclerView rows. It inflates one TitleSubtitleBinding per
 * SessionViewHolder and binds each position to the session at the same index. Nahar format
 * settings are read from AppPreferences each time a holder is created and stay fixed in that
 * holder.
 */
package app.offers3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import app.ui.binding.TitleSubtitleBinding
import com.zentenia.amc.network.datamodel.SessionsList

class SessionsAdapter(private val context: Context, private val sessionsList: ArrayList<SessionsList.Sessions>,
                      private val onItemClickListener: OnItemClickListener, private val preferencesHelper: AppPreferences) : RecyclerView.Adapter<SessionViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
        val view = TitleSubtitleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val totalItemCount = sessionsList.size
        // Enabled only when the preference flag is on and the format id is non-null and non-empty.
        // orEmpty passes an empty string when the id is null.
        val isNaharFormatType = preferencesHelper.isNaharIsActive && !preferencesHelper.naharFormatId.isNullOrEmpty()
        val naharFormatId = preferencesHelper.naharFormatId.orEmpty()
        return SessionViewHolder(context, totalItemCount, view, onItemClickListener, isNaharFormatType, naharFormatId)
    }

    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        holder.bindSession(sessionsList[position])
    }

    override fun getItemCount(): Int {
        return sessionsList.size
    }

    /**
     * The holder reports its adapter position and passes the session's isSelectedShowtime as
     * isResetAll.
     */
    interface OnItemClickListener {
        fun onItemSelected(position: Int, isResetAll: Boolean)
    }
}
