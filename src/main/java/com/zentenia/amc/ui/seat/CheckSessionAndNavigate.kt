/*
 * Decides where to leave the seat screen after looking up the current film. When the presenter
 * returns a non-empty list for the film id, it opens ShowTimeActivity with the redirection flow
 * and film id. Otherwise it clears the shared Utils selection state and restarts at
 * HomeActivityNew. The lookup runs on the caller's dispatcher, and each branch switches to
 * Dispatchers.Main before building intents and finishing the activity.
 */
package com.zentenia.amc.ui.seat

import android.content.Intent
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckSessionAndNavigate(private val activity: SeatActivity) {
    suspend fun check() {
        var filmId: String = getFilmId(activity)
        var result: ArrayList<*>? = activity.getPresenter().fetchFilmById(
            filmId
        )
        // Both a null result and an empty list take the home branch.
        if (!result.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                var intent = Intent(
                    getActivity(activity),
                    ShowTimeActivity::class.java
                )
                intent.putExtra("redirectionflow", getRedirectionFlow(activity))
                intent.putExtra("extraFilmID", getFilmId(activity))
                activity.startActivity(intent)
                activity.finish()
            }
        } else withContext(Dispatchers.Main) {
            Utils.ticketSelected = false
            Utils.movieMap.clear()
            Utils.seatMap.clear()
            Utils.offerList.clear()
            Utils.reviewList.clear()
            var returnIntent = Intent(
                activity,
                HomeActivityNew::class.java
            )
            // NEW_TASK together with CLEAR_TASK empties the existing task, so Back cannot return
            // to the finished seat screen.
            returnIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(returnIntent)
            activity.finish()
        }
    }

}
