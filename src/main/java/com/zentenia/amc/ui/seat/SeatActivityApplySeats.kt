/*
 * Rebuilds per-seat selection details from stored comma-separated records, then restores one saved
 * ticket quantity. Each record's fields are split into five parallel lists. These are zipped by
 * position into triples and pairs, which are written onto the seatList entries chosen by the
 * parsed ticket-type field. refreshSeatData runs at the end even when both inputs are null or
 * empty.
 */
package com.zentenia.amc.ui.seat

import com.zentenia.amc.network.datamodel.foodAndBeverages.db.RowsColumns
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.SeatsQuantity

// Restores a stored seat selection into seatList and the saved ticket quantities.
internal fun SeatActivity.applySeatData(
    rowsColumnsList: List<RowsColumns>?,
    ticketTypeList: ArrayList<String>,
    rowsList: ArrayList<String>,
    columnsList: ArrayList<String>,
    seatsList: ArrayList<String>,
    lockCodesList: ArrayList<String>,
    selectedSeatsInfoList: ArrayList<Triple<String, String, String>>,
    selectedSeatsRowList: ArrayList<Pair<String, String>>,
    seatsQuantityinfo: List<SeatsQuantity>?,
) {
    if (!rowsColumnsList.isNullOrEmpty()) {
        for (i in rowsColumnsList.indices) {
            // Records with no seats are skipped, so their other fields add nothing and cannot
            // shift the positions of the parallel lists.
            if (rowsColumnsList[i].seats.isNullOrEmpty()) continue
            // Each field is split on commas, so "2, 2", "A,A" and "5,6" add two entries per list;
            // after trimming these become ("2","A","5") and ("2","A","6").
            ticketTypeList.addAll(rowsColumnsList[i].selectedTicketType.split(","))
            rowsList.addAll(rowsColumnsList[i].selectedRow.split(","))
            columnsList.addAll(rowsColumnsList[i].selectedColumn.split(","))
            seatsList.addAll(rowsColumnsList[i].seats.split(","))
            lockCodesList.addAll(rowsColumnsList[i].lockCode.split(","))
        }

        // Index j pairs the j-th entry of every list, so the lists are read as aligned by
        // position; the loop length comes from rowsList alone.
        for (j in rowsList.indices) {
            selectedSeatsInfoList.add(
                Triple(
                    ticketTypeList[j].trim(),
                    rowsList[j].trim(),
                    columnsList[j].trim(),
                ),
            )
            selectedSeatsRowList.add(
                Pair(
                    seatsList[j].trim(),
                    lockCodesList[j].trim(),
                ),
            )
        }

        if (selectedSeatsInfoList.isNotEmpty()) {
            // Every referenced entry is reset in a separate pass first, so an entry named by
            // several selections keeps all of them rather than only the last. The first triple
            // field is parsed with toInt and used as the seatList index.
            for (i in selectedSeatsInfoList.indices) {
                var seatData = seatList[selectedSeatsInfoList[i].first.toInt()]
                seatData.seatSelTypeinfo = ArrayList()
                seatData.seatSelRowinfo = ArrayList()
                seatData.seatSelColinfo = ArrayList()
                seatData.seatstrinfo = ArrayList()
                seatData.seatLockCodeinfo = ArrayList()
            }

            for (i in selectedSeatsInfoList.indices) {
                var seatData = seatList[selectedSeatsInfoList[i].first.toInt()]
                seatData.seatSelTypeinfo!!.add(selectedSeatsInfoList[i].first)
                seatData.seatSelRowinfo!!.add(selectedSeatsInfoList[i].second)
                seatData.seatSelColinfo!!.add(selectedSeatsInfoList[i].third)
                seatData.seatstrinfo!!.add(selectedSeatsRowList[i].first)
                seatData.seatLockCodeinfo!!.add(selectedSeatsRowList[i].second)
                // selectedTickets receives the seat string of each restored selection, in the same
                // order.
                selectedTickets.add(selectedSeatsRowList[i].first)
            }
        }
    }

    if (!seatsQuantityinfo.isNullOrEmpty() && seatList.isNotEmpty()) {
        // Only the first entry that has ticket types is examined. Each SeatsQuantity whose
        // ticketType equals that entry's first description overwrites its quantity, so the last
        // match wins.
        val seatsWithTickettypes = seatList.filterIndexed { _, selectData ->
            !selectData.tickettypes.isNullOrEmpty()
        }
        for (i in seatsQuantityinfo.indices) {
            if (seatsWithTickettypes.isNotEmpty() && seatsWithTickettypes.first().tickettypes?.first()?.description.equals(seatsQuantityinfo[i].ticketType)) {
                seatsWithTickettypes.first().quantity = seatsQuantityinfo[i].ticketQuantity
            }
        }
    }

    refreshSeatData()
}
