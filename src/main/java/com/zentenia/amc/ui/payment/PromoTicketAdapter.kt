/*
 * Feeds a mutable list of promotional ticket types to a RecyclerView, one PromoTicketViewHolder
 * row per item, and passes row clicks to the caller's listener. updateList replaces the list's
 * contents in place and redraws every row.
 */
package com.zentenia.amc.ui.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.PromotionalTicketTypes
import app.ui.binding.ListItemBinding

class PromoTicketAdapter(
    private val activity: AppCompatActivity,
    private val context: Context,
    private var promoTicketItemsList: MutableList<PromotionalTicketTypes>,
    private val onItemClickListener: OnPromoTicketClickListener,
) : RecyclerView.Adapter<PromoTicketViewHolder>() {

    /**
     * Receives the clicked row's adapter position and the ticket id. The selected look comes from
     * each item's isPromoSelected, so the caller must change the items and call updateList to move
     * the selection.
     */
    interface OnPromoTicketClickListener {
        fun onPromoTicketSelected(position: Int, id: String)
    }

    override fun onBindViewHolder(holder: PromoTicketViewHolder, position: Int) {
        holder.bind(promoTicketItemsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoTicketViewHolder {
        val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The size passed in is the list size when the holder is created; a later updateList does
        // not change it for holders that already exist.
        return PromoTicketViewHolder(activity, context, promoTicketItemsList.size, binding, onItemClickListener)
    }

    override fun getItemCount() = promoTicketItemsList.size

    /**
     * Clears and refills the list object given to the constructor, so the caller's reference sees
     * the new items. If newList is that same list, clear empties it first and nothing is added.
     */
    fun updateList(newList: List<PromotionalTicketTypes>) {
        promoTicketItemsList.clear()
        promoTicketItemsList.addAll(newList)
        notifyDataSetChanged()
    }
}
