/*
 * Shows a growing list of PaymentSuccessData records in a RecyclerView, with every row bound by a
 * BookingHistoryViewHolder reading from the shared mutable list passed in. New pages are appended
 * through updateList, which works out a DiffUtil diff before changing the list and dispatches it
 * afterwards. replaceItemAt swaps one entry in place. The activity, preferences, analytics helper
 * and click listener are handed unchanged to every view holder.
 */
package com.zentenia.amc.ui.fendenia.bookinghistory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.PaymentSuccessBinding
import app.orderlist.PaymentSuccessDiffCallback
import analytics.AnalyticsHelper
import app.prefs.AppPreferences

import com.zentenia.amc.network.datamodel.PaymentSuccessData
import com.zentenia.amc.utils.Logger

class BookingHistoryAdapter(
        private val activity: AppCompatActivity,
        private val context: Context,
        private val preferencesHelper: AppPreferences,
        private val helper: AnalyticsHelper,
        private val bookingHistoryList: MutableList<PaymentSuccessData>,
        private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter never calls these callbacks itself; it only passes the listener into each view
     * holder it creates.
     */
    interface OnItemClickListener {
        fun onItemDetail(position: Int, movieTitle: String, rating: String, quant: ArrayList<*>, status: String)
        fun onItemAction(action: String, position: Int, itemId: Long)
        fun onRefresh()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds BookingHistoryViewHolder
        // instances.
        bindHolder(holder as BookingHistoryViewHolder, position)
    }

    fun bindHolder(holder: BookingHistoryViewHolder, position: Int) {
        holder.bindData(bookingHistoryList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PaymentSuccessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The size passed here is the list length when this holder is created, so holders made
        // before a later updateList keep the smaller count.
        return BookingHistoryViewHolder(activity, context, preferencesHelper, helper, bookingHistoryList.size, onItemClickListener, binding)
    }

    fun updateList(newList: List<PaymentSuccessData>) {
        // calculateDiff runs synchronously, so it reads the old list before addAll changes it; the
        // + builds a separate list of old followed by new items, e.g. 10 existing plus 5 new gives
        // a 15-item new side.
        val diffResult = DiffUtil.calculateDiff(PaymentSuccessDiffCallback(bookingHistoryList, bookingHistoryList + newList))
        bookingHistoryList.addAll(newList)
        val size = bookingHistoryList.size
        var count = 0
        // The cancelled count uses an exact match on the status string and feeds only the log
        // lines below.
        bookingHistoryList.forEach {
            if (it.status == "Ticket Cancelled") {
                ++count
            }
        }
        Logger.logInfo("Booking History", "Total count == $size")
        Logger.logInfo("Booking History Cancelled", "Total count == $count")
        // Dispatching after addAll means getItemCount already reports the new size when
        // RecyclerView applies the updates.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Removing then inserting at the same index keeps the size unchanged; position must be within
     * 0 until size, or removeAt throws IndexOutOfBoundsException.
     */
    fun replaceItemAt(updatedItem: PaymentSuccessData, position: Int) {
        bookingHistoryList.removeAt(position)
        bookingHistoryList.add(position, updatedItem)
    }

    override fun getItemCount(): Int = bookingHistoryList.size

    override fun getItemId(position: Int): Long {
        return bookingHistoryList[position].id
    }
}
