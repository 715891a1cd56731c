/*
 * Reloads all cinemas into the activity, then on the main thread requests showtimes for the first
 * cinema, or an empty id when there are none, on the selected date.
 */
package com.zentenia.amc.ui.offers

import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reloadCinemas(activity: OffersShowtimesActivity) {
    activity.setAllCinemas(activity.presenter.fetchAllCinemas())

    withContext(Dispatchers.Main) {

        activity.updateShowTimes(
            cinemaIdList = activity.allCinemas.firstOrNull()?.cinemaId ?: "",
            showDate = activity.sessionByExperienceData.data[activity.selectedDatePosition].showdate
        )

        Utils.dataRefreshed = true
    }
}
