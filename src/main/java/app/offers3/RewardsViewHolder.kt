/*
 * Shows one reward as a single line in firstView, built from displayText and the trimmed expiry
 * through reward_expiry_format. The typeface from gordita_bold.otf is spanned over the trailing
 * expiry characters.
 */
package app.offers3

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zentenia.amc.network.datamodel.RewardsData
import app.resources.StringRes
import app.ui.binding.ThreeTextBinding2
import app.util.CustomTypefaceSpan
import app.util.PreferenceStore
import base.BaseViewHolder

class RewardsViewHolder(
    private val activity: AppCompatActivity,
    private val context: Context,
    private val count: Int,
    private val binding: ThreeTextBinding2
) : BaseViewHolder(binding.root) {
    private var preferenceStore: PreferenceStore? = null
    /**
     * Loaded from assets once per holder, at construction, and reused by every bind.
     */
    private val typeface: Typeface =
        Typeface.createFromAsset(context.assets, "gordita_bold.otf")

    fun bind(reward: RewardsData.RewardsFnbList?) {
        reward?.run {
            preferenceStore = PreferenceStore(activity)
            // An empty name clears firstView so a reused row shows no earlier text.
            if (name.length <= 0) {
                binding.firstView.text = ""
                return@run
            }
            // name only decides whether the row gets text; the text itself comes from displayText
            // and expiry.
            val text: String = context.getString(
                StringRes.reward_expiry_format,
                reward.displayText,
                reward.expiry.trim())
            val trimmedExpiry: String = reward.expiry.trim()
            val spannableString = SpannableString(text)
            // The span runs from text.length - trimmedExpiry.length to text.length, so it covers
            // the last trimmedExpiry.length characters. For example, a 30-character text with a
            // 10-character expiry gets a span over 20 to 30.
            val builder: SpannableStringBuilder = SpannableStringBuilder()
            // Bold typeface on the trailing expiry part of the text
            spannableString.setSpan(
                CustomTypefaceSpan("", typeface),
                text.length - trimmedExpiry.length,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(spannableString)
            binding.firstView.setText(builder, TextView.BufferType.SPANNABLE)
        }
    }
}
