/*
 * Renders one showtime row of a RecyclerView. bindSession turns a session's showtime into a
 * 12-hour "hh:mm am/pm" label, then styles the title, subtitle text, subtitle background, colors
 * and strike-through. The style is chosen in a fixed order: whether the session is enabled, then
 * whether the ticket status name is empty, then the exact status name, then whether the session
 * matches the configured Nahar format, then whether it is the selected showtime. Each path resets
 * the subtitle background, text and strike-through flag, because the holder is reused across
 * positions. Clicks are forwarded to the adapter's OnItemClickListener only for rows with a
 * non-empty status name other than "Sold Out".
 */
package app.offers3

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.BaseViewHolder
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StringRes
import app.ui.binding.TitleSubtitleBinding
import app.util.CustomTypefaceSpan
import app.util.PreferenceStore
import com.zentenia.amc.network.datamodel.SessionsList
import com.zentenia.amc.utils.Utils
import java.util.Locale

/**
 * Holds formatting inputs that are fixed when the holder is created. The Nahar flag and format id
 * come from the adapter's preferences, and both typefaces are loaded from assets once per holder
 * rather than on every bind.
 */
class SessionViewHolder(private val context: Context, private val itemCount: Int, private val binding: TitleSubtitleBinding,
                        private val onItemClickListener: SessionsAdapter.OnItemClickListener, private val isNaharFormatType: Boolean,
                        private val naharAMCFormatId: String
) : BaseViewHolder(binding.root) {

    private var ticketStatusName = ""
    private var showTimeText = ""
    /**
     * Overwritten on every bind, and used both as the subtitle text and as the end index of every
     * typeface span.
     */
    private var showTiming = ""
    /**
     * The "lang" value is read again on each bind, so the AM/PM substitution follows the current
     * setting.
     */
    private var languageHelper: PreferenceStore? = PreferenceStore(context)
    private var boldCustomTypeFace: Typeface = Typeface.createFromAsset(context.assets, "gordita_bold.otf")
    private var regularCustomTypeFace: Typeface = Typeface.createFromAsset(context.assets, "gordita_regular.otf")

    /**
     * Writes every visual property of the row from one session. It must run on each rebind,
     * because the views keep whatever the previous position set.
     */
    fun bindSession(session: SessionsList.Sessions?) {
        // On a null session nothing is reset, so the row keeps the previous binding's text, colors
        // and click listener.
        if (session == null) return
        // The output pattern is a 12-hour clock, which is why the AM/PM marker is fetched
        // separately and appended at the line that builds showTiming.
        val showTime = Utils().reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm", session.showtime)
        var amPm = Utils().getAmPm(itemView.context, session.showtime)
        // Only an exact "AM" or "PM" is swapped, and only when lang is "ar-SA". Any other marker
        // is kept as returned and lowercased later.
        if(amPm == "AM"){
            if(languageHelper?.getString("lang") == "ar-SA"){
                amPm = "صباحًا"
            }
        }
        else if(amPm == "PM"){
            if(languageHelper?.getString("lang") == "ar-SA"){
                amPm = "مساءً"
            }
        }

        val title = binding.titleView
        val subtitle = binding.subtitleView
        // Sessions in the configured Nahar format get their own highlight
        val isNaharFormatType =
            isNaharFormatType && naharAMCFormatId.isNotEmpty() && !session.formatid.isNullOrEmpty() && session.formatid == naharAMCFormatId

        // For example, a reformatted time of "06:30" with marker "PM" gives "06:30 pm". The Arabic
        // markers have no letter case, so lowercase leaves them unchanged.
        showTiming = "$showTime ${amPm?.lowercase(Locale.getDefault())}"
        // A fresh spannable is built on each bind, and exactly one branch below sets one span on
        // it, so spans never pile up across rebinds.
        val mutableSpannableString: Spannable = SpannableString(showTiming)
        // Disabled sessions skip all status handling and go to the final else branch.
        if (session.isSessionEnabled) {
            val statusName = session.ticketstatusName
            // A null or empty status name gets the same sold-out label and look as the "Sold Out"
            // case below.
            if (statusName.isNullOrEmpty()) {
                title.setText(context.resources.getString(StringRes.soldOutText))
                title.setTextColor(ContextCompat.getColor(context, ColorRes.soldOutColor))
                subtitle.background = ContextCompat.getDrawable(context, DrawableRes.soldOutBackground)
                val builder = SpannableStringBuilder()
                val typefaceSpan = CustomTypefaceSpan("", regularCustomTypeFace)
                // The span covers the whole text, from 0 to showTiming.length. Unavailable and
                // unselected rows use the regular face, and selected rows use the bold face.
                mutableSpannableString.setSpan(typefaceSpan, 0, showTiming.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(mutableSpannableString)
                subtitle.setText(builder, TextView.BufferType.SPANNABLE)
                subtitle.setTextColor(ContextCompat.getColor(context, ColorRes.soldOutColor))
                // Using `or` adds strike-through while keeping the other paint flags already set
                // on the view.
                subtitle.paintFlags = subtitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                // The match is exact and case-sensitive. Any other name, for example "Available",
                // falls to the else branch, which shows an empty title.
                when (statusName) {
                    "Fast Filling", "Fast Selling", "Selling Fast" -> {
                        title.setText(context.resources.getString(StringRes.fastFillingText))
                        // This reads the local flag, which shadows the constructor value. It is
                        // true only when the holder's flag is on, the configured id is non-empty
                        // and the session's formatid equals that id. For example, an id of "12"
                        // with formatid "12" gives true, while a null formatid gives false.
                        if (isNaharFormatType) {
                            if (session.isSelectedShowtime) {
                                // Selected rows take a color state list and unselected rows a
                                // plain color. setTextColor accepts either.
                                title.setTextColor(ContextCompat.getColorStateList(context, ColorRes.selectedColor))
                            } else {
                                title.setTextColor(ContextCompat.getColor(context, ColorRes.unselectedColor))
                            }
                            // Nahar matches use the highlight backgrounds, and other rows use the
                            // plain selected or unselected backgrounds.
                            subtitle.background = if (session.isSelectedShowtime) ContextCompat.getDrawable(context, DrawableRes.selectedHighlightBackground) else ContextCompat.getDrawable(context, DrawableRes.unselectedHighlightBackground)
                            if (session.isSelectedShowtime) {

                                val builder = SpannableStringBuilder()
                                val typefaceSpan = CustomTypefaceSpan("", boldCustomTypeFace)
                                mutableSpannableString.setSpan(typefaceSpan, 0, showTiming.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                builder.append(mutableSpannableString)
                                subtitle.setText(builder, TextView.BufferType.SPANNABLE)

                                subtitle.setTextColor(ContextCompat.getColorStateList(context, ColorRes.selectedColor))
                                // Clearing the flag with `and inv()` removes strike-through left
                                // by an earlier sold-out binding of this recycled holder, while
                                // keeping other flags.
                                subtitle.paintFlags = subtitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                            } else {
                                val builder = SpannableStringBuilder()
                                val typefaceSpan = CustomTypefaceSpan("", regularCustomTypeFace)
                                mutableSpannableString.setSpan(typefaceSpan, 0, showTiming.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                builder.append(mutableSpannableString)
                                subtitle.setText(builder, TextView.BufferType.SPANNABLE)

                                subtitle.setTextColor(ContextCompat.getColor(context, ColorRes.unselectedColor))
                                subtitle.paintFlags = subtitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                            }
                        } else {
                            // Non-Nahar rows use the secondary colors instead of the selected and
                            // unselected colors.
                            if (session.isSelectedShowtime) {
                                title.setTextColor(ContextCompat.getColorStateList(context, ColorRes.selectedSecondaryColor))
                            } else {
                                title.setTextColor(ContextCompat.getColor(context, ColorRes.unselectedSecondaryColor))
                            }
                            subtitle.background = if (session.isSelectedShowtime) ContextCompat.getDrawable(context, DrawableRes.selectedBackground) else ContextCompat.getDrawable(context, DrawableRes.unselectedBackground)

                            if (session.isSelectedShowtime) {
                                val builder = SpannableStringBuilder()
                                val typefaceSpan = CustomTypefaceSpan("", boldCustomTypeFace)
                                mutableSpannableString.setSpan(typefaceSpan, 0, showTiming.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                builder.append(mutableSpannableString)
                                subtitle.setText(builder, TextView.BufferType.SPANNABLE)

                                subtitle.setTextColor(ContextCompat.getColorStateList(context, ColorRes.selectedSecondaryColor))
                                subtitle.paintFlags = subtitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                            } else {
                                val builder = SpannableStringBuilder()
                                val typefaceSpan = CustomTypefaceSpan("", regularCustomTypeFace)
                                mutableSpannableString.setSpan(typefaceSpan, 0, showTiming.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                builder.append(mutableSpannableString)
                                subtitle.setText(builder, TextView.BufferType.SPANNABLE)

                                subtitle.setTextColor(ContextCompat.getColor(context, ColorRes.unselectedSecondaryColor))
                                subtitle.paintFlags = subtitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                            }
                        }
                    }
                    "Sold Out" -> {
                        // Styled exactly like the empty-status case, with the label, sold-out
                        // color, sold-out background and strike-through.
                        title.setText(context.resources.getString(StringRes.soldOutText))
                        title.setTextColor(ContextCompat.getColor(context, ColorRes.soldOutColor))
                        subtitle.background = ContextCompat.getDrawable(context, DrawableRes.soldOutBackground)
                        val builder = SpannableStringBuilder()
                        val typefaceSpan = CustomTypefaceSpan("", regularCustomTypeFace)
                        mutableSpannableString.setSpan(typefaceSpan, 0, showTiming.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.append(mutableSpannableString)
                        subtitle.setText(builder, TextView.BufferType.SPANNABLE)

                        subtitle.setTextColor(ContextCompat.getColor(context, ColorRes.soldOutColor))
                        subtitle.paintFlags = subtitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }

                    else -> {
                        if (isNaharFormatType) {
                            // The title is cleared, but it is still made visible at the end of the
                            // bind.
                            title.setText("")
                            subtitle.background = if (session.isSelectedShowtime) ContextCompat.getDrawable(context, DrawableRes.selectedHighlightBackground) else ContextCompat.getDrawable(context, DrawableRes.unselectedHighlightBackground)
                            if (session.isSelectedShowtime) {

                            val builder = SpannableStringBuilder()
                            val typefaceSpan = CustomTypefaceSpan("", boldCustomTypeFace)
                            mutableSpannableString.setSpan(typefaceSpan, 0, showTiming.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            builder.append(mutableSpannableString)
                            subtitle.setText(builder, TextView.BufferType.SPANNABLE)

                                subtitle.setTextColor(ContextCompat.getColorStateList(context, ColorRes.selectedColor))
                                subtitle.paintFlags = subtitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                            } else {

                            val builder = SpannableStringBuilder()
                            val typefaceSpan = CustomTypefaceSpan("", regularCustomTypeFace)
                            mutableSpannableString.setSpan(typefaceSpan, 0, showTiming.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            builder.append(mutableSpannableString)
                            subtitle.setText(builder, TextView.BufferType.SPANNABLE)

                                subtitle.setTextColor(ContextCompat.getColor(context, ColorRes.unselectedColor))
                                subtitle.paintFlags = subtitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                            }
                        } else {
                            title.setText("")
                            subtitle.background = if (session.isSelectedShowtime) ContextCompat.getDrawable(context, DrawableRes.selectedBackground) else ContextCompat.getDrawable(context, DrawableRes.unselectedBackground)
                            if (session.isSelectedShowtime) {

                                val builder = SpannableStringBuilder()
                                val typefaceSpan = CustomTypefaceSpan("", boldCustomTypeFace)
                                mutableSpannableString.setSpan(typefaceSpan, 0, showTiming.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                builder.append(mutableSpannableString)
                                subtitle.setText(builder, TextView.BufferType.SPANNABLE)

                                subtitle.setTextColor(ContextCompat.getColorStateList(context, ColorRes.selectedSecondaryColor))
                                subtitle.paintFlags = subtitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                            } else {

                                val builder = SpannableStringBuilder()
                                val typefaceSpan = CustomTypefaceSpan("", regularCustomTypeFace)
                                mutableSpannableString.setSpan(typefaceSpan, 0, showTiming.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                builder.append(mutableSpannableString)
                                subtitle.setText(builder, TextView.BufferType.SPANNABLE)

                                // Unselected non-Nahar rows without a special status use
                                // defaultColor, unlike the fast-filling case, which uses
                                // unselectedSecondaryColor.
                                subtitle.setTextColor(ContextCompat.getColor(context, ColorRes.defaultColor))
                                subtitle.paintFlags = subtitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                            }
                        }
                    }
                }
            }
            // The listener is replaced on every enabled bind. Setting a listener makes the view
            // clickable again after a disabled binding turned that off.
            binding.root.setOnClickListener {
                // The check runs at click time against the captured session, so rows with an empty
                // or "Sold Out" status ignore taps.
                if (!session.ticketstatusName.isNullOrEmpty() && session.ticketstatusName != "Sold Out") {
                    // The position is taken when the click happens. The session's current
                    // selection flag is passed as the listener's isResetAll argument.
                    onItemClickListener.onItemSelected(bindingAdapterPosition, session.isSelectedShowtime)
                }
            }
        } else {
            // A disabled session shows the sold-out look with no label, including the
            // strike-through, and its row does not respond to clicks.
            binding.root.setOnClickListener(null)
            // Both the listener and clickability are cleared, so a recycled row cannot trigger the
            // previous session's handler.
            binding.root.isClickable = false
            title.setText("")
            subtitle.background = ContextCompat.getDrawable(context, DrawableRes.soldOutBackground)
            val builder = SpannableStringBuilder()
            val typefaceSpan = CustomTypefaceSpan("", regularCustomTypeFace)
            mutableSpannableString.setSpan(typefaceSpan, 0, showTiming.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(mutableSpannableString)
            subtitle.setText(builder, TextView.BufferType.SPANNABLE)
            subtitle.setTextColor(ContextCompat.getColor(context, ColorRes.soldOutColor))
            subtitle.paintFlags = subtitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // The title is made visible on every bind path that reaches here, even when its text was
        // set to empty.
        title.visibility = View.VISIBLE
    }
}
