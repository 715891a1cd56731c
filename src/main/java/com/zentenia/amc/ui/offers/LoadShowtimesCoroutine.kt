/*
 * Loads films, cinemas and experiences into the activity in that order, then on the main thread
 * checks the token before it requests the offer's sessions.
 */
package com.zentenia.amc.ui.offers

import app.resources.StringRes
import app.util.DialogCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadShowtimes(activity: OffersShowtimesActivity) {
    activity.setAllFilms(activity.presenter.fetchAllFilms())
    activity.setAllCinemas(activity.presenter.fetchAllCinemas())
    activity.setAllExperiences(activity.presenter.fetchExperiences())

    withContext(Dispatchers.Main) {
        activity.ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                // Sessions are requested only once the token is valid.
                activity.presenter.fetchOfferSessions(activity.offerId)
            }

            // If the token can't be made valid, no sessions are requested and the user sees only
            // the generic error dialog.
            override fun onFailure() {
                activity.dialogUtils.showInfo(activity, activity.getString(StringRes.errorMessage))
            }
        })
    }
}
