/*
 * Refreshes the activity's cinema list, writes one cinema's favorite flag through the DAO, waits
 * three seconds, then reloads the list so it shows the change. On the main thread, a non-negative
 * update result marks data as refreshed and hides the loader.
 */
package com.zentenia.amc.ui.offers

import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import loader.Loader

suspend fun updateFavoriteCinema(activity: OffersShowtimesActivity, cinemaId: String, favorite: Boolean) {
    activity.setAllCinemas(activity.presenter.fetchAllCinemas())
    val updateRowId = activity.amcContentDao.updateFavCinema(cinemaId, favorite)
    Logger.logError("Offer Showtimes Fav Updated", updateRowId.toString())
    delay(3000)
    activity.setAllCinemas(activity.presenter.fetchAllCinemas())
    withContext(Dispatchers.Main) {

        if (updateRowId >= 0) {
            Logger.logError("Offer Showtimes", "Fav success")
            Utils.dataRefreshed = true
            Loader.hide()
        }

    }
}
