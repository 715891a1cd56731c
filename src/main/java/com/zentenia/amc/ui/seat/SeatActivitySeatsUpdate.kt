/*
 * Passes each received seat list to handleSeatsUpdate together with the host's sessionKey, which
 * is read at call time.
 */
package com.zentenia.amc.ui.seat

import com.zentenia.amc.network.datamodel.SeatData

internal class SeatActivitySeatsUpdate(
    private val host: SeatActivity,
) : (ArrayList<SeatData>) -> Unit {

    override fun invoke(it: ArrayList<SeatData>) {
        host.handleSeatsUpdate(host.sessionKey, it)
    }
}
