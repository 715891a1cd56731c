/*
 * Renders one experience card: its name, short name, a bullet line built from the description, an
 * optional price line, and one chip per session showing time and availability. bind rebuilds the
 * chip row from scratch each time. It styles each chip from the session's enable flag, its ticket
 * status and whether its format matches the stored format id. It then wires taps back to the
 * shared CinemaGroupAdapter.ItemClickListener. The flag, format id and description come from
 * TheatreSessionsAdapter's preference read and stay fixed for this holder's lifetime.
 */
package app.cinema.movie

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import base.BaseViewHolder
import app.ui.binding.SessionsCardItemBinding
import app.util.PreferenceStore
import com.zentenia.amc.network.datamodel.GroupedDataCinema.Sessionsbyexperience.Value
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.utils.Utils
import java.util.Locale

class SessionViewHolder(
    private val context: Context,
    private val cinemaID: String,
    private val showdate: String,
    private val filmData: Films,
    private val mallName: String?,
    private val binding: SessionsCardItemBinding,
    private val onItemClickListener: CinemaGroupAdapter.ItemClickListener,
    private val flag: Boolean,
    private val naharAMCFormatId: String,
    private val naharAMCDescription: String,
    private val enabled: Boolean
) : BaseViewHolder(binding.root) {
    private var fullDescription: String = ""
    private var description: String = ""
    private val languageStore: PreferenceStore? = PreferenceStore(context)

    /**
     * Forwards the fullDescription field, the first '#'-part of the current description and the
     * icon view.
     */
    private fun onInfoIconClick(fulldesp: String, view: View) {
        onItemClickListener.onInfoClick(this.fullDescription, fulldesp, binding.rightIcon)
    }

    /**
     * The chip's session index from bind is sent as position, together with the whole film and its
     * filmId.
     */
    private fun onSessionClick(value: Value, position: Int, view: View) {
        onItemClickListener.onSessionSelected(
            showdate, filmData, value, position, filmData.filmId, mallName, cinemaID
        )
    }

    fun bind(value: Value?) {
        value?.let {
            binding.timeText.text = it.experiences.name
            // The short name is trimmed before the test, so a whitespace-only value hides both the
            // text and the info icon.
            if (it.experiences.shortname.trim().isNotEmpty()) {
                binding.seatsText.text = it.experiences.shortname.trim()
                binding.rightIcon.visibility = VISIBLE
                binding.seatsText.visibility = VISIBLE
            } else {
                binding.rightIcon.visibility = GONE
                binding.seatsText.visibility = GONE
            }
            // The description is '#'-separated: the first part goes with info-icon clicks,
            // the other non-empty parts are joined into one bullet line.
            val splitString = it.experiences.description.split("#".toRegex())
                .dropLastWhile { es -> es.isEmpty() }.toTypedArray()
            // Example: "Premium#Laser#Recliners" gives fulldesp "Premium" and the bullet line
            // "Laser • Recliners". dropLastWhile removes only trailing empty parts; empty parts in
            // the middle are filtered out below.
            val fulldesp = splitString.firstOrNull() ?: ""
            description = it.experiences.description
            // With a single part the whole list is reused, so "Gold#" becomes one part after the
            // trailing empty is dropped and yields the bullet line "Gold".
            val remainingParts = if (splitString.size > 1) splitString.drop(1) else splitString.toList()
            // The fold puts " • " in front of a piece only once the accumulated text is non-blank,
            // and newlines are stripped from the joined result.
            val bulletDescription =
                remainingParts.filter { es -> es.isNotEmpty() }
                    .fold("") { acc, s ->
                        if (acc.trim().isNotEmpty())
                            "$acc • ${s.trim()}"
                        else
                            acc + s.trim()
                    }.replace("\n", "")

            // The bullet line shows only when the raw description contains at least one '#'; a
            // description without one keeps it hidden.
            if (description.isNotEmpty() && description.contains("#")) {
                binding.priceText.visibility = VISIBLE
                binding.priceText.text = bulletDescription
            } else {
                binding.priceText.visibility = GONE
            }

            binding.rightIcon.setOnClickListener { v -> onInfoIconClick(fulldesp, v) }

            // The price line needs the highlight flag, the enabled flag, and both preference
            // values non-empty; every other case hides it.
            if (flag && enabled) {
                if (naharAMCFormatId.isNotEmpty() && naharAMCDescription.isNotEmpty()) {
                    binding.dateText.text =
                            Utils().formatSarCurrency(
                                context,
                                naharAMCDescription
                            )
                    binding.dateText.visibility = VISIBLE
                } else {
                    binding.dateText.visibility = GONE
                }
            } else {
                binding.dateText.visibility = GONE
            }

            // Chips are inflated anew on each bind, so old ones are cleared first, or a recycled
            // card would keep the previous item's chips.
            binding.tagsLayout.removeAllViews()
            // Lays the chips out right-to-left when the stored "lang" preference is "ar-SA".
            binding.tagsLayout.setRtl(languageStore?.getString("lang") == "ar-SA")

            for (i in it.sessions.indices) {
                val session = it.sessions[i]
                // A session with no enable value counts as enabled.
                val isEnabled = session.enable ?: true
                val showTime =
                    Utils().reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm", session.showtime)
                var amPm = Utils().getAmPm(itemView.context, session.showtime)
                // With the "ar-SA" language the AM/PM marker is replaced by its Arabic word; other
                // languages keep the value from Utils.
                if (!amPm.isNullOrEmpty() && amPm == "AM") {
                    if (languageStore?.getString("lang") == "ar-SA") {
                        amPm = "صباحًا"
                    }
                } else if (!amPm.isNullOrEmpty() && amPm == "PM") {
                    if (languageStore?.getString("lang") == "ar-SA") {
                        amPm = "مساءً"
                    }
                }
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view: View = inflater.inflate(LayoutIds.sessionChip, binding.tagsLayout, false)
                val chip = view.findViewById<AppCompatTextView>(ResourceIds.chip_text)
                val chipRemark = view.findViewById<AppCompatTextView>(ResourceIds.chip_remark)

                // A session is highlighted only when the highlight flag is on and its formats
                // string equals the stored format id exactly; null or empty formats never match.
                val nahar =
                    if (flag && naharAMCFormatId.isNotEmpty() && (!session.formats.isNullOrEmpty()) && session.formats == naharAMCFormatId)
                        true
                    else
                        false

                chip.text = "$showTime ${amPm?.lowercase(Locale.getDefault())}"

                // Enabled sessions take their look from ticketstatus. Disabled ones get the
                // disabled style, an empty remark and no click listener.
                if (isEnabled) {

                    if (session.ticketstatus.isNotEmpty()) {
                        // Status strings are matched exactly. The three selling-fast spellings
                        // share one style: highlight colours when the session matches the format
                        // id, warning colours otherwise.
                        when (session.ticketstatus) {
                            "Selling Fast", "Fast Selling", "Fast Filling" -> {
                                chipRemark.text = context.resources.getString(StringRes.sellingFast)
                                if (nahar) {
                                    chipRemark.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
                                    chip.background = ContextCompat.getDrawable(context, DrawableRes.chipHighlight)
                                    chip.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
                                } else {
                                    chipRemark.setTextColor(ContextCompat.getColor(context, ColorRes.warning))
                                    chip.background = ContextCompat.getDrawable(context, DrawableRes.chipDefault)
                                    chip.setTextColor(ContextCompat.getColor(context, ColorRes.warning))
                                }
                            }
                            "Sold Out" -> {
                                chipRemark.text = context.resources.getString(StringRes.soldOut)
                                chipRemark.setTextColor(ContextCompat.getColor(context, ColorRes.disabled))
                                chip.background = ContextCompat.getDrawable(context, DrawableRes.chipDisabled)
                                chip.setTextColor(ContextCompat.getColor(context, ColorRes.disabled))
                                // The strike-through is OR-ed into the existing paint flags; each
                                // chip is freshly inflated, so no earlier flag carries over.
                                chip.paintFlags = chip.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            }
                            else -> {
                                chipRemark.text = ""
                                if (nahar) {
                                    chip.background = ContextCompat.getDrawable(context, DrawableRes.chipHighlight)
                                    chip.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
                                } else {
                                    chip.background = ContextCompat.getDrawable(context, DrawableRes.chipDefault)
                                    chip.setTextColor(ContextCompat.getColor(context, ColorRes.sessionText))
                                }
                            }
                        }
                    } else {
                        // An empty ticket status is styled the same as "Sold Out".
                        chipRemark.text = context.resources.getString(StringRes.soldOut)
                        chipRemark.setTextColor(ContextCompat.getColor(context, ColorRes.disabled))
                        chip.background = ContextCompat.getDrawable(context, DrawableRes.chipDisabled)
                        chip.setTextColor(ContextCompat.getColor(context, ColorRes.disabled))
                        chip.paintFlags = chip.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    // The listener is attached for every enabled session, including ones styled as
                    // sold out. i is captured per iteration, so each chip reports its own index.
                    view.setOnClickListener { v -> onSessionClick(it, i, v) }
                } else {
                    chipRemark.text = ""
                    chip.background = ContextCompat.getDrawable(context, DrawableRes.chipDisabled)
                    chip.setTextColor(ContextCompat.getColor(context, ColorRes.disabled))
                }
                // The remark view is made visible even when its text is empty.
                chipRemark.visibility = VISIBLE
                binding.tagsLayout.addView(view)
            }


        }

    }

}
