/*
 * When a seat icon's animation ends, this puts back the icon for the seat type and removes the
 * seat label from the activity's selected seats. Once no seats remain, it hides the booked-seats
 * panel and its legend. Start and repeat events are ignored.
 */
package com.zentenia.amc.ui.seat

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.resources.R

class SeatIconAnimationListener(
    private val seatType: String,
    private val imageView: ImageView,
    private val activity: SeatActivity,
    private val seatLabel: String,
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        // The match is exact and case-sensitive, so any other value, for example "STANDARD" or
        // "wheelchair", falls back to the available-seat drawable.
        val drawableRes = when (seatType) {
            "WHEELCHAIR" -> R.drawable.seat_wheelchair
            "COMPANION" -> R.drawable.seat_companion
            "RECLINER" -> R.drawable.ic_recliner
            else -> R.drawable.seat_available
        }
        imageView.setImageDrawable(
            ContextCompat.getDrawable(
                activity.getActivity(),
                drawableRes,
            ),
        )
        activity.selectedSeats2.remove(seatLabel)
        // This runs after the removal, so deselecting the last remaining seat is what hides both
        // views.
        if (activity.selectedSeats2.isEmpty()) {
            activity.getBinding().llBookedSeats.visibility = View.GONE
            activity.getBinding().tvBookedSeatLegend.visibility = View.GONE
        }
    }

    override fun onAnimationStart(animation: Animation?) {
        // not implemented
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // not implemented
    }
}
