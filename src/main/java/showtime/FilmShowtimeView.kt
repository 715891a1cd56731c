package showtime

import app.base.BaseListener

/**
 * The showtimes screen of one film, as FilmShowtimePresenter reports to it.
 */
interface FilmShowtimeView : BaseListener {

    fun setLoading(loading: Boolean)

    fun setSessionsVisible(visible: Boolean)

    fun showProgress(show: Boolean)

    /** The favourite mark of this cinema was added (true) or removed (false). */
    fun onLocationFavouriteUpdated(locationId: String, isFavourite: Boolean)
}
