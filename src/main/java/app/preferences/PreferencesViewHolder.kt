/*
 * Renders one PreferencesData entry as a city label followed by a row of inflated cinema tags.
 * bind sets the tag layout's direction flag from the stored language and fills the label, then
 * bindCinemas rebuilds the tags from scratch, styling favourites differently and wiring each tag's
 * click to the adapter listener with its index.
 */
package app.preferences

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import base.BaseViewHolder
import app.ui.binding.TagListBinding
import app.util.PreferenceStore
import com.zentenia.amc.R
import com.zentenia.amc.network.datamodel.PreferencesData
import com.zentenia.amc.utils.Logger

class PreferencesViewHolder(
    private val context: Context,
    private val itemCount: Int,
    private val binding: TagListBinding,
    private val listener: PreferencesAdapter.CinemaClickListener
) : BaseViewHolder(binding.root) {

    private fun bindCinemas(data: PreferencesData) {


        Logger.logError("Preferences List:", data.toString())

        if (!data.cinemasList.isNullOrEmpty()) {
            // Old tags are removed first because a recycled holder still holds views from an
            // earlier entry.
            binding.layoutTags.removeAllViews()
            binding.layoutTags.visibility = View.VISIBLE

            for (index in data.cinemasList.indices) {
                if (data.cinemasList.isNotEmpty()) {

                    val cinema = data.cinemasList[index]
                    val inflater =
                        itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val tagView: View =
                        inflater.inflate(R.layout.row_preferences_tags, binding.layoutTags, false)
                    val txtCinemaName = tagView.findViewById<TextView>(R.id.text_title)

                    val container = tagView.findViewById<RelativeLayout>(R.id.container)

                    val ivFavourite = tagView.findViewById<AppCompatImageView>(R.id.iv_favourite)

                    // Names are cut at the first hyphen: "Mall - East" becomes "Mall-East", splits
                    // to ["Mall", "East"], and the title shows "Mall"; two blanks are appended so
                    // destructuring always finds two elements.
                    if (cinema.cinemaName?.contains("-") == true) {
                        val result: String = cinema.cinemaName.replace(" - ", "-")
                        val (cinemaTitle, suffix) =
                            (result.split("-".toRegex()).dropLastWhile { it.isEmpty() } + listOf("", "")).toTypedArray()

                        txtCinemaName.text = cinemaTitle.trim()
                    } else txtCinemaName.text = cinema.cinemaName.trim()

                    // Favourite cinemas get the highlighted background, white text and favourite
                    // icon; others get the plain style.
                    if (cinema.isFavCinema) {
                        container.setBackgroundResource(R.drawable.bg_highlight_btn)
                        txtCinemaName.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                        ivFavourite.setImageResource(R.drawable.ic_favourite_pref)

                    } else {
                        container.setBackgroundResource(R.drawable.bg_simple_btn)
                        txtCinemaName.setTextColor(ContextCompat.getColor(itemView.context, R.color.notification_categories))
                        ivFavourite.setImageResource(R.drawable.ic_un_favourite)

                    }

                    binding.layoutTags.addView(tagView)

                    /*Calling the recycler view's onItemClick using the interface*/
                    container.setOnClickListener {
                        listener.onItemClick(
                            container, txtCinemaName,
                            ivFavourite, data.cinemasList, index
                        )
                    }

                }
            }
        } else {
            // With no cinemas the tag area is cleared and hidden so a recycled row shows no stale
            // tags.
            binding.layoutTags.removeAllViews()
            binding.layoutTags.visibility = View.GONE
        }
    }

	fun bind(data: PreferencesData?) {
        if (null != data) {
            // setRtl gets true only when the stored "lang" string equals "ar-SA"; any other value
            // gives false.
            binding.layoutTags.setRtl(PreferenceStore(context).getString("lang").equals("ar-SA"))
            binding.txtNoTab.text = data.city

            bindCinemas(data)
        }
    }
}
