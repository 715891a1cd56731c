/*
 * Binds a mutable list of vouchers to VoucherViewHolder rows and forwards a row selection to the
 * caller's listener. updateList replaces the list contents in place and redraws all rows.
 */
package com.zentenia.amc.ui.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.VouchersListData
import app.ui.binding.ThreeTextItemBinding

class VoucherAdapter(
    private val activity: AppCompatActivity,
    private val context: Context,
    private var vouchersList: MutableList<VouchersListData>,
    private val onItemClickListener: OnVoucherClickListener,
) :
    RecyclerView.Adapter<VoucherViewHolder>() {
    /**
     * Receives the selected row's adapter position and the voucher id as a string.
     */
    interface OnVoucherClickListener {
        fun onVoucherSelected(position: Int, id: String)
    }

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        holder.bind(vouchersList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        val binding = ThreeTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The size given is the list size when this holder is created.
        return VoucherViewHolder(activity, context, vouchersList.size, binding, onItemClickListener)
    }

    override fun getItemCount(): Int = vouchersList.size

    /**
     * Clears and refills the constructor's list object, so the caller's reference changes too;
     * passing that same list in leaves it empty.
     */
    fun updateList(newList: List<VouchersListData>) {
        vouchersList.clear()
        vouchersList.addAll(newList)
        notifyDataSetChanged()
    }
}
