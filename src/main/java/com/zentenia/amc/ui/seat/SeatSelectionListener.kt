/*
 * Handles the answer to a seat dialog for the seat at clipsPosition in seatRowResp. On confirm, it
 * first checks the ticket limit, then asks the activity to validate the seat. If the seat is
 * valid, it records the seat in the activity's selected-seat data and ticket list and shows the
 * selected image on the seat button. If the seat's area matches the seatList entry at position1,
 * it also raises that entry's quantity and extends its per-seat lists. On cancel, the button goes
 * back to the available image.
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
 * A null ticketLimit means no limit. position1 indexes activity.seatList, clipsPosition indexes
 * seatRowResp, and key and key1 are stored as the seat's row and column.
 */
class SeatSelectionListener internal constructor(
    private val ticketLimit: Int?,
    private val activity: SeatActivity,
    private val position1: Int,
    private val seatRowResp: List<Seat>,
    private val clipsPosition: Int,
    private val key: Int,
    private val key1: Int,
    private val seatSelectList: ArrayList<*>?
) : ProgressListener {
    override fun onPositiveClick(requestCode: Int) {
        // The limited and unlimited branches run the same recording steps. Only the limited branch
        // checks the count first.
        if (ticketLimit != null) {
            // A seat may be added only while fewer tickets are selected than the limit. With a
            // limit of 4, three selected tickets let the seat through, but four show the alert.
            if (ticketLimit > activity.selectedTickets.size) {
                // When validateSeatSelection returns false, nothing below runs. The button image
                // is left as it is.
                val isValid = activity.validateSeatSelection(
                    position1,
                    seatRowResp,
                    clipsPosition,
                    key,
                    key1,
                    seatSelectList
                )
                if (isValid) {
                    // The record copies area, column, name, row and status from the seat and
                    // labels it "Selected".
                    val selectedSeatData = SelectedSeatsResp.SelectedSeatData(
                        seatRowResp[clipsPosition].area,
                        seatRowResp[clipsPosition].colIndex,
                        seatRowResp[clipsPosition].name,
                        seatRowResp[clipsPosition].rowindex,
                        seatRowResp[clipsPosition].status,
                        "Selected"
                    )
                    activity.selectedSeatsResponse.data.add(selectedSeatData)

                    activity.seatButton.setImageDrawable(ContextCompat.getDrawable(activity, DrawableRes.seatSelected))
                    val seatLabel = seatRowResp[clipsPosition].name
                    Logger.logError("seats", "SEATS ::: $seatLabel" )
                    // selectedTickets is the list whose size the limit check reads, so each
                    // confirmed seat counts toward the limit.
                    activity.selectedTickets.add(seatLabel)
                    activity.showShareBookingForActivity()
                    val lockcode = seatRowResp[clipsPosition].lockcode
                    var lockcode2 = seatRowResp[clipsPosition].name
                    val style = seatRowResp[clipsPosition].style
                    val areaCode = seatRowResp[clipsPosition].area
                    val areaCode2 = activity.seatList[position1].code
                    // The seatList entry is updated only when the seat's area equals the entry's
                    // code. Otherwise the seat is still recorded in the activity but not counted
                    // in that entry.
                    if (areaCode.equals(areaCode2)) {
                        val seatdata = activity.seatList[position1]
                        // Each confirmed seat adds one to the entry's quantity, so 2 becomes 3.
                        var quantity2 = seatdata.quantity
                        quantity2 += 1
                        seatdata.quantity = quantity2
                        // Arabic locale reads the alternative ticket description.
                        if (activity.tinyDB2.getString("lang").equals("ar-SA")) {
                            val description3 = seatdata.tickettypes?.get(0)?.altdescription
                        } else {
                            val description2 = seatdata.tickettypes?.get(0)?.description
                        }
                        val price2 = seatdata.tickettypes?.get(0)?.price
                        // Each list is created on first use, so the entry's first seat starts it.
                        if (seatdata.seatstrinfo == null) {
                            seatdata.seatstrinfo = ArrayList()
                        }
                        // The five per-seat lists grow together by one element per seat. Index i
                        // in seatstrinfo, seatLockCodeinfo, seatSelTypeinfo, seatSelRowinfo and
                        // seatSelColinfo therefore describes the same seat, with position1, key
                        // and key1 stored as strings.
                        seatdata.seatstrinfo!!.add(seatRowResp[clipsPosition].name)
                        if (seatdata.seatLockCodeinfo == null) {
                            seatdata.seatLockCodeinfo = ArrayList()
                        }
                        seatdata.seatLockCodeinfo!!.add(seatRowResp[clipsPosition].lockcode)
                        if (seatdata.seatSelTypeinfo == null) {
                            seatdata.seatSelTypeinfo = ArrayList()
                        }
                        seatdata.seatSelTypeinfo!!.add(position1.toString())
                        if (seatdata.seatSelRowinfo == null) {
                            seatdata.seatSelRowinfo = ArrayList()
                        }
                        seatdata.seatSelRowinfo!!.add(key.toString())
                        if (seatdata.seatSelColinfo == null) {
                            seatdata.seatSelColinfo = ArrayList()
                        }
                        seatdata.seatSelColinfo!!.add(key1.toString())
                        val checkSeat = seatdata.checkSeat
                        // checkSeat becomes true once any seat is added to this entry and is never
                        // cleared here.
                        if (!checkSeat) {
                            seatdata.checkSeat = true
                        }
                    }
                }
            } else {
                // When the limit is reached, a dismissable alert with the alert title and OK
                // strings is shown, with SeatNoOpListener as its listener, and no seat is
                // recorded.
                activity.dialogUtils.showDismissableAlert(
                    -1,
                    activity, SeatNoOpListener(),
                    activity.getString(StringRes.alertTitle),
                    activity.getString(StringRes.okButton))
            }
        } else {
            // With no limit set, validation runs straight away and there is no count check.
            val isValid = activity.validateSeatSelection(
                position1,
                seatRowResp,
                clipsPosition,
                key,
                key1,
                seatSelectList
            )
            // This mirrors the limited branch: a valid seat is recorded, its name is added to
            // selectedTickets, and the button shows it as selected.
            if (isValid) {
                val selectedSeatData = SelectedSeatsResp.SelectedSeatData(
                    seatRowResp[clipsPosition].area,
                    seatRowResp[clipsPosition].colIndex,
                    seatRowResp[clipsPosition].name,
                    seatRowResp[clipsPosition].rowindex,
                    seatRowResp[clipsPosition].status,
                    "Selected"
                )
                activity.selectedSeatsResponse.data.add(selectedSeatData)
                activity.seatButton.setImageDrawable(ContextCompat.getDrawable(activity, DrawableRes.seatSelected))
                val seatLabel = seatRowResp[clipsPosition].name
                Logger.logError("seats", "SEATS ::: $seatLabel" )
                activity.selectedTickets.add(seatLabel)
                activity.showShareBookingForActivity()
                val lockcode = seatRowResp[clipsPosition].lockcode
                var lockcode2 = seatRowResp[clipsPosition].name
                val style = seatRowResp[clipsPosition].style
                val areaCode = seatRowResp[clipsPosition].area
                val areaCode2 = activity.seatList[position1].code
                // As in the limited branch, the seatList entry is touched only when the area codes
                // match.
                if (areaCode.equals(areaCode2)) {
                    val seatdata = activity.seatList[position1]
                    var quantity2 = seatdata.quantity
                    quantity2 += 1
                    seatdata.quantity = quantity2
                    // Arabic locale reads the alternative ticket description.
                    if (activity.tinyDB2.getString("lang").equals("ar-SA")) {
                        val description3 = seatdata.tickettypes?.get(0)?.altdescription
                    } else {
                        val description2 = seatdata.tickettypes?.get(0)?.description
                    }
                    val price2 = seatdata.tickettypes?.get(0)?.price
                    if (seatdata.seatstrinfo == null) {
                        seatdata.seatstrinfo = ArrayList()
                    }
                    // The seat's name, lock code, position1, key and key1 are appended in the same
                    // order as above, keeping the lists aligned by index.
                    seatdata.seatstrinfo!!.add(seatRowResp[clipsPosition].name)
                    if (seatdata.seatLockCodeinfo == null) {
                        seatdata.seatLockCodeinfo = ArrayList()
                    }
                    seatdata.seatLockCodeinfo!!.add(seatRowResp[clipsPosition].lockcode)
                    if (seatdata.seatSelTypeinfo == null) {
                        seatdata.seatSelTypeinfo = ArrayList()
                    }
                    seatdata.seatSelTypeinfo!!.add(position1.toString())
                    if (seatdata.seatSelRowinfo == null) {
                        seatdata.seatSelRowinfo = ArrayList()
                    }
                    seatdata.seatSelRowinfo!!.add(key.toString())
                    if (seatdata.seatSelColinfo == null) {
                        seatdata.seatSelColinfo = ArrayList()
                    }
                    seatdata.seatSelColinfo!!.add(key1.toString())
                    val checkSeat = seatdata.checkSeat
                    if (!checkSeat) {
                        seatdata.checkSeat = true
                    }
                }
            }
        }
    }

    /**
     * Cancel only puts back the available image. Since recording happens only on confirm, nothing
     * recorded is changed.
     */
    override fun onNegativeClick(findItem: Int) {
        activity.seatButton.setImageDrawable(ContextCompat.getDrawable(activity, DrawableRes.seatAvailable))
    }

}
