package com.zentenia.amc.ui.foodanddrinks

import app.fnb.ui.FnbAdapter
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.Modifiers
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.seat.OffersBenefitsActivity
import com.zentenia.amc.ui.seat.SeatActivity
import com.zentenia.amc.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.events.FnbOrderViewModel

class FoodAndDrinksActivity {

    // Copies the cart's selected counts and suggestive-selling data into the matching menu items
    private suspend fun syncItemSelections() {
        if (concessionsList?.isNullOrEmpty()?.not() == true && mFnbDataList.isNullOrEmpty()
                .not()
        ) {
            // Every cart entry is checked against every sub-item, so if two cart entries share an
            // itemId, the later one's values are kept.
            for (i in 0 until concessionsList!!.size) {
                mFnbDataList.forEachIndexed { parentListIndex, fnbData ->
                    fnbData.mSubFnBItems?.subItemList?.let { orderlist ->
                        if (orderlist.isNullOrEmpty().not()) {
                            orderlist.indices.forEach { listIndex ->
                                val successId =
                                    orderlist[listIndex]?.fnbList?.firstOrNull()?.id
                                val apiId = concessionsList!![i].itemId
                                // The cart itemId is a String, so the menu id is compared in
                                // string form. Only the first entry of each sub-item's fnbList is
                                // checked.
                                if (apiId == successId.toString()) {
                                    mFnbDataList[parentListIndex].mSubFnBItems?.subItemList?.get(
                                        listIndex
                                    )?.itemCount =
                                        concessionsList!![i].itemSelectedCount
                                    mFnbDataList[parentListIndex].mSubFnBItems?.subItemList?.get(
                                        listIndex
                                    )?.isSuggestiveSellItem =
                                        concessionsList!![i].isSuggestiveSellItem
                                    mFnbDataList[parentListIndex].mSubFnBItems?.subItemList?.get(
                                        listIndex
                                    )?.suggestiveSellingItemList =
                                        concessionsList!![i].suggestiveSellingItemList?.toList()

                                }
                            }
                        }

                    }
                }
            }
        }
        // The adapter is built only after the selections are copied, so it shows the restored
        // counts. An empty menu shows the label instead.
        if (mFnbDataList.isEmpty().not()) {
            binding.labelConcessions.visibility = View.GONE
            initAdapter()
        } else {
            binding.labelConcessions.visibility = View.VISIBLE
        }
    }

    private suspend fun cartCheckAndExit() {
        val presenter = mPresenter
        val movieCode = mTransactionId.toString()
        val showTimeDataList = presenter.fetchFilmById(movieCode)
        // Go back to the film's show timings only when the film still has them. Otherwise, fall
        // through to the home reset.
        if (showTimeDataList.isNullOrEmpty().not()) {
            withContext(Dispatchers.Main) {
                val intent = Intent(this@FoodAndDrinksActivity, ShowTimingActivity::class.java)
                intent.putExtra("movie", mTransactionId.toString())
                this@FoodAndDrinksActivity.startActivity(intent)
                this@FoodAndDrinksActivity.finish()
                mPresenter.unsubscriber()
            }
        } else {
            // Nothing to go back to: reset the booking state and return to home
            Utils.setTicketSelected(false)
            Utils.getMovieMap().clear()
            Utils.getSeatMap().clear()
            Utils.getOfferList().clear()
            Utils.getReviewList().clear()
            val intent = Intent(getActivityRef(), HomeActivityNew::class.java)
            // Clearing the task makes home the root, so Back can't return to the booking screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            this.startActivity(intent)
            this@FoodAndDrinksActivity.finish()
            // Close booking screens still held from earlier in the flow.
            if (OffersBenefitsActivity.isActivityAlive()) {
                OffersBenefitsActivity.getActivityInstance()?.finish()
            }
            SeatActivity.getActivityInstance()?.finish()
        }

    }

    class ViewModelLazyInit(
        private val owner: FragmentActivity,
        private val activity: FoodAndDrinksActivity
    ) : Function0<FnbOrderViewModel> {

        /**
         * ViewModelProviders reuses the owner's existing instance, so the factory runs only on
         * first creation.
         */
        override fun invoke(): FnbOrderViewModel {
            return ViewModelProviders.of(owner, ViewModelFactory(activity)).get(
                FnbOrderViewModel::class.java
            )
        }
    }

    class ViewModelFactory(private val activity: FoodAndDrinksActivity) :
        ViewModelProvider.Factory {
        /**
         * The factory ignores modelClass, so it only serves FnbOrderViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FnbOrderViewModel(activity) as T
        }
    }

    private suspend fun refreshViews(
        totalFnbCost: Ref.IntRef,
        totalFnbItemsSelected: Ref.ObjectRef<Any?>
    ) {
        // If the cart is empty, the refs keep their incoming values and those are passed to the
        // summary.
        if (concessionsList.isNullOrEmpty().not()) {
            binding.dividerThree.isVisible = !isMemberMode
            binding.labelSeven.visibility = View.VISIBLE
            binding.offersList.visibility = View.VISIBLE
            mFnBAdapter = FnbAdapter(
                this@FoodAndDrinksActivity,
                concessionsList as ArrayList<FnB>, this@FoodAndDrinksActivity
            )
            binding.offersList.adapter = mFnBAdapter
            totalFnbCost.element = calculateTotalAmount(concessionsList as ArrayList<FnB>)
            totalFnbItemsSelected.element = countCartItems(concessionsList as ArrayList<FnB>)
        } else {
            binding.dividerThree.visibility = View.GONE
            binding.labelSeven.visibility = View.GONE
            binding.offersList.visibility = View.GONE
        }

        updatePaymentSummary(totalFnbCost.element, totalFnbItemsSelected.element)
    }

    class RunInitialLoadAction(private val activity: FoodAndDrinksActivity) : Function0<Unit> {
        override fun invoke() {
            activity.reloadFnbList()
        }
    }

    // Orders modifiers by selected count, highest first
    class ModifierCountComparator : Comparator<Modifiers> {
        override fun compare(o1: Modifiers, o2: Modifiers): Int {
            // The arguments are swapped to sort in descending order. compareValues ranks null
            // lowest, so null counts sort last.
            return compareValues(o2.modifierSelectedCount, o1.modifierSelectedCount)
        }
    }

}
