/*
 * Renders one three-column row of the credit-transaction table from a nullable transaction item.
 * Position 0 takes a header path that writes the fields as plain text in header color; every other
 * position converts each field to a SpannableString, attaches a typeface span and applies row
 * color. On both paths nameText shows creditReceivedAt, dateText shows creditsReceived and
 * pointsText shows expiresAt. A final parity check sets all three backgrounds, so each bind
 * rewrites text, color and background for views that RecyclerView recycles.
 */
package app.credits

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zentenia.amc.network.datamodel.UserCreditsListing
import app.resources.ColorRes
import app.ui.binding.MembershipInfoBindingBase
import base.BaseViewHolder
import app.util.CustomTypefaceSpan

/**
 * Binds one three-column credit-transaction row. When adapterPosition returns 0 the row is a header.
 */
class CreditTransactionViewHolder(
    private val context: Context,
    private val binding: MembershipInfoBindingBase,
) : BaseViewHolder(
    binding.root,
) {

    fun bindTransaction(item: UserCreditsListing.CreditTransactionItems?) {

        if (adapterPosition == 0) { // For Adapter Position 0

            // Plain assignment with no elvis fallback, so a null item or field hands null to each
            // header view.
            binding.nameText.text = item?.creditReceivedAt
            binding.dateText.text = item?.creditsReceived
            binding.pointsText.text = item?.expiresAt

            binding.nameText.setTextColor(
                ContextCompat.getColor(
                    context, ColorRes.headerText
                )
            )

            binding.dateText.setTextColor(
                ContextCompat.getColor(
                    context, ColorRes.headerText
                )
            )

            binding.pointsText.setTextColor(
                ContextCompat.getColor(
                    context, ColorRes.headerText
                )
            )


        } else { // For Adapter Position Other then 0

            binding.nameText.setTextColor(
                ContextCompat.getColor(
                    context, ColorRes.rowText
                )
            )

            binding.dateText.setTextColor(
                ContextCompat.getColor(
                    context, ColorRes.rowText
                )
            )

            binding.pointsText.setTextColor(
                ContextCompat.getColor(
                    context, ColorRes.rowText
                )
            )

            // Empty-string fallbacks keep the SpannableString constructors from receiving null;
            // for a missing field the matching let block below is skipped and the column shows
            // blank, unstyled text.
            val textDate = SpannableString(item?.creditsReceived ?: "")
            val textExpiry = SpannableString(item?.expiresAt ?: "")
            val textName = SpannableString(item?.creditReceivedAt ?: "")

            // Loaded from assets on each data-row bind; the bold face styles only the name column,
            // and the medium face styles the date and points columns.
            val boldTypeface: Typeface =
                Typeface.createFromAsset(context.assets, "gordita_bold.otf")
            val mediumTypeface: Typeface =
                Typeface.createFromAsset(context.assets, "gordita_medium.otf")

            val builderDate = SpannableStringBuilder()
            item?.creditsReceived?.let {
                // The span range [0, length) covers the whole string since the SpannableString was
                // built from this same value; a value of "250" is spanned over [0, 3).
                // SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either end from joining the
                // span.
                textDate.setSpan(
                    CustomTypefaceSpan(
                        "", mediumTypeface
                    ), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            builderDate.append(textDate)

            binding.dateText.setText(
                builderDate, TextView.BufferType.SPANNABLE
            )

            val builderExpiry = SpannableStringBuilder()
            item?.expiresAt?.let {
                textExpiry.setSpan(
                    CustomTypefaceSpan(
                        "", mediumTypeface
                    ), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            builderExpiry.append(textExpiry)

            binding.pointsText.setText(
                builderExpiry, TextView.BufferType.SPANNABLE
            )

            val builderName = SpannableStringBuilder()
            item?.creditReceivedAt?.let {
                textName.setSpan(
                    CustomTypefaceSpan(
                        "", boldTypeface
                    ), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            builderName.append(textName)

            // BufferType.SPANNABLE keeps the spanned text as a Spannable inside the view so the
            // typeface span is rendered.
            binding.nameText.setText(
                builderName, TextView.BufferType.SPANNABLE
            )
        }

        // Backgrounds alternate on the parity of adapterPosition, so even values take the even drawable and
        // odd values the odd one. All three columns of a row always share the same background.
        if (adapterPosition % 2 == 0) {
            binding.nameText.background = ContextCompat.getDrawable(
                context, ColorRes.evenRowBackground
            )
            binding.dateText.background = ContextCompat.getDrawable(
                context, ColorRes.evenRowBackground
            )
            binding.pointsText.background = ContextCompat.getDrawable(
                context, ColorRes.evenRowBackground
            )
        } else {
            // The else branch also catches negative positions: RecyclerView.NO_POSITION is -1, and
            // -1 % 2 is -1 in Kotlin, so such a bind gets the odd background.
            binding.nameText.background = ContextCompat.getDrawable(
                context, ColorRes.oddRowBackground
            )
            binding.dateText.background = ContextCompat.getDrawable(
                context, ColorRes.oddRowBackground
            )
            binding.pointsText.background = ContextCompat.getDrawable(
                context, ColorRes.oddRowBackground
            )
        }
    }
}
