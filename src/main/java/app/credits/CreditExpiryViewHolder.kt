/*
 * Renders one row of the credits-expiry table from a nullable summary item, with header or data
 * styling chosen by adapter position. The header path writes the two fields as plain text in
 * header color, while the data path wraps each field in a SpannableString with a custom typeface
 * span and applies row color. Both paths end by picking a background by parity, so every bind
 * resets text, color and background and a recycled view keeps nothing from its previous row.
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
import app.ui.binding.MembershipInfoBinding5
import base.BaseViewHolder
import app.util.CustomTypefaceSpan

/**
 * Binds one credit-expiry row. The row where adapterPosition returns 0 is drawn as a header and every other
 * row as a data row.
 */
class CreditExpiryViewHolder(
    private val context: Context,
    private val binding: MembershipInfoBinding5,
) : BaseViewHolder(
    binding.root,
) {

    fun bindSummary(item: UserCreditsListing.CreditSummaryItems?) {

        if (adapterPosition == 0) { // For Adapter Position 0

            // Header text goes in unstyled and unconverted, so a null item or field reaches the
            // view as null rather than as an empty string.
            binding.titleView.text = item?.creditsExpiring
            binding.subtitleView.text = item?.expiryDate

            binding.titleView.setTextColor(
                ContextCompat.getColor(
                    context, ColorRes.headerText
                )
            )

            binding.subtitleView.setTextColor(
                ContextCompat.getColor(
                    context, ColorRes.headerText
                )
            )

        } else { // For Adapter Position Other then 0

            binding.titleView.setTextColor(
                ContextCompat.getColor(
                    context, ColorRes.rowText
                )
            )

            binding.subtitleView.setTextColor(
                ContextCompat.getColor(
                    context, ColorRes.rowText
                )
            )


            // Null fields fall back to an empty string, and the let blocks below then skip the
            // span, so a missing value shows as blank text with no styling.
            val textTitle =
                SpannableString(item?.creditsExpiring ?: "")
            val textSubtitle = SpannableString(item?.expiryDate ?: "")

            // Both faces are loaded from the app's assets on every data-row bind: bold for the
            // title, medium for the subtitle.
            val boldTypeface: Typeface =
                Typeface.createFromAsset(context.assets, "gordita_bold.otf")
            val mediumTypeface: Typeface =
                Typeface.createFromAsset(context.assets, "gordita_medium.otf")


            val builderTitle = SpannableStringBuilder()
            item?.creditsExpiring?.let {
                // The span runs from 0 to the field's length, which covers the whole
                // SpannableString because both come from the same value; a title of "12 credits"
                // gives the range [0, 10).
                textTitle.setSpan(
                    CustomTypefaceSpan(
                        "", boldTypeface
                    ), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            builderTitle.append(textTitle)

            binding.titleView.setText(
                builderTitle, TextView.BufferType.SPANNABLE
            )

            val builderSubTitle = SpannableStringBuilder()
            item?.expiryDate?.let {
                textSubtitle.setSpan(
                    CustomTypefaceSpan(
                        "", mediumTypeface
                    ), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            builderSubTitle.append(textSubtitle)

            binding.subtitleView.setText(
                builderSubTitle, TextView.BufferType.SPANNABLE
            )

        }

        // Backgrounds alternate on the parity of adapterPosition. Values 0, 2 and 4 take the even drawable,
        // and 1, 3 and 5 take the odd one. Both views in a row always share one background.
        if (adapterPosition % 2 == 0) {
            binding.titleView.background = ContextCompat.getDrawable(
                context, ColorRes.evenRowBackground
            )
            binding.subtitleView.background = ContextCompat.getDrawable(
                context, ColorRes.evenRowBackground
            )
        } else {
            binding.titleView.background = ContextCompat.getDrawable(
                context, ColorRes.oddRowBackground
            )
            binding.subtitleView.background = ContextCompat.getDrawable(
                context, ColorRes.oddRowBackground
            )
        }


    }
}
