/*
 * Prepares the seat layout on the caller's dispatcher, then applies the refresh on the main
 * thread.
 */
package com.zentenia.amc.ui.seat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SeatActivity.refreshSeats() {
    prepareSeatLayout()

    withContext(Dispatchers.Main) {
        applySeatRefresh()
    }
}
