/*
 * Lists the rewards of one tier. TierViewHolder creates a fresh instance on each bind and passes
 * the tier name and the info-click listener through to every RewardViewHolder.
 */
package app.loyalty.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.LoyaltyDetailsNewData
import app.ui.binding.LoyaltyPointsBinding

class RewardsAdapter(
    private val context : Context,
    private val tierName : String,
    private val loyaltyList : ArrayList<LoyaltyDetailsNewData.TierDetails.RewardsDetails>,
    private val onItemClickListener : TierAdapter.OnInfoClickListener
) :
    RecyclerView.Adapter<RewardViewHolder>() {

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        holder.bind(loyaltyList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        // Every row gets the same tier name and the same listener.
        return RewardViewHolder(context, LoyaltyPointsBinding.inflate(LayoutInflater.from(parent.context), parent, false), tierName, onItemClickListener, loyaltyList.size)
    }

    override fun getItemCount() = loyaltyList.size
}
