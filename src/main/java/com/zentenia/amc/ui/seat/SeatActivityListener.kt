/*
 * Handles the two buttons of the reward dialog. Confirming applies the stored reward only when one
 * is selected, while declining clears it and refreshes the session.
 */
package com.zentenia.amc.ui.seat

import android.content.Context
import android.view.View
import android.widget.Toast
import app.ui.binding.MainScreenBinding
import com.zentenia.amc.network.datamodel.RewardsData
import app.listeners.ProgressListener
import app.resources.StringRes

internal class SeatActivityListener(
    private val selectedList: ArrayList<RewardsData.RewardsTicketTypes>,
    private val host: SeatActivity,
) : ProgressListener {

    override fun onPositiveClick(value: Int) {
        // When no reward is selected, the dialog stays open and only a short toast is shown.
        if (selectedList.any { it.isSelected }) {
            host.dialogUtils.dismissDialog()
            (host.binding as MainScreenBinding).dialogblurlayout.visibility = View.GONE
            // The dialog and blur layer are hidden before the stored rewardsID is passed to
            // handleSeatMessage.
            host.tinyDB.getString("rewardsID")
                .let(host::handleSeatMessage)
        } else {
            val context: Context = host
            Toast.makeText(
                context,
                context.getString(StringRes.noRewardSelected),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    override fun onNegativeClick(value: Int) {
        // Declining stores an empty rewardsID but still marks the offer as applied. It then
        // refreshes with true only for users who are neither corporate nor guest.
        host.tinyDB.putString("rewardsID", "")
        host.tinyDB.putBoolean("rewardOfferApplied", true)
        (host.binding as MainScreenBinding).dialogblurlayout.visibility = View.GONE
        host.refreshSession(!host.isCorpUser() && !host.isGuest())
    }
}
