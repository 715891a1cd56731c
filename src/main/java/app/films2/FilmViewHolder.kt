/*
 * Binds one film card in a grid list. bind sets the card's bottom margin, a shimmer sweeping in
 * the stored language's direction, the emblem, the Picasso-loaded poster, the title, the rating,
 * and an opening-date and favorite area chosen by showDetails and coming-soon state. A favorite
 * tap from a logged-in user runs a chained animation: shrink, then vibrate, regrow and fade, then
 * swap the icon and report the toggle to the listener. bind assigns the vibrator and the click
 * listeners, so it must run before any tap.
 */
package app.films2

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.prefs.AppPreferences
import app.resources.DrawableRes
import app.resources3.DimenRes
import app.ui.binding.AbstractFilmCardBinding
import base.BaseViewHolder
import app.util.PreferenceStore
import com.facebook.shimmer.Shimmer
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.utils.Utils
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref

/**
 * When showDetails is true, the favorite icon and date text stay hidden whatever the film's state.
 */
class FilmViewHolder(
    private val context: Context,
    private val onItemClickListener: FilmsAdapter.OnItemClickListener,
    private val columnCount: Int,
    private val binding: AbstractFilmCardBinding,
    private val showDetails: Boolean,
    private val preferencesHelper: AppPreferences
) : BaseViewHolder(binding.root) {
    /**
     * Recreated on every bind and read only for the "lang" key.
     */
    private lateinit var tinyDb: PreferenceStore
    /**
     * Half of Utils.screenWidth; for 1080 this gives 540.
     */
    private val imageWidth = Utils.screenWidth / 2
    /**
     * 1.2 times the width, truncated: 540 gives 648.
     */
    private val imageHeight = (imageWidth * 1.2).toInt()
    /**
     * Assigned in bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vibrator: Vibrator

    /**
     * Only logged-in users get the animation, and so only they reach the toggle callback.
     */
    private fun animateFavoriteClick(films: Films, view: View) {
        if (preferencesHelper.isUserLogin) {
            // Shrinks to 85% over 400 ms; the end action continues the chain, so the rest starts
            // only after the shrink.
            binding.imgFavorite.animate().scaleX(0.85f).scaleY(0.85f)
                .setDuration(400L).withEndAction {
                    playFavoriteAnimation(films)
                }
        }
    }

    /**
     * Vibrates for 100 ms, using a one-shot effect on API 26+ and the older long overload below
     * that.
     */
    private fun playFavoriteAnimation(films: Films) {
        // Keep zoom in & zoom out animation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100)
        }

        binding.imgFavorite.animate().scaleX(1f).scaleY(1f)
            .setDuration(400L)

        // The fade to half opacity ends by swapping the icon and reporting the toggle.
        binding.imgFavorite.animate().alpha(0.5f).withEndAction {
            updateFavoriteIcon(films)
        }

    }

    /**
     * The icon follows films.isFavFilm as it is now, while the listener gets the inverse as the
     * new state (false gives isAdded true); films itself is not changed here.
     */
    private fun updateFavoriteIcon(films: Films) {

        if (films.isFavFilm) {
            binding.imgFavorite.setImageResource(DrawableRes.favoriteSelected)
        } else {
            binding.imgFavorite.setImageResource(DrawableRes.favoriteUnselected)
        }
        onItemClickListener.onFavoriteToggled(
            bindingAdapterPosition, !films.isFavFilm, films.filmId
        )
        binding.imgFavorite.animate().alpha(1f)
    }

    /**
     * Reports the holder's current adapter position; bind always passes a null videoUrl.
     */
    private fun onPosterClick(videoUrl: String?, imageUrl: Ref.ObjectRef<String?>, view: View) {
        if (videoUrl != null) {
            onItemClickListener.onItemClick(bindingAdapterPosition)
        } else {
            if (imageUrl.element != null) onItemClickListener.onItemClick(bindingAdapterPosition)
            else onItemClickListener.onItemClick(bindingAdapterPosition)
        }
    }

    /**
     * A null film returns before any view is touched, so the card keeps its earlier content.
     */
    fun bind(films: Films?) {
        if (films == null) return
        // A Ref so the poster click listener set at the end of bind can read the URL assigned
        // further down.
        val imageUrl = Ref.ObjectRef<String?>()
        tinyDb = PreferenceStore(context)


        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // The last card gets extra bottom spacing
        if (bindingAdapterPosition == (bindingAdapter?.itemCount ?: 0) - 1) {
            val params = binding.layoutCard.layoutParams as GridLayoutManager.LayoutParams
            params.bottomMargin = context.resources.getDimensionPixelSize(
                DimenRes.cardBottomMargin
            )
            binding.layoutCard.layoutParams = params
        } else {
            // Reached for every card but the last, and also when bindingAdapter is null, since the
            // compared index is then -1; resetting to 0 clears a margin left on a recycled holder.
            val params = binding.layoutCard.layoutParams as GridLayoutManager.LayoutParams
            params.bottomMargin = 0
            binding.layoutCard.layoutParams = params
        }
        // Both start hidden; the review layout is shown again below only when an emblem exists.
        binding.layoutTrailer.isVisible = false
        binding.layoutReview.isVisible = false

        val shimmer = Shimmer.AlphaHighlightBuilder()

        // A stored "ar-SA" language sweeps right to left; any other value sweeps left to right,
        // both with 0.7 base alpha over 2.5 s.
        if (tinyDb.getString("lang") == "ar-SA") {
            //in RTL mode
            binding.shimmerView.setShimmer(shimmer.setDirection(Shimmer.Direction.RIGHT_TO_LEFT).setBaseAlpha(0.7f).setDuration(2500L).build())
        } else {
            //in LTR mode
            binding.shimmerView.setShimmer(shimmer.setDirection(Shimmer.Direction.LEFT_TO_RIGHT).setBaseAlpha(0.7f).setDuration(2500L).build())
        }


        if (!films.emblem.isNullOrEmpty()) {
            binding.layoutReview.isVisible = true
            binding.txtRelease.text = films.emblem
        } else binding.layoutReview.isVisible = false



        // A non-empty URL without "no-image" is loaded with the placeholder shown meanwhile;
        // otherwise the placeholder drawable itself is loaded.
        if (!films.movieCardImage.isNullOrEmpty()) {
            imageUrl.element = films.movieCardImage
            if (imageUrl.element != null && !imageUrl.element!!.contains("no-image")) {
                Picasso
                    .get()
                    .load(imageUrl.element)
                    .placeholder(DrawableRes.placeholder)
                    .into(binding.imgPoster)
            } else {
                Picasso
                    .get()
                    .load(DrawableRes.placeholder)
                    .placeholder(DrawableRes.placeholder)
                    .into(binding.imgPoster)
            }
        } else {
            Picasso
                .get()
                .load(DrawableRes.placeholder)
                .into(binding.imgPoster)
        }
        binding.txtTitle.text = films.title

        // Trimmed, so " PG " shows "PG" and a blank rating hides the view.
        val rating = films.filmRating.ratingName.trim()
        if (rating.isNotEmpty()) {
            binding.txtRating.text = rating
            binding.txtRating.visibility = View.VISIBLE
        } else {
            binding.txtRating.visibility = View.GONE
        }

        // Three cases: details mode hides both views, coming-soon films show the date and a
        // login-dependent favorite, and all other films hide both.
        if (showDetails) {
            binding.imgFavorite.visibility = View.GONE
            binding.txtGenre.visibility = View.GONE

        } else if (films.isComingSoon) {
            binding.txtGenre.visibility = View.VISIBLE

            if (tinyDb.getString("lang") == "ar-SA") {
                // For Arabic the month name and the "dd-yyyy" day and year are formatted
                // separately.
                val month = Utils().reformatDateAr(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "MMM", films.openingDate
                )

                val day = Utils.reformatDate(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "dd-yyyy", films.openingDate
                )
                var dayDate = ""
                var dayYear = ""
                if (day != null) {
                    if (!day.isNullOrEmpty()) {
                        // Splitting on "-" yields day first, then year.
                        val timeParts = day.split("-")
                        if (timeParts.isNotEmpty()) {
                            dayDate = timeParts[0]
                            dayYear = timeParts[1]
                        }
                    }
                }
                // Joins the month, the day, a separator character and the year.
                binding.txtGenre.text = "$month $dayDate\u2e41 $dayYear"

            } else {
                // Other languages get one "MMM dd, yyyy" string.
                binding.txtGenre.text = Utils.reformatDate(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "MMM dd, yyyy", films.openingDate
                )
            }

            // The favorite icon appears only for logged-in users and mirrors isFavFilm.
            if (preferencesHelper.isUserLogin) {
                binding.imgFavorite.isVisible = true
                if (films.isFavFilm) {
                    binding.imgFavorite.setImageResource(DrawableRes.favoriteSelected)
                } else {
                    binding.imgFavorite.setImageResource(DrawableRes.favoriteUnselected)
                }
            } else
                binding.imgFavorite.isVisible = false

        } else {
            binding.imgFavorite.visibility = View.GONE
            binding.txtGenre.visibility = View.GONE
        }

        // Reassigned on every bind so the closure holds this bind's film, not one from an earlier
        // use of the recycled holder.
        binding.imgFavorite.setOnClickListener { view ->
            animateFavoriteClick(films, view)
        }

        binding.imgPoster.setOnClickListener {
            onPosterClick(null, imageUrl, it)
        }

    }
}
