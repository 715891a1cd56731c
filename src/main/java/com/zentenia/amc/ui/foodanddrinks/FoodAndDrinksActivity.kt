package com.zentenia.amc.ui.foodanddrinks

import android.content.Intent
import android.util.Log
import android.widget.Toast
import app.snackbar.ActionCallback
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.FNBItem
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB
import com.zentenia.amc.ui.seat.OffersBenefitsActivity
import com.zentenia.amc.ui.seat.SeatActivity
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.whl.quickjs.wrapper.QuickJSContext
import app.ui.binding.PaymentCardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resources.StringRes

class FoodAndDrinksActivity : BaseActivity() {

    private suspend fun incrementItemCount(
        list: List<FnB>,
        activity: FoodAndDrinksActivity,
        fnb: FnB,
    ) {
        // The list must not be empty, because last() throws on an empty list. Only the last
        // entry's selected and maximum counts decide whether another unit may be added.
        if (list.last().itemMaxCount > list.last().itemSelectedCount) {
            // With a maximum of 5 and 4 selected, the new count is 5. At 5 selected, the max-items
            // message is shown instead.
            val currentItemCount = list.last().itemSelectedCount + 1
            // Update the item count if it doesn't exceed the maximum allowed count
            getCoroutineScope(activity).launch {
                updateFnbItemCount(activity, fnb, currentItemCount)
            }
        } else {
            val maxAllowedCount = list.last().itemMaxCount
            val displayMessage = activity.getString(StringRes.max_items_ordered, maxAllowedCount.toString())
            updateDisplayText(activity, displayMessage)
        }
    }


    private suspend fun updateFnbItemCount(
        activity: FoodAndDrinksActivity,
        fnb: FnB,
        currentItemCount: Int,
    ) {
        activity.amcFnBDao.updateFnbByItemId(fnb.id, currentItemCount)
        // The count is written before the reload on the IO dispatcher, so the reloaded list and
        // reward list already include the new count.
        withContext(Dispatchers.IO) {
            loadFoodList(currentItemCount, activity, fnb)
        }
    }

    private suspend fun loadFoodList(
        currentItemCount: Int,
        activity: FoodAndDrinksActivity,
        fnb: FnB,
    ) {
        val currentFNBItems = activity.amcFnBDao.getAllFoodAndDrinks()
        setRewardList(activity, currentFNBItems)

        // The item list and the display text are updated on the main thread.
        withContext(Dispatchers.Main) {
            updateItemList(currentItemCount, activity, fnb)
        }
    }


    private suspend fun updateItemList(itemCount: Int, activity: FoodAndDrinksActivity, fnb: FnB) {
        // itemPosition and subItemPosition must be in range. get() throws on an out-of-range
        // index.
        val subItem = getFnbDataList(activity)[fnb.itemPosition].mSubFnBItems
        //Set Count from DB
        subItem?.subItemList?.get(fnb.subItemPosition)?.apply { this.itemCount = itemCount }
        subItem?.subItemList?.get(fnb.subItemPosition)?.let {
            if (getMemberMode(activity)) {
                //region ANALYTICS
                val memberModifierName: String =
                    fnb.modifiers?.joinToString { it.modifierName }
                        ?: ""
                try {
                    AnalyticsEvents.trackIndiFnbItemQuantityToggle(
                        getActivityRef(activity),
                        activity.moEHelper,
                        activity.tinyDB2.getString("DIRECT_FNB_CINEMA_NAME"),
                        activity.tinyDB2.getString("DIRECT_FNB_SHOWDATE"),
                        activity.tinyDB2.getString("DIRECT_FNB_MOVIENAME"),
                        activity.tinyDB2.getString("SHOWTIME"),
                        activity.tinyDB2.getString("DIRECT_FNB_SEAT_NUMBERS"),
                        getFnbDataList(activity)[fnb.itemPosition].name.toString(),
                        it.subItemName.toString(), memberModifierName, it.itemCount!!
                    )
                } catch (e: Exception) {
                    // Analytics failures are ignored
                }
                //endregion
            }

            refreshCartItem(activity, it)
            val displayMessage =
                activity.getString(
                    StringRes.added_to_cart,
                    it.subItemName ?: ""
                )
            updateDisplayText(activity, displayMessage)
        }
    }


    private suspend fun updateFnbById(
        itemCount: Int?,
        activity: FoodAndDrinksActivity,
        id: String,
    ) {
        // A null count leaves the stored row unchanged.
        if (itemCount != null) {
            activity.amcFnBDao.updateFnbById(id, itemCount)
        }
    }

    private suspend fun clearSuggestions(
        subItem: FNBItem,
        activity: FoodAndDrinksActivity,
        list: List<FnB>,
    ) {
        // Suggestions are cleared for every item only when this item has a positive count, is not
        // itself a suggestion, member mode is off and suggestive selling is enabled. Otherwise
        // only this item's suggestions are cleared.
        if (subItem.itemCount != null && subItem.itemCount!! > 0 && !subItem.isSuggestiveSellItem && !getMemberMode(
                activity
            ) && !activity.preferencesHelper.isSuggestiveSellingDisabled()
        ) {
            //region Clear suggestive selling items
            for (cartItems in getFnbDataList(activity)) {
                cartItems.mSubFnBItems?.subItemList?.forEach { item ->
                    item?.suggestiveSellingItemList?.let {
                        if (it.isNotEmpty()) {
                            it.clear()
                        }
                    }
                }
            }

            for (item in list) {
                activity.amcFnBDao.updateFnbSuggestionListById(item.itemId, emptyList())
            }
            //endregion
            refreshItemList(activity, subItem, list)
        } else {
            if (subItem.isSuggestiveSellItem) {
                subItem.isSuggestiveSellItem = false
            }
            subItem.suggestiveSellingItemList?.clear()
            activity.amcFnBDao.updateFnbSuggestionListById(subItem.id, emptyList())
            (activity.binding as PaymentCardBinding).historyList.adapter?.notifyDataSetChanged()
        }
    }


    /**
     * Only log() output is forwarded, at error level. info, warn and error messages are dropped.
     */
    class QuickJsConsoleLogger internal constructor() : QuickJSContext.Console {
        override fun log(info: String) {
            Log.e("QuickJS", "log=$info")
        }

        override fun info(info: String) {
        }

        override fun warn(info: String) {
        }

        override fun error(info: String) {
        }
    }


    class ShowToastCallback internal constructor(private val activity: FoodAndDrinksActivity) : ActionCallback {
        override fun onAction() {
            Toast.makeText(
                getActivityRef(activity),
                activity.getString(StringRes.toast_message),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private suspend fun navigateToShowTime(activity: FoodAndDrinksActivity) {
        val intent = Intent(getActivityRef(activity), ShowTimeActivity::class.java)
        intent.putExtra("redirectionflow", getCurrentItemId(activity))
        intent.putExtra("extraFilmID", getConcessionCode(activity))
        activity.startActivity(intent)
        activity.finish()
        // OffersBenefitsActivity is finished only while its loader is visible. SeatActivity is
        // finished whenever an instance is set.
        if (OffersBenefitsActivity.isLoaderVisible) {
            OffersBenefitsActivity.currentActivity?.finish()
        }
        SeatActivity.currentActivity?.finish()
    }
}
