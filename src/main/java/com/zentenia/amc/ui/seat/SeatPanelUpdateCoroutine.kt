/*
 * Refreshes the seat screen's food-and-beverage panel from the activity's selected list. When the
 * list has entries, it shows the list with a fresh adapter and computes the price and item count.
 * Otherwise it hides the panel and uses zero totals. Either way, the totals are passed to
 * updateSeatTotals.
 */
package com.zentenia.amc.ui.seat

import android.view.View
import app.fnb.ui.FnbAdapter
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB

internal class SeatPanelUpdateCoroutine(
    private val activity: SeatActivity,
) {
    operator fun invoke() {
        val selectedSeatLabels: List<FnB>? = activity.selectedSeatLabels

        val itemsPrice: Double
        val fnBItems: Int

        if (!selectedSeatLabels.isNullOrEmpty()) {
            activity.getBinding().dividerThree.visibility = View.VISIBLE
            activity.getBinding().languageText.visibility = View.VISIBLE
            activity.getBinding().listView.visibility = View.VISIBLE

            // The cast requires the list to be an ArrayList at runtime. Any other List
            // implementation throws ClassCastException here.
            activity.seatAdapter = FnbAdapter(activity, selectedSeatLabels as ArrayList<FnB>, activity)
            activity.getBinding().listView.adapter = activity.seatAdapter
            activity.getBinding().listView.adapter?.notifyDataSetChanged()
            itemsPrice = activity.getSeatTotal(selectedSeatLabels)
            fnBItems = activity.countFnbItemsOf(selectedSeatLabels)
        } else {
            activity.getBinding().dividerThree.visibility = View.GONE
            activity.getBinding().languageText.visibility = View.GONE
            activity.getBinding().listView.visibility = View.GONE
            // A null list and an empty list both reach this branch and reset the totals to 0.0 and
            // 0 items.
            itemsPrice = 0.0
            fnBItems = 0
        }
        activity.updateSeatTotals(itemsPrice, fnBItems)
    }
}
