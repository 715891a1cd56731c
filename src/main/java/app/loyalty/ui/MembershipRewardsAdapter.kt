/*
 * Lists membership rewards, creating a MembershipRewardViewHolder for each row and binding the
 * reward at that position. Each holder gets the list size so it can recognise the last row for its
 * top divider.
 */
package app.loyalty.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.MemberShipListData
import app.ui.binding.MembershipInfoBinding

class MembershipRewardsAdapter(
    private val context: Context,
    private val rewardsList: ArrayList<MemberShipListData.Reward>
) :
    RecyclerView.Adapter<MembershipRewardViewHolder>() {

    override fun onBindViewHolder(holder: MembershipRewardViewHolder, position: Int) {
        holder.bind(rewardsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembershipRewardViewHolder {
        // The size is captured once per holder, so it reflects the list as it was when that holder
        // was made.
        return MembershipRewardViewHolder(
            context,
            rewardsList.size,
            MembershipInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
    }

    override fun getItemCount() = rewardsList.size
}
