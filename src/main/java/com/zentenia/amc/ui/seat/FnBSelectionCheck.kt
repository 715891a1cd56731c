/*
 * Either raises a food-and-beverage selection by one or, once the limit is reached, shows the
 * max-items message. The current count and the limit are read from the list's last entry, while
 * the update is applied to fnb.
 */
package com.zentenia.amc.ui.seat

import app.resources.R
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB
import kotlinx.coroutines.launch

internal class FnBSelectionCheck(
    private val items: MutableList<FnB>,
    private val activity: SeatActivity,
    private val fnb: FnB,
) {
    operator fun invoke() {
        // items must not be empty, because last() throws NoSuchElementException on an empty list.
        if (items.last().itemMaxCount > items.last().itemSelectedCount) {
            val newQuantity = items.last().itemSelectedCount.plus(1)
            activity.activityScope.launch {
                activity.updateSelectionAsync(fnb, newQuantity)
            }
        } else {
            val maxCount = items.last().itemMaxCount.toString()
            val message =
                activity.getString(R.string.max_items_reached, maxCount)
            activity.showSeatMessage(message = message)
        }
    }
}
