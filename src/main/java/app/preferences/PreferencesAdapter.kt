/*
 * Adapts a list of PreferencesData to a RecyclerView, one row per entry; each row's holder renders
 * that entry's cinema tags and forwards taps to the supplied CinemaClickListener, while updateList
 * swaps contents and refreshes every row.
 */
package app.preferences

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TagListBinding
import com.zentenia.amc.network.datamodel.PreferencesData
import com.zentenia.amc.network.datamodel.contents.db.Cinemas

class PreferencesAdapter(
    private val context: Context,
    private var preferenecesList: MutableList<PreferencesData>,
    private val onItemClickListener: CinemaClickListener
) : RecyclerView.Adapter<PreferencesViewHolder>() {

    /**
     * Receives the tapped tag's views, the whole cinema list and the tag's index in it, so the
     * caller can restyle that tag.
     */
    interface CinemaClickListener {
        fun onItemClick(
            container: RelativeLayout,
            txtCinemaName: TextView,
            ivFavourite: AppCompatImageView,
            cinemasList: ArrayList<Cinemas>,
            position: Int
        )
    }

    override fun onBindViewHolder(
        holder: PreferencesViewHolder,
        position: Int
    ) {
        val preferencesData = preferenecesList[position]
        holder.bind(preferencesData)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PreferencesViewHolder {
        val binding: TagListBinding = TagListBinding.inflateTags(
            LayoutInflater.from(parent.context), parent, false
        )
        // The holder gets the list size as it is when the holder is created; later updateList
        // calls do not change it.
        return PreferencesViewHolder(context, preferenecesList.size, binding, onItemClickListener)
    }

    fun updateList(newList: List<PreferencesData>) {
        // The list is cleared and refilled in place, so the list passed to the constructor is
        // mutated too.
        preferenecesList.clear()
        preferenecesList.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {

		return preferenecesList.size
    }
}
