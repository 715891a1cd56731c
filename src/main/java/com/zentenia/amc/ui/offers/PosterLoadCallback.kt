/*
 * Picasso callback for a poster load. On success it hides the view, loads the URL into the target
 * without a fade, and fades the view in over 600 ms. On error it shows the placeholder.
 */
package com.zentenia.amc.ui.offers

import androidx.appcompat.widget.AppCompatImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.resources.DrawableRes

class PosterLoadCallback(
    private val view: AppCompatImageView,
    private val url: String,
    private val target: AppCompatImageView
) : Callback {

    override fun onSuccess() {
        view.alpha = 0F
        Picasso.get().load(url).noFade().placeholder(DrawableRes.posterPlaceholder).into(target)
        view.animate().setDuration(600).alpha(1F).start()
    }

    override fun onError(e: Exception) {
        Picasso.get().load(DrawableRes.posterPlaceholder).into(target)
    }
}
