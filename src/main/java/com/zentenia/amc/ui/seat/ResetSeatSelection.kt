/*
 * Flags refreshing, clears the chosen tickets and the selected-seat response, shows the seat
 * legend, marks the reward offer pending, then calls refreshSession with false.
 */
package com.zentenia.amc.ui.seat

import com.zentenia.amc.network.datamodel.SelectedSeatsResp

class ResetSeatSelection(private val activity: SeatActivity) {
    suspend fun run() {
        setRefreshing(activity, true)
        getSelectedTickets(activity).clear()
        setSeatLegendVisible(activity, true)
        setSelectedSeatsResp(activity, SelectedSeatsResp(ArrayList()))
        setBusy(activity, false)
        activity.setRewardOfferPending(true)
        refreshSession(activity, false)
    }

}
