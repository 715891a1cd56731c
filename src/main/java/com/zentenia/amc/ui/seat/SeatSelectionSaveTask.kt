/*
 * Serialises the activity's current film to JSON with Gson, stores it in preferences, then
 * continues to the location check.
 */
package com.zentenia.amc.ui.seat

import com.google.gson.Gson

class SeatSelectionSaveTask(private val activity: SeatActivity) {
    suspend fun runSuspend() {
        val gson = Gson()
        val reqJsonString: String = gson.toJson(SeatActivity.getFilm(activity))
        activity.preferencesHelper.setFilmJson(reqJsonString)
        activity.checkLocationAndProceed()
    }
}
