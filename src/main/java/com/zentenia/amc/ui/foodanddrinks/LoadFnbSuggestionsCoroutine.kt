/*
 * The database reads and suggestion clearing run on the caller's dispatcher, then a single Main
 * block refreshes the cart and the changed item. The Ref holders return the recomputed total and
 * count to the caller. Positions stored on the FnB locate the item in mFnbDataList, so that list
 * must still match them.
 */
package com.zentenia.amc.ui.foodanddrinks

import android.util.Log
import android.view.View
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB
import com.zentenia.amc.utils.AnalyticsEvents
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads the ordered items from the database and clears their stored suggestions, then on the
 * main thread updates the cart views and totals, the changed item's count and selection state,
 * its suggestions and, in member mode, sends the quantity analytics event.
 */
internal suspend fun FoodAndDrinksActivity.loadFnbSuggestions(
    totalAmount: Ref.DoubleRef,
    cartItemCount: Ref.IntRef,
    amcfnb: FnB,
    itemCount: Int,
) {
    // Stored as the activity's concessionsList so the Main block reads the same snapshot.
    val totalList = amcFnBDao.getAllFoodAndDrinks()
    concessionsList = totalList

    for (item in totalList) {
        // These writes finish before the switch to Main, on the caller's dispatcher.
        amcFnBDao.updateFnbSuggestionListById(item.itemId, emptyList())
    }

    withContext(Dispatchers.Main) {

        // With an empty cart, the Refs keep the values the caller passed, and those values go to
        // the payment summary.
        if (!concessionsList.isNullOrEmpty()) {
            binding.view1.visibility = if (!isMemberMode) View.VISIBLE else View.GONE
            binding.appCompatTextView2.visibility = View.VISIBLE
            binding.recyclerView2.visibility = View.VISIBLE
            mFnBAdapter?.updateItems(concessionsList as ArrayList<FnB>)
            totalAmount.element = calculateTotalAmount(concessionsList as ArrayList<FnB>)
            cartItemCount.element = countCartItems(concessionsList as ArrayList<FnB>)
        } else {
            binding.view1.visibility = View.GONE
            binding.appCompatTextView2.visibility = View.GONE
            binding.recyclerView2.visibility = View.GONE
        }

        updatePaymentSummary(totalAmount.element, cartItemCount.element)
        preferencesHelper.setCartUpdated(true)
        isSuggestionPending = true

        Log.e(
            "removeSelectedItemFromCart",
            "--iPos" + amcfnb.itemPosition + " subPos " + amcfnb.subItemPosition
        )

        // mFnbDataList.get throws on a stale position, and the sub-item lookup guards only against
        // nulls, not out-of-range indexes.
        val mSubItems =
            mFnbDataList.get(amcfnb.itemPosition).mSubFnBItems
        val subItem =
            mSubItems?.subItemList?.get(amcfnb.subItemPosition)

        subItem?.itemCount = itemCount

        // At zero, the first fnb and its alternates are deselected. For example, removing the last
        // unit clears isItemSelected and isLastItemSelected on every alternate.
        if (itemCount == 0) {

            val fnbList = subItem?.fnbList
            fnbList?.firstOrNull()?.isItemSelected = false
            if (!fnbList?.firstOrNull()?.fnbs_alternateitems.isNullOrEmpty() ||
                !fnbList?.firstOrNull()?.modifierGroups.isNullOrEmpty()
            ) {
                val alternateList = fnbList?.firstOrNull()?.fnbs_alternateitems
                if (!alternateList.isNullOrEmpty()) {
                    for (item2 in alternateList) {
                        item2.isItemSelected = false
                        item2.isLastItemSelected = false
                    }
                }
            }
        }

        subItem?.let { fnbData ->
            if (itemCount > 0 && !isMemberMode && !preferencesHelper.isSuggestionDisabled()) {
                val allItems = amcFnBDao.getAllFoodAndDrinks()!!
                withContext(Dispatchers.Main) {
                    refreshItemList(fnbData, allItems)
                }
            } else {
                fnbData.suggestiveSellingItemList = emptyList()
                // The database write is moved to IO from inside the Main block.
                withContext(Dispatchers.IO) {
                    amcFnBDao.updateFnbSuggestionListById(fnbData.id, emptyList())
                }
            }
        }
        // Redraws the whole product list so the changed counts and selections show.
        binding.recyclerView1.adapter?.notifyDataSetChanged()

        if (isMemberMode) {
            // Modifier names are joined with the default comma-space separator, or null when there
            // are no modifiers.
            val selectedMod = amcfnb.modifiers?.map { it.modifierName }?.joinToString()

            // Any exception from the analytics call, including one from the !! on the count, is
            // swallowed so the cart update still completes.
            try {
                val fnbName = mFnbDataList.get(amcfnb.itemPosition).name
                val subFnbName = subItem?.subItemName
                AnalyticsEvents.trackIndiFnbItemQuantityToggle(
                    this@loadFnbSuggestions, moEHelper,
                    tinyDB.getString("DIRECT_FNB_CINEMA_NAME"),
                    tinyDB.getString("DIRECT_FNB_SHOWDATE"),
                    tinyDB.getString("DIRECT_FNB_MOVIENAME"),
                    tinyDB.getString("SHOWTIME"),
                    tinyDB.getString("DIRECT_FNB_SEAT_NUMBERS"),
                    "$fnbName", "$subFnbName",
                    selectedMod ?: "", subItem?.itemCount!!
                )
            } catch (ignored: Exception) {
            }
        }
    }
}
