/*
 * Adapts a list of RewardsTicketTypes to TicketTypeViewHolder rows and gives every holder the same
 * OnTicketClickListener, so all row taps reach one listener.
 */
package app.offers3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.RewardsData
import app.ui.binding.IconTextBinding

class TicketTypesAdapter(
        private val activity: AppCompatActivity,
        private val context: Context,
        tickets: List<RewardsData.RewardsTicketTypes>,
        private val listener: OnTicketClickListener
) : RecyclerView.Adapter<TicketTypeViewHolder>() {
    /**
     * A var with no initializer, assigned from the constructor argument in the init block.
     */
    private var tickets: List<RewardsData.RewardsTicketTypes>

    override fun onBindViewHolder(holder: TicketTypeViewHolder, position: Int) {
        holder.bind(tickets[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketTypeViewHolder {
        val binding =
                IconTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder gets the list size as count, and the layout inflates from parent.context.
        return TicketTypeViewHolder(activity, context, tickets.size, binding, listener)
    }

    override fun getItemCount(): Int {
        return tickets.size
    }

    /**
     * TicketTypeViewHolder passes the ticket type's displayText as name, and its
     * bindingAdapterPosition as position.
     */
    interface OnTicketClickListener {
        fun onTicketSelected(position: Int, id: String, name: String, expiryTime: String)
    }

    init {
        this.tickets = tickets
    }
}
