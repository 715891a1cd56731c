/*
 * Draws one promotional ticket row: the title is the first fnbs attribute's description, the radio
 * image follows isPromoSelected, and a click reports the row position and ticket id to the
 * adapter's listener.
 */
package com.zentenia.amc.ui.payment

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import base.BaseViewHolder
import com.bumptech.glide.Glide
import com.zentenia.amc.network.datamodel.PromotionalTicketTypes
import app.ui.binding.ListItemBinding
import app.resources.DrawableRes
import app.util.PreferenceStore

class PromoTicketViewHolder(
    private val activity: AppCompatActivity,
    private val context: Context,
    private val itemCount: Int,
    private val binding: ListItemBinding,
    private val onItemClickListener: PromoTicketAdapter.OnPromoTicketClickListener,
) : BaseViewHolder(binding.root) {
    private var progressDialog: PreferenceStore? = null

    /**
     * A null ticket leaves the recycled row showing whatever an earlier bind drew.
     */
    fun bind(ticket: PromotionalTicketTypes?) {
        ticket?.let {
            progressDialog = PreferenceStore(activity)
            // A null or empty attribute list blanks the title, so a recycled row does not keep an
            // older title.
            if (!ticket.fnbs_attributes.isNullOrEmpty()) {
                binding.titleView.text = ticket.fnbs_attributes.first().description
            } else {
                binding.titleView.text = ""
            }
            if (ticket.isPromoSelected) {
                Glide.with(itemView.context).load(DrawableRes.ic_radio_selected).into(binding.imageView)
            } else {
                Glide.with(itemView.context).load(DrawableRes.ic_radio_unselected).into(binding.imageView)
            }

            // adapterPosition is read at click time, so it reflects moves made after binding, and
            // it is NO_POSITION (-1) once the row is removed.
            binding.root.setOnClickListener {
                onItemClickListener.onPromoTicketSelected(adapterPosition, ticket.id)
            }
        }
    }
}
