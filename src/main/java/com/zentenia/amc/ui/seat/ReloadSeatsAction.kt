/*
 * Wraps reloadSeats for this activity as a no-argument function value.
 */
package com.zentenia.amc.ui.seat

class ReloadSeatsAction(private val activity: SeatActivity) : (() -> Unit) {
    override fun invoke() {
        reloadSeats(activity)
    }

}
