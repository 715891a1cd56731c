/*
 * Binds one ticket type row. titleText gets displayText and the trimmed expiry through
 * reward_expiry_format, with the gordita_bold typeface spanned over the trailing expiry
 * characters. subtitleText shows tickets when present, and Glide loads a selected or unselected
 * icon. A row tap passes the id, displayText and expiry to
 * TicketTypesAdapter.OnTicketClickListener. Selection is only read from isSelected here, never
 * changed.
 */
package app.offers3

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.zentenia.amc.network.datamodel.RewardsData
import app.resources.DrawableRes
import app.resources.StringRes
import app.ui.binding.IconTextBinding
import app.util.CustomTypefaceSpan
import app.util.PreferenceStore
import base.BaseViewHolder

class TicketTypeViewHolder(
        private val activity: AppCompatActivity,
        private val context: Context,
        private val count: Int,
        private val binding: IconTextBinding,
        private val listener: TicketTypesAdapter.OnTicketClickListener
) : BaseViewHolder(binding.root) {

    private var preferenceStore: PreferenceStore? = null
    /**
     * Created from assets once per holder and reused for each bind.
     */
    private val typeface: Typeface =
            Typeface.createFromAsset(context.assets, "gordita_bold.otf")

    fun bind(ticketType: RewardsData.RewardsTicketTypes?) {
        ticketType?.run {
            preferenceStore = PreferenceStore(activity)
            // An empty name clears titleText. The subtitle, icon and click listener
            // below are still bound.
            if (name.length > 0) {
                val text: String = context.getString(
                        StringRes.reward_expiry_format,
                        ticketType.displayText,
                        ticketType.expiry.trim())
                // The span starts at text.length - trimmedExpiry.length. For example, a
                // 25-character text with an 8-character trimmed expiry gets a span over 17 to 25.
                val trimmedExpiry: String = ticketType.expiry.trim()
                val spannableString = SpannableString(text)
                val builder: SpannableStringBuilder = SpannableStringBuilder()
                // Bold typeface on the trailing expiry part of the text
                spannableString.setSpan(
                        CustomTypefaceSpan("", typeface),
                        text.length - trimmedExpiry.length,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(spannableString)
                binding.titleText.setText(builder, TextView.BufferType.SPANNABLE)
            } else {
                binding.titleText.text = ""
            }

            // Both branches set visibility, so a recycled row whose previous type had tickets does
            // not keep a visible subtitle.
            if (ticketType.tickets.isNullOrEmpty()) {
                binding.subtitleText.visibility = View.GONE
            } else {
                binding.subtitleText.text = ticketType.tickets
                binding.subtitleText.visibility = View.VISIBLE
            }

            // The icon is loaded again on every bind, so it follows isSelected each time the row
            // is rebound.
            if (ticketType.isSelected) {
                Glide.with(itemView.context).load(DrawableRes.ic_ticket_selected).into(binding.icon)
            } else {
                Glide.with(itemView.context).load(DrawableRes.ic_ticket_unselected).into(binding.icon)
            }
            binding.root.setOnClickListener {
                // Reports bindingAdapterPosition with id, displayText and the untrimmed expiry. The listener is
                // replaced on each bind.
                listener.onTicketSelected(bindingAdapterPosition, ticketType.id, ticketType.displayText, ticketType.expiry)
            }
        }
    }
}
