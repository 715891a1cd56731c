/*
 * Shows a list of offer rows, each with its first attribute's name and first image, and keeps
 * track of one highlighted row. Clicking a row stores its position in selectedPosition and
 * refreshes both the new row and the old one, so onBindViewHolder repaints them. The click then
 * reports the position to onBankSelected. onBindViewHolder compares each position with
 * selectedPosition to choose the background, the text color and whether the arrow is shown.
 */
package app.sellario

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp

import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds

class SellaRioAdapter(
    private val context: Context,
    private val sellaRioData: List<OffersListOfOrderResp.OffersItemListData>,
    private val onBankSelected: (Int) -> Unit
) : RecyclerView.Adapter<SellaRioAdapter.BankOfferViewHolder>() {

    /**
     * NO_POSITION means no row is highlighted; at most one row is highlighted at a time.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankOfferViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.itemBankOffer, parent, false)
        return BankOfferViewHolder(view)
    }

    override fun onBindViewHolder(holder: BankOfferViewHolder, position: Int) {
        val bankOfferData = sellaRioData[position]

        // A row with no attributes shows an empty name instead of throwing.
        holder.nameView.text = bankOfferData.offers_attributes.firstOrNull()?.name ?: ""

        // When there is no image, an empty string is passed to Glide in place of a URL.
        Glide.with(context)
            .load(bankOfferData.offers_images.firstOrNull()?.imageurl ?: "")
            .into(holder.logoView)

        // Both branches set all three properties, so a recycled holder never keeps the previous
        // row's highlight.
        if (position == selectedPosition) {
            holder.layout.setBackgroundResource(DrawableRes.bankOfferSelectedBackground)
            holder.nameView.setTextColor(ContextCompat.getColor(context, ColorRes.selectedTextColor))
            holder.arrowView.visibility = View.VISIBLE
        } else {
            holder.layout.setBackgroundResource(DrawableRes.bankOfferBackground)
            holder.nameView.setTextColor(ContextCompat.getColor(context, ColorRes.defaultTextColor))
            holder.arrowView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return sellaRioData.size
    }

    inner class BankOfferViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: LinearLayout = view.findViewById(ResourceIds.bankOfferItemLLayout)
        val logoView: ImageView = view.findViewById(ResourceIds.ivBankLogo)
        val arrowView: ImageView = view.findViewById(ResourceIds.sellaRioDownArrow)
        val nameView: TextView = view.findViewById(ResourceIds.tvBankName)

        init {
            view.setOnClickListener {
                // adapterPosition can be NO_POSITION for a holder that is not bound or is being
                // removed; such clicks are ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val previousSelectedPosition = selectedPosition
                    selectedPosition = position
                    // refresh the newly selected row and the previously selected one
                    this@SellaRioAdapter.notifyItemChanged(position)
                    // Example: moving from row 2 to row 5 refreshes row 5, then row 2. On the
                    // first click, only the new row is refreshed. Clicking the row that is already
                    // selected refreshes it twice and still calls back.
                    if (previousSelectedPosition != RecyclerView.NO_POSITION) {
                        this@SellaRioAdapter.notifyItemChanged(previousSelectedPosition)
                    }
                    onBankSelected(position)
                }
            }
        }
    }

    /**
     * Removes the highlight without calling onBankSelected. If no row was selected, NO_POSITION is
     * passed to notifyItemChanged.
     */
    fun clearSelection() {
        val previousSelectedPosition = selectedPosition
        selectedPosition = RecyclerView.NO_POSITION
        notifyItemChanged(previousSelectedPosition)
    }
}
