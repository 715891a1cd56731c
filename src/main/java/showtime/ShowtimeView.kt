package showtime

import app.base.BaseListener

/**
 * The showtimes screen of one cinema, as CinemaShowtimePresenter reports to it.
 */
interface ShowtimeView : BaseListener {

    fun showMessage(message: String)
}
