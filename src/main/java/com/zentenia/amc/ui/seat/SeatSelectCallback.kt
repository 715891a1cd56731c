/*
 * Handles the two answers to a prompt about one tapped seat in the SeatActivity seat map. A
 * positive answer asks the activity to validate the seat. If it is valid, the seat goes into the
 * activity's selected-seats response and ticket list, and its button shows as selected. If the
 * seat's area also matches the code of the group at seatIndex, the seat is counted into that
 * group's lists. A non-null countK caps how many tickets may be held; at the cap a dismissable
 * limit alert is shown instead. A negative answer only shows the seat button as unavailable.
 */
package com.zentenia.amc.ui.seat

import androidx.core.content.ContextCompat
import app.listeners.ProgressListener
import app.resources.DrawableRes
import app.resources.StringRes
import com.zentenia.amc.network.datamodel.Seat
import com.zentenia.amc.network.datamodel.SelectedSeatsResp
import com.zentenia.amc.utils.Logger

/**
 * seats and seatPosition pick the tapped seat. seatIndex picks the group in activity.seatList that
 * it is counted into. rowIndex and colIndex go to validation and are stored as text.
 */
class SeatSelectCallback(
    private val countK: Int?,
    private val activity: SeatActivity,
    private val seatIndex: Int,
    private val seats: List<Seat>,
    private val seatPosition: Int,
    private val rowIndex: Int,
    private val colIndex: Int,
    private val selectedList: ArrayList<String>
) : ProgressListener {
    override fun onPositiveClick(index: Int) {
        // A null countK means no cap. That branch below repeats the same recording steps without
        // the size check.
        if (countK != null) {
            // The check is strictly greater than. With countK 4 and three tickets held, 4 > 3 lets
            // one more seat in; with four held, the limit alert shows.
            if (countK > activity.selectedTickets.size) {
            // When validation fails, nothing is recorded and no alert is shown.
            if (activity.validateSeatSelection(seatIndex, seats, seatPosition, rowIndex, colIndex, selectedList)) {
                // The seat's own area, column, name, row and status are copied, tagged with the
                // label "Selected".
                activity.selectedSeatsResponse.data.add(SelectedSeatsResp.SelectedSeatData( seats[seatPosition].area, seats[seatPosition].colIndex, seats[seatPosition].name, seats[seatPosition].rowindex, seats[seatPosition].status, "Selected"))

                activity.getSeatButton().setImageDrawable(
                    ContextCompat.getDrawable(
                        activity, DrawableRes.ic_seat_sel
                    )
                )
                // selectedTickets is what the cap above is measured against, so every accepted
                // seat must be added here for the limit to hold.
                activity.selectedTickets.add(seats[seatPosition].name)
                Logger.logError("seats", "SEATS ::: ${seats[seatPosition].name}")
                activity.showShareBookingForActivity()
                val seatCode = seats[seatPosition].lockcode
                val seatName = seats[seatPosition].name
                val style = seats[seatPosition].style
                val seatcode1 = seats[seatPosition].area
                // A seat whose area differs from this group's code still counts as a selected
                // ticket. The group's quantity and lists stay unchanged.
                if (seatcode1 == activity.seatList[seatIndex].code) {
                    // quantity counts the seats selected within this group, one per accepted seat.
                    activity.seatList[seatIndex].quantity =
                        activity.seatList[seatIndex].quantity + 1
                    if(activity.getTinyDB2().getString("lang") == "ar-SA"){
                        val name = activity.seatList[seatIndex].tickettypes?.get(0)?.altdescription
                    }else{
                        val name = activity.seatList[seatIndex].tickettypes?.get(0)?.description
                    }
                    val code = activity.seatList[seatIndex].tickettypes?.get(0)?.price
                    // Each list is created on the group's first seat. The five lists are appended
                    // in the same step here, so entries added by this method line up by position.
                    if (activity.seatList[seatIndex].seatstrinfo == null) {
                        activity.seatList[seatIndex].seatstrinfo = arrayListOf()
                    }
                    activity.seatList[seatIndex].seatstrinfo!!.add(
                        seats[seatPosition].name)

                    if (activity.seatList[seatIndex].seatLockCodeinfo == null) {
                        activity.seatList[seatIndex].seatLockCodeinfo = arrayListOf()
                    }
                    activity.seatList[seatIndex].seatLockCodeinfo!!.add(
                        seats[seatPosition].lockcode)

                    if (activity.seatList[seatIndex].seatSelTypeinfo== null) {
                        activity.seatList[seatIndex].seatSelTypeinfo = arrayListOf()
                    }
                    // The group index is stored as text, next to the row and column indexes below.
                    activity.seatList[seatIndex].seatSelTypeinfo!!.add(
                        seatIndex.toString())

                    if (activity.seatList[seatIndex].seatSelRowinfo== null) {
                        activity.seatList[seatIndex].seatSelRowinfo = arrayListOf()
                    }
                    activity.seatList[seatIndex].seatSelRowinfo!!.add(
                        rowIndex.toString())

                    if (activity.seatList[seatIndex].seatSelColinfo== null) {
                        activity.seatList[seatIndex].seatSelColinfo = arrayListOf()
                    }
                    activity.seatList[seatIndex].seatSelColinfo!!.add(
                        colIndex.toString())
                    // checkSeat marks that the group holds at least one selected seat. It is only
                    // ever set to true here, never cleared.
                    if (!activity.seatList[seatIndex].checkSeat
                    ) {
                        activity.seatList[seatIndex].checkSeat = true
                    }
                }
            }
            } else {
                // The title and message are joined by a blank line into one alert text, with the
                // ok string as its button label.
                activity.dialogUtils.showDismissableAlert(
                    -1, activity, EmptySeatListener(), activity.getString(
                        StringRes.seat_limit_title
                    ) + "\n\n" + activity.getString(StringRes.seat_limit_message), activity.getString(StringRes.ok)
                )
            }
        } else {
            // Uncapped path: the same validation and recording as the capped path, with no limit
            // alert.
            if (activity.validateSeatSelection(
                    seatIndex,
                    seats,
                    seatPosition,
                    rowIndex,
                    colIndex,
                    selectedList
                )
            ) {
                // The same copy of the seat as in the capped path, tagged with the label
                // "Selected".
                activity.selectedSeatsResponse.data.add(
                    SelectedSeatsResp.SelectedSeatData(
                        seats[seatPosition].area,
                        seats[seatPosition].colIndex,
                        seats[seatPosition].name,
                        seats[seatPosition].rowindex,
                        seats[seatPosition].status,
                        "Selected"
                    )
                )

                activity.getSeatButton().setImageDrawable(
                    ContextCompat.getDrawable(
                        activity, DrawableRes.ic_seat_sel
                    )
                )
                // Adding here keeps selectedTickets in step with the selected-seats response.
                activity.selectedTickets.add(seats[seatPosition].name)
                Logger.logError("seats", "SEATS ::: ${seats[seatPosition].name}")
                activity.showShareBookingForActivity()
                val seatCode = seats[seatPosition].lockcode
                val seatName = seats[seatPosition].name
                val style = seats[seatPosition].style
                //Find the seat quantity
                val seatcode1 = seats[seatPosition].area
                // As above, only a seat whose area matches the group's code is counted into that
                // group.
                if (seatcode1 == activity.seatList[seatIndex].code) {
                    activity.seatList[seatIndex].quantity =
                        activity.seatList[seatIndex].quantity + 1
                    if (activity.getTinyDB2().getString("lang") == "ar-SA") {
                        val name =
                            activity.seatList[seatIndex].tickettypes?.get(0)?.altdescription
                    } else {
                        val name =
                            activity.seatList[seatIndex].tickettypes?.get(0)?.description
                    }
                    val code = activity.seatList[seatIndex].tickettypes?.get(0)?.price
                    // These lists are created on first use and appended together, so position i in
                    // each describes the same seat.
                    if (activity.seatList[seatIndex].seatstrinfo == null) {
                        activity.seatList[seatIndex].seatstrinfo = arrayListOf()
                    }
                    activity.seatList[seatIndex].seatstrinfo!!.add(
                        seats[seatPosition].name
                    )

                    if (activity.seatList[seatIndex].seatLockCodeinfo == null) {
                        activity.seatList[seatIndex].seatLockCodeinfo = arrayListOf()
                    }
                    activity.seatList[seatIndex].seatLockCodeinfo!!.add(
                        seats[seatPosition].lockcode
                    )

                    if (activity.seatList[seatIndex].seatSelTypeinfo == null) {
                        activity.seatList[seatIndex].seatSelTypeinfo = arrayListOf()
                    }
                    activity.seatList[seatIndex].seatSelTypeinfo!!.add(
                        seatIndex.toString()
                    )

                    if (activity.seatList[seatIndex].seatSelRowinfo == null) {
                        activity.seatList[seatIndex].seatSelRowinfo = arrayListOf()
                    }
                    activity.seatList[seatIndex].seatSelRowinfo!!.add(
                        rowIndex.toString()
                    )

                    if (activity.seatList[seatIndex].seatSelColinfo == null) {
                        activity.seatList[seatIndex].seatSelColinfo = arrayListOf()
                    }
                    activity.seatList[seatIndex].seatSelColinfo!!.add(
                        colIndex.toString()
                    )
                    // Flags the group as holding a selected seat; it is never unset here.
                    if (!activity.seatList[seatIndex].checkSeat
                    ) {
                        activity.seatList[seatIndex].checkSeat = true
                    }
                }
            }
        }
    }

    /**
     * Declining changes only the button image. No list, counter or response entry is touched.
     */
    override fun onNegativeClick(index: Int) {
        activity.getSeatButton().setImageDrawable(
            ContextCompat.getDrawable(
                activity, DrawableRes.ic_seat_unavl
            )
        )
    }
}
