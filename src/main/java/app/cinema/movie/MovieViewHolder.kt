/*
 * Binds one grouped film entry into a card: the title, a rounded poster loaded with Glide, a
 * metadata line joined with " | " whose leading rating is bold, and a nested list of experiences
 * and sessions. bindMovie is the only entry point. The constructor's cinema, date, click listener
 * and showAllSessions flag are passed on to the nested ExperienceListAdapter. The order of the
 * metadata depends on whether the stored "lang" preference equals "ar-SA".
 */
package app.cinema.movie

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.widget.TextView
import app.resources.DrawableRes
import base.BaseViewHolder
import app.ui.binding.SessionsByExperienceBinding2
import app.util.CustomTypefaceSpan
import app.util.PreferenceStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zentenia.amc.network.datamodel.GroupedData
import com.zentenia.amc.utils.Utils

class MovieViewHolder(
    private val context: Context,
    private val cinemaId: String,
    private val showDate: String,
    private val position: Int,
    private val binding: SessionsByExperienceBinding2,
    private val itemClickListener: CinemaGroupAdapter.ItemClickListener,
    private val showAllSessions: Boolean
) : BaseViewHolder(binding.getRoot()) {

    private var poster = ""

    /**
     * When movie is null nothing is updated, so a recycled holder keeps what it showed before.
     * Each non-null call rebuilds every bound view and replaces the nested adapter.
     */
    fun bindMovie(movie: GroupedData?) {
        movie?.let { movieData ->
            binding.subtext.text = movieData.film?.title?.trim()

            poster = movieData.film?.movieCardImage.toString()
            // An empty URL, or one containing "no-image", skips the network load and shows the
            // placeholder directly. Otherwise the placeholder is only the error fallback. Both
            // paths round the corners by 12 pixels.
            if (poster.isNotEmpty() && !poster.contains("no-image")) {
                Glide.with(context)
                    .load(poster)
                    .transform(RoundedCorners(12))
                    .error(DrawableRes.placeholder)
                    .into(binding.image)
            } else {
                Glide.with(context)
                    .load(DrawableRes.placeholder)
                    .transform(RoundedCorners(12))
                    .into(binding.image)
            }

            // Each piece is added only when its source field is non-empty, so an absent field
            // leaves no blank slot between separators.
            var stringList = mutableListOf<String>()

            // The Arabic order is rating, runtime, genres, language, and the other branch puts
            // language before genres. Rating leads in both branches, which the bold span below
            // relies on.
            if (PreferenceStore(context)
                    .getString("lang") == "ar-SA"
            ) {

                stringList.clear()

                if (movieData.film?.filmRating?.ratingName.isNullOrEmpty()) {
                } else {
                    stringList.add(movieData.film?.filmRating?.ratingName.toString())
                }
                if (movieData.film?.runtime.isNullOrEmpty()) {
                } else {
                    // Right-to-left mark keeps the duration in place for Arabic text
                    stringList.add(
                        "\u200F" + Utils.formatDurationHourFirst(
                            itemView.context,
                            movieData.film?.runtime.toString()
                        ).trim()
                    )
                }

                if (movieData.film?.genres.isNullOrEmpty()) {
                } else {

                    // Genre entries made of digits are skipped
                    var genreList = mutableListOf<String?>()
                    movieData.film?.genres?.forEach { data ->
                        if (!data.stringData.isNullOrEmpty()) {
                            // contains matches a digit anywhere, so "Action" is kept and "Top10"
                            // is dropped. If every entry is dropped, an empty genre segment is
                            // still appended.
                            if (!data.stringData!!.contains(Regex("[0-9]+"))) {
                                genreList.add(data.stringData)
                            }
                        }
                    }
                    // For example, ["Action", "Drama"] becomes "Action/Drama", which fills one
                    // segment of the line.
                    val genre = TextUtils.join("/", genreList);
                    stringList.add(genre)
                }

                if (movieData.film?.language.isNullOrEmpty()) {
                } else {
                    stringList.add(movieData.film?.language.toString())
                }

            } else {

                stringList.clear()
                if (movieData.film?.filmRating?.ratingName.isNullOrEmpty()) {
                } else {
                    stringList.add(movieData.film?.filmRating?.ratingName.toString())
                }

                if (movieData.film?.runtime.isNullOrEmpty()) {
                } else {
                    stringList.add(
                        Utils.formatDurationHourFirst(
                            itemView.context,
                            movieData.film?.runtime.toString()
                        ).trim()
                    )
                }
                if (movieData.film?.language.isNullOrEmpty()) {
                } else {
                    stringList.add(movieData.film?.language.toString())
                }

                // Uses the same digit filter and "/" join as the Arabic branch.
                if (movieData.film?.genres.isNullOrEmpty()) {
                } else {

                    var genreList = mutableListOf<String?>()
                    movieData.film?.genres?.forEach { data ->
                        if (!data.stringData.isNullOrEmpty()) {
                            if (!data.stringData!!.contains(Regex("[0-9]+"))) {
                                genreList.add(data.stringData)
                            }
                        }
                    }
                    val genre = TextUtils.join("/", genreList);
                    stringList.add(genre)

                }

            }
            // For example, rating "PG-13", runtime "2h 10m" and language "English" give "PG-13 |
            // 2h 10m | English".
            val tagItemSS = stringList.joinToString(" | ") { it }

            val ss1 = SpannableString(tagItemSS)
            val boldTypeface = Typeface.createFromAsset(
                itemView.resources.assets,
                "gordita_bold.otf"
            )
            val regularTypeface = Typeface.createFromAsset(
                itemView.resources.assets,
                "gordita_regular.otf"
            )
            val spannable = SpannableStringBuilder()

            // The rating, which leads the text, is drawn in bold
            if (!movieData.film?.filmRating?.ratingName.isNullOrEmpty()) {
                movieData.film?.filmRating?.ratingName?.length?.let {
                    // Covers indices 0 up to the rating's length, which is 0 to 5 for "PG-13".
                    // That span matches the rating only because the rating is the first segment
                    // whenever it is present.
                    ss1.setSpan(
                        CustomTypefaceSpan(
                            "",
                            boldTypeface
                        ), 0, it, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            spannable.append(ss1)
            binding.text.setText(spannable, TextView.BufferType.SPANNABLE)
            // A new adapter is built on every bind from this holder's cinema, date, listener and
            // flag, together with the film's experiences and sessions.
            binding.recycler.adapter =
                ExperienceListAdapter(
                    itemView.context,
                    cinemaId,
                    showDate,
                    movieData.film,
                    movieData.experienceAndSessions,
                    itemClickListener,
                    showAllSessions
                )

        }
    }

}
