/*
 * Lists loyalty tiers as expandable cards, one TierViewHolder per tier, and declares the callback
 * used when a reward's info icon is tapped. The listener given here is handed to each tier holder
 * and then, through RewardsAdapter, to every reward row.
 */
package app.loyalty.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.LoyaltyDetailsNewData
import app.ui.binding.LoyaltyDetailsBinding4

class TierAdapter(
    private val context: Context,
    private val loyaltyList: ArrayList<LoyaltyDetailsNewData.TierDetails>,
    private val onItemClickListener: OnInfoClickListener
) :
    RecyclerView.Adapter<TierViewHolder>() {


    interface OnInfoClickListener {
        /**
         * Receives the reward's more-info text and the tapped icon.
         */
        fun onInfoClick(moreInfo: String?, view: AppCompatImageView?)
    }

    override fun onBindViewHolder(holder: TierViewHolder, position: Int) {
        holder.bind(loyaltyList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TierViewHolder {
        return TierViewHolder(
            context,
            LoyaltyDetailsBinding4.inflate(LayoutInflater.from(parent.context), parent, false),
            loyaltyList.size,
            onItemClickListener
        )
    }

    override fun getItemCount() = loyaltyList.size
}
