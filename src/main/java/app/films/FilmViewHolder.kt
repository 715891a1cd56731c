/*
 * Binds one film to a card view: it loads the poster through Picasso, fills in the title, rating
 * and formatted opening date, and wires the poster and favorite area to
 * FilmsAdapter.OnItemClickListener. A favorite tap runs a two-step scale animation that shrinks
 * and then restores the favorite layout. The listener hears about the toggle only when the first
 * step ends. Click callbacks report adapterPosition at the moment of the click, not the position
 * the item was bound at.
 */
package app.films

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import base.BaseViewHolder
import app.prefs.AppPreferences
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StringRes
import app.ui.binding.AbstractFilmCardBinding
import app.util.PreferenceStore
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.utils.Utils
import com.squareup.picasso.Picasso

class FilmViewHolder(private val context: Context, private val onItemClickListener: FilmsAdapter.OnItemClickListener, private val binding: AbstractFilmCardBinding, private val preferencesHelper: AppPreferences) : BaseViewHolder(binding.root) {
    private var loader: PreferenceStore? = null
    /**
     * Half the screen width, so a 1080 px screen gives 540; the height below is 1.2 times that,
     * 648.
     */
    private val cardWidth = Utils.screenWidth / 2
    private val cardHeight = (cardWidth * 1.20).toInt()

    /**
     * Does nothing unless the user is logged in; otherwise it sets the favorite icon and label,
     * then shrinks the layout to 85% over 400 ms before handing off to onFavoriteAnimationEnd.
     */
    private fun animateFavorite(films: Films, view: View) {
        if(preferencesHelper.isUserLogin)
        {
            binding.imgFavorite.setImageResource(DrawableRes.favoriteIcon)
            binding.txtDuration.text = itemView.context.getString(StringRes.favoriteLabel)
            binding.txtDuration.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.favoriteTextColor))

            binding.layoutFavorite.animate()

                .scaleX(0.85f)
                .scaleY(0.85f)
                .setDuration(400)
                .withEndAction {
                    onFavoriteAnimationEnd(films)
                }
        }
    }

    /**
     * Starts scaling back to full size and reports the toggle right away, so the listener runs
     * while the restore animation is still playing. The new state is the opposite of
     * films.isFavFilm as it stands now, since this holder never writes that flag.
     */
    private fun onFavoriteAnimationEnd(films: Films) {
        binding.layoutFavorite.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(400)
        onItemClickListener.onFavoriteToggled(adapterPosition, !films.isFavFilm,films.filmId)
    }

    private fun onCardClick(imageUrlDetails: String?, imageUrl: String?, view: View) {

        if (imageUrlDetails != null) {
            onItemClickListener.onFilmClick(adapterPosition)
        } else if (imageUrl != null) {
            onItemClickListener.onFilmClick(adapterPosition)
        } else {
            onItemClickListener.onFilmClick(adapterPosition)
        }
    }

    /**
     * A null item skips everything and leaves whatever the recycled views last showed.
     */
    fun bind(films: Films?) {
        if (films != null) {

            var imageUrl: String? = null
            var imageUrlDetails: String? = null
            loader = PreferenceStore(context)

            binding.txtRelease.visibility = View.GONE

            // A null or empty card image and any URL containing "no-image" both fall back to the
            // placeholder; a real URL shows the placeholder until Picasso finishes loading.
            if (films.movieCardImage.isNullOrEmpty()) {
                Picasso.get().load(DrawableRes.posterPlaceholder)
                    .into(binding.imgPoster)
            } else {
                imageUrl = films.movieCardImage
                if (imageUrl != null && !imageUrl!!.contains("no-image")) {
                    Picasso.get().load(imageUrl).placeholder(DrawableRes.posterPlaceholder)
                        .into(binding.imgPoster)
                } else {
                    Picasso.get().load(DrawableRes.posterPlaceholder)
                        .into(binding.imgPoster)
                }
            }

            binding.txtTitle.text = films.title

            if (!films.filmRating.ratingName.isNullOrEmpty()) {
                binding.txtRating.visibility = View.VISIBLE
                binding.txtRating.text = films.filmRating.ratingName
            } else {
                binding.txtRating.visibility = View.GONE
            }

            binding.viewDot.visibility = View.GONE

            // The opening date is shown in txtGenre after conversion to the "MMM dd, yyyy"
            // pattern; an empty date hides that view.
            if (films.openingDate.isNotEmpty()) {
                binding.txtGenre.visibility = View.VISIBLE

                val openingDate = Utils.reformatDate(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "MMM dd, yyyy",
                    films.openingDate
                )
                binding.txtGenre.text = openingDate
            } else {
                binding.txtGenre.visibility = View.GONE
            }

            // The favorite icon, label and colour are set again on every bind, so a recycled card
            // does not keep what a previous item showed.
            binding.imgFavorite.setImageResource(DrawableRes.favoriteIcon)
            binding.txtDuration.text = itemView.context.getString(StringRes.favoriteLabel)
            binding.txtDuration.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.favoriteTextColor))

            binding.layoutFavorite.visibility = View.VISIBLE

            binding.layoutFavorite.setOnClickListener {
                animateFavorite(films, it)
            }

            // Setting click listener for the film
            binding.imgPoster.setOnClickListener { onCardClick(imageUrlDetails, imageUrl, it) }
        }
    }

}
