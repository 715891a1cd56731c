/*
 * Callbacks for the offer showtimes screen: the results of changing a favourite cinema, sessions
 * grouped by experience or by show date, and an error message.
 */
package app.offers

import app.base.BaseListener
import com.zentenia.amc.network.datamodel.SessionByExperienceData
import com.zentenia.amc.network.datamodel.SessionByShowDate

/** The offer showtimes screen as OffersPresenter reports to it. */
interface OffersView : BaseListener {
    fun onCinemaFavoriteChanged(cinemaId: String, isFavourite: Boolean)
    fun onFavCinemaUpdated(isFavourite: Boolean, position: Int, showMessage: Boolean)
    fun onSessionDataLoaded(data: SessionByExperienceData)
    fun onShowDateResponse(data: SessionByShowDate)
    fun showError(message: String)
}
