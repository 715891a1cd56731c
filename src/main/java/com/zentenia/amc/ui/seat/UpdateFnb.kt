package com.zentenia.amc.ui.seat

import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Updates the item count of a food and beverage selection and refreshes the local data
internal suspend fun SeatActivity.updateFnb(fnb: FnB, itemCount: Int) {
    amcFnBDao.updateFnbByItemId(fnb.id, itemCount) // Updating the item count in DB
    // The reload runs after the update, so the list reflects the new count.
    withContext(Dispatchers.IO) {
        // Getting Updated Data from DB
        setFnbItems(amcFnBDao.getAllFoodAndDrinks()) // Assigning to Local data
        withContext(Dispatchers.Main) {
            // Updating Item Count in Main UI list
            val subItem = fnbDataList?.list?.get(fnb.itemPosition)?.mSubFnBItems?.subItemList?.get(fnb.subItemPosition)
            // If any level of the lookup is missing, nothing is updated and no message is shown.
            subItem?.itemCount = itemCount // Updating Item Count
            subItem?.let {
                onFnbItemChanged(it)
                // A null name shows an empty message.
                showSeatMessage(it.subItemName ?: "")
            } // Updating Main UI item and showing a message with its name
        }
    }
}
