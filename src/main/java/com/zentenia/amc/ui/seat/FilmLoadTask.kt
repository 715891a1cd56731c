/*
 * Looks up films by the activity's film id, keeps only the first match, then saves it on the main
 * thread; a null or empty result ends the chain silently.
 */
package com.zentenia.amc.ui.seat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilmLoadTask(private val activity: SeatActivity) {
    suspend fun runSuspend() {
        val filmsRoomList = activity.presenter.fetchFilmById(SeatActivity.getFilmId(activity).toString())
        if (!filmsRoomList.isNullOrEmpty()) {
            val film = filmsRoomList[0]
            SeatActivity.setFilm(activity, film)
            withContext(Dispatchers.Main) {
                SeatSelectionSaveTask(activity).runSuspend()
            }
        }
    }
}
