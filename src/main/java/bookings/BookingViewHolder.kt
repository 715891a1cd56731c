/*
 * Binds one booking row, showing its booking id and show date and marking it as selected or not.
 * The date text depends on the stored "lang" value: "ar-SA" builds a month, day, localized day
 * suffix and year string, and any other value uses a plain "MMM dd, yyyy" form. Row taps and
 * submit-button taps go to the listener with the holder's current adapter position. A new
 * PreferenceStore is created on every bind, so it is only ready once bind has run.
 */
package bookings

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StringRes
import base.BaseViewHolder
import app.ui.binding.ItemSubmitBinding
import app.util.PreferenceStore
import com.bumptech.glide.Glide
import com.zentenia.amc.network.datamodel.PaymentSuccessData
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils

class BookingViewHolder(
    private val activity: AppCompatActivity,
    private val context: Context,
    private val position: Int,
    private val binding: ItemSubmitBinding,
    private val listener: BookingsAdapter.OnBookingClickListener
) : BaseViewHolder(binding.root) {

    /**
     * Set inside bind before its first read, so the "lang" lookup always sees an initialized
     * store.
     */
    private lateinit var storage: PreferenceStore

    fun bind(data: PaymentSuccessData?) {
        // A null item leaves the views and click listeners unchanged, so they keep whatever an
        // earlier bind set.
        data?.let { data ->
            storage = PreferenceStore(activity)
            binding.subtitleText.text = data.bookingid
            val formattedDate: String?
            val date = data.showtime
            val outputFormat = "MMM"
            var hours = ""
            var minutes = ""
            val input = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
            // Only the exact "ar-SA" string picks the first branch; a missing or different value
            // falls through to the English-style format.
            formattedDate = if (storage.getString("lang").equals("ar-SA")) {
                // Month name first, then the two parts of the "dd-yyyy" form around the localized suffix
                val dateWithMonth = Utils.reformatMonth(input, outputFormat, date)
                // As an example, if this yields "05-2024", the split below puts "05" in hours and
                // "2024" in minutes, and the row reads "<month> 05<day suffix> 2024".
                val output = Utils.reformatDate(input, "dd-yyyy", date)
                if (output != null) {
                    if (output.isNotEmpty()) {
                        val splits = output.split("-")
                        // When output is null or empty, hours and minutes stay "", so the text is
                        // just the month, the day suffix and spaces.
                        if (splits.isNotEmpty()) {
                            hours = splits[0]
                            minutes = splits[1]
                        }
                    }
                }
                "$dateWithMonth $hours${itemView.context.getString(StringRes.day)} $minutes"
                    .also { Logger.logInfo("ar Numeral", "= $it") }
            } else {
                val output = "MMM dd, yyyy"
                // If reformatDate returns null here, the !! throws a NullPointerException and the
                // row is not bound.
                Utils.reformatDate(input, output, date)!!
                    .also { Logger.logInfo("en Numeral", "= $it")
                    }
            }

            binding.captionText.text = formattedDate

            // Both branches set the icon and the text color, so a recycled view never keeps the
            // other state's look.
            if (data.isSelected) {
                Glide.with(itemView.context).load(DrawableRes.checkbox).into(binding.iconImage)
                binding.submitButton.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ColorRes.white
                    )
                )
            } else {
                Glide.with(itemView.context).load(DrawableRes.radiobutton)
                    .into(binding.iconImage)
                binding.submitButton.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ColorRes.light_black
                    )
                )
            }
            binding.root.setOnClickListener {
                // bindingAdapterPosition is read when the tap happens, not at bind time, so it
                // follows later inserts and removals in the list.
                listener.onBookingClicked(bindingAdapterPosition, data.bookingid)
            }
            binding.submitButton.setOnClickListener {
                // The isSelected value captured at bind time decides this, so the button only
                // reports after the row is bound again as selected.
                if (data.isSelected)
                    listener.onBookingSelected(bindingAdapterPosition, data)
            }
        }
    }
}
