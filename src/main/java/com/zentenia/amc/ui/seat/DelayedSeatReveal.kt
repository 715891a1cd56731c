/*
 * Finishes showing the seat screen. For a signed-in user it stores the current time, resets the
 * seat plan and clears the busy flag, then marks seats loaded and shows the heading. After three
 * seconds it ends loading, then hides the carousel when no Fnbs are selected or animates it in
 * half a second later.
 */
package com.zentenia.amc.ui.seat

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.transition.TransitionManager
import com.zentenia.amc.utils.Utils
import app.ui.binding.MainScreenBinding
import kotlinx.coroutines.delay

class DelayedSeatReveal(private val activity: SeatActivity) {
    suspend fun runSuspend() {
        if (SeatActivity.isLoggedIn(activity)) {
            activity.preferencesHelper.setTimestamp(Utils.getCurrentTimeMillis())
            SeatActivity.resetSeatPlan(activity)
            SeatActivity.setBusy(activity, false)
        }
        SeatActivity.setSeatLoaded(activity, true)
        (activity.binding as MainScreenBinding).headingText.visibility = View.VISIBLE
        delay(3000)
        activity.setLoading(false)
        if (SeatActivity.getSelectedFnbs(activity).isEmpty()) {
            (activity.binding as MainScreenBinding).carouselList.visibility = View.GONE
        } else {
            // The reveal is posted to a main-looper Handler rather than run in this coroutine, so
            // cancelling the coroutine does not stop it.
            Handler(Looper.getMainLooper()).postDelayed({
                revealSeatLayout(activity)
            }, 500)
        }
    }

    private fun revealSeatLayout(activity: SeatActivity) {
        TransitionManager.beginDelayedTransition((activity.binding as MainScreenBinding).bannerLayout)
        (activity.binding as MainScreenBinding).carouselList.visibility = View.VISIBLE
    }
}
