/*
 * Tells DiffUtil how two lists of payment success data differ. Rows are the same item when their
 * ids match, and their contents match when the second and third destructured components are equal.
 */
package app.orderlist

import androidx.recyclerview.widget.DiffUtil

import com.zentenia.amc.network.datamodel.PaymentSuccessData

class PaymentSuccessDiffCallback(
    private val oldList: List<PaymentSuccessData>,
    private val newList: List<PaymentSuccessData>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val (_, oldAmount, oldName) = oldList[oldItemPosition]
        val (_, newAmount, newName) = newList[newItemPosition]
        return oldName == newName && oldAmount == newAmount
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // The default returns no payload, so a changed item is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
