/*
 * Adapts a list of RewardsFnbList entries to RewardsViewHolder rows, one row per entry, binding
 * each holder with the entry at its position.
 */
package app.offers3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.RewardsData
import app.ui.binding.ThreeTextBinding2

class RewardsAdapter(
    private val activity: AppCompatActivity,
    private val context: Context,
    tickets: List<RewardsData.RewardsFnbList>
) : RecyclerView.Adapter<RewardsViewHolder>() {
    /**
     * Declared without an initializer and assigned once from the constructor argument in the init
     * block below.
     */
    private val tickets: List<RewardsData.RewardsFnbList>

    override fun onBindViewHolder(holder: RewardsViewHolder, position: Int) {
        holder.bind(tickets[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardsViewHolder {
        val binding =
            ThreeTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        // The list size is passed as the holder's count, and the layout inflates from
        // parent.context.
        return RewardsViewHolder(activity, context, tickets.size, binding)
    }

    override fun getItemCount(): Int {
        return tickets.size
    }

    init {
        this.tickets = tickets
    }
}
