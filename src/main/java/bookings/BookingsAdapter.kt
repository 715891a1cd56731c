/*
 * Adapts a mutable list of bookings to RecyclerView rows. Each row gets a ViewBinding-backed
 * BookingViewHolder that shares the adapter's activity, context and listener. updateBookings
 * replaces the list contents in place and redraws every row, and item clicks go out through
 * OnBookingClickListener.
 */
package bookings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSubmitBinding
import com.zentenia.amc.network.datamodel.PaymentSuccessData

class BookingsAdapter(
    private val activity: AppCompatActivity,
    private val context: Context,
    private var bookings: MutableList<PaymentSuccessData>,
    private val listener: OnBookingClickListener
) : RecyclerView.Adapter<BookingViewHolder?>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingViewHolder {
        val binding = ItemSubmitBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BookingViewHolder(activity, context, bookings.size, binding, listener)
    }

    override fun onBindViewHolder(holder: BookingViewHolder, position: Int) {
        // The row's views are refreshed from the item at this position through the holder's bind.
        holder.bind(bookings[position])
    }

    /**
     * If newList is the same object as bookings, clear empties it first and nothing is added back.
     */
    fun updateBookings(newList: List<PaymentSuccessData>) {
        bookings.clear()
        bookings.addAll(newList)
        // Every visible row is rebound, because no per-item diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return bookings.size
    }

    /**
     * onBookingClicked fires on any row tap, while onBookingSelected fires only from the submit
     * button of a row bound as selected.
     */
    interface OnBookingClickListener {
        fun onBookingClicked(position: Int, bookingId: String)
        fun onBookingSelected(position: Int, data: PaymentSuccessData)
    }
}
