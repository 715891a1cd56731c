/*
 * Prepares the seat layout, then on the main thread clears selected tickets, sets an empty
 * selected-seats response, releases busy, marks the reward offer pending and refreshes the
 * session.
 */
package com.zentenia.amc.ui.seat

import com.zentenia.amc.network.datamodel.SelectedSeatsResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SeatActivity.refreshAndClearSeats() {
    prepareSeatLayout()

    withContext(Dispatchers.Main) {
        setRefreshing(true)
        selectedTickets.clear()
        isSeatLegendVisible = true

        setSelectedSeatsResp(SelectedSeatsResp(ArrayList()))
        setBusy(false)
        setRewardOfferPending(true)
        refreshSession(false)
    }
}
