/*
 * Runs the seat screen's load sequence as a suspend function. It sets loading, hides the carousel,
 * awaits the seat load and shows the heading. After a fixed pause it clears loading and reveals
 * the carousel only when F&B selections exist.
 */
package com.zentenia.amc.ui.seat

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.transition.TransitionManager
import kotlinx.coroutines.delay

class SeatLoadSequence(private val activity: SeatActivity) {
    suspend fun run() {
        activity.setLoading(true)
        activity.getBinding2().carouselList.visibility = View.GONE
        try {
            awaitSeatLoad(activity, false)
        } catch (e: Exception) {
            setTicketAmount(activity, "0.00")
            setGlassAmount(activity, "0.00")
            setDiscountAmount(activity, "0.00")
            setTotalAmount(activity, "0.00")
            setTicketCount(activity, "0")
            setItemCount(activity, "0")
            awaitSeatLoad(activity, false)
        }
        activity.getBinding2().headingText.visibility = View.VISIBLE

        // Suspends for 3000 ms without blocking the thread, so loading stays set for at least this
        // long after the heading appears.
        delay(3000L)
        activity.setLoading(false)
        // With no selected F&B the carousel stays hidden.
        if (activity.getSelectedFnbs().isEmpty()) {
            activity.getBinding2().carouselList.visibility = View.GONE
        } else {
            var handler: Handler = Handler(
                Looper.getMainLooper()
            )
            // The reveal is posted 500 ms later on the main looper and is animated by a delayed
            // transition on bannerLayout.
            handler.postDelayed(
                {
                    TransitionManager.beginDelayedTransition(
                        activity.getBinding2().bannerLayout
                    )
                    activity.getBinding2().carouselList.visibility = View.VISIBLE
                },
                500L
            )
        }
    }

}
