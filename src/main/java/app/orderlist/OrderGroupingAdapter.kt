/*
 * Feeds a list of order groupings into a RecyclerView, one row per grouping, each inflated from
 * the expanded-details layout. Every holder it creates gets the same context, currency, offers
 * list and divider flag, plus the list size. Binding just hands the grouping at the row's position
 * to the holder.
 */
package app.orderlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ExpandedDetailsBinding

import com.zentenia.amc.network.datamodel.CinemasCurrency
import com.zentenia.amc.network.datamodel.OrderGrouping
import com.zentenia.amc.network.datamodel.OrderOffers

class OrderGroupingAdapter(
    private val context: Context,
    private val ticketList: List<OrderGrouping>,
    private val currencyList: CinemasCurrency,
    private val offers: List<OrderOffers>?,
    private val showDivider: Boolean
) : RecyclerView.Adapter<OrderGroupingViewHolder>() {

    override fun onBindViewHolder(holder: OrderGroupingViewHolder, position: Int) {
        return holder.bindGrouping(ticketList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OrderGroupingViewHolder {
        val itemLayoutBinding = ExpandedDetailsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ) as ExpandedDetailsBinding

        // The list size passed here lets each holder tell whether it is in the last row, and it is
        // fixed when the holder is created.
        return OrderGroupingViewHolder(
            context,
            ticketList.size,
            currencyList,
            offers,
            showDivider,
            itemLayoutBinding
        )
    }

    override fun getItemCount(): Int {
        return ticketList.size
    }
}
