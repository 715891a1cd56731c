/*
 * Suspend extension on SeatActivity that reads every food and drink row from the DAO, then does
 * all view work on the main thread. The Ref holders pass the recomputed total price and item count
 * back to the caller. The changed sub item gets its new count before onFnbItemChanged receives it.
 */
package com.zentenia.amc.ui.seat

import android.view.View
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the stored F&B items, then refreshes the list, the totals and the changed item on the main thread
internal suspend fun SeatActivity.fnbLoadCoroutine(
    totalPrice: Ref.DoubleRef,
    fnbTotalItem: Ref.IntRef,
    fnb: FnB,
    increaseCount_updatedTickets: Int
) {
    // This query runs on the caller's dispatcher; only the block below is moved to the main
    // thread.
    fnbItems = amcFnBDao.getAllFoodAndDrinks()

    withContext(Dispatchers.Main) {
        // When selectedSeatLabels is null or empty, the list section is hidden and both Ref values
        // keep what the caller passed in.
        if (!selectedSeatLabels.isNullOrEmpty()){
            binding2.apply {
                dividerThree.visibility = View.VISIBLE
                languageText.visibility = View.VISIBLE
                listView.visibility = View.VISIBLE
            }
            fnbAdapter?.updateItems(selectedSeatLabels as ArrayList<FnB>)
            totalPrice.element = getSeatTotal(selectedSeatLabels as ArrayList<FnB>)
            fnbTotalItem.element = countFnbItemsOf(selectedSeatLabels as ArrayList<FnB>)
        } else{
            with(binding2) {
                dividerThree.visibility = View.GONE
                languageText.visibility = View.GONE
                listView.visibility = View.GONE
            }
        }
        // This runs in both branches, so the totals show either the recomputed values or the
        // caller's original ones.
        updateSeatTotals(totalPrice.element, fnbTotalItem.element)
        // look up the sub item this FnB row refers to
        val itemPrice = fnbDataList?.list?.get(fnb.itemPosition)
            ?.mSubFnBItems?.subItemList?.get(fnb.subItemPosition)

        // If any index lookup yields null, itemPrice is null and no count, deselection or callback
        // happens.
        itemPrice?.itemCount = increaseCount_updatedTickets
        // when the count drops to zero, deselect the item and its alternate items
        if (increaseCount_updatedTickets == 0){
            itemPrice?.fnbList?.firstOrNull()?.isItemSelected = false
            if (!itemPrice?.fnbList?.firstOrNull()?.fnbs_alternateitems.isNullOrEmpty()
                || !itemPrice?.fnbList?.firstOrNull()?.modifierGroups.isNullOrEmpty()){
                if (!itemPrice?.fnbList?.firstOrNull()?.fnbs_alternateitems.isNullOrEmpty()){
                    itemPrice?.fnbList?.firstOrNull()?.fnbs_alternateitems?.forEach {
                        it.isItemSelected = false
                        it.isLastItemSelected = false
                    }
                }
            }
        }
        itemPrice?.let {
            fnbTicketPrice -> onFnbItemChanged(fnbTicketPrice)
        }
    }
}
