/*
 * Shows one voucher row: the code goes into the third text, and only when canRemoveShown is true
 * is the second text made visible and wired to report the row's adapter position, read at tap
 * time, and the voucher code to the listener; otherwise it is hidden, so a recycled row never
 * keeps a stale control.
 */
package com.zentenia.amc.ui.payment

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ThreeTextItemBinding
import com.zentenia.amc.network.datamodel.VouchersListData
import base.BaseViewHolder

class VoucherViewHolder(
    private val activity: AppCompatActivity,
    private val context: Context,
    private val position: Int,
    private val binding: ThreeTextItemBinding,
    private val onItemClickListener: VoucherAdapter.OnVoucherClickListener
) :
    BaseViewHolder(binding.root) {
    fun bind(data: VouchersListData?) {
        if (data != null) {
            binding.thirdText.text = data.voucherCode
            if (data.canRemoveShown) {
                binding.secondText.visibility = View.VISIBLE
                binding.secondText.setOnClickListener {
                    onItemClickListener.onVoucherSelected(adapterPosition, data.voucherCode)
                }
            } else {
                binding.secondText.visibility = View.GONE
            }
        }
    }
}
